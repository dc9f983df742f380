/*
 * Static customer service page. The constructor decodes the page image and both back button
 * images. onDraw tiles a four-row strip cut from the page image as background, then paints the
 * page and the back button. A touch inside the back button marks it pressed, asks for a redraw and
 * finishes the hosting Activity.
 */
package org.valtetor.telecontrol.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.R;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class CustomerServiceView extends View{
    private Control bgStrip,customerservice,back_btn,back_btn_r;
    private boolean back_btn_press;
    private static final String TAG = "AboutView_TAG";
    public CustomerServiceView(Context context) {
        super(context);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDensity = getResources().getDisplayMetrics().densityDpi;
        opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
          Bitmap customerservice_img = BitmapFactory.decodeResource(getResources(), R.raw.customerservice,opts);
          // The top four rows at full width form the strip that onDraw repeats as background.
          Bitmap bgimg = Bitmap.createBitmap(customerservice_img,0,0,customerservice_img.getWidth(),4);
          bgStrip = new Control(bgimg,0,0,null,null);
          customerservice = new Control(customerservice_img,320,480,null,null);
          Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn,opts);
          back_btn = new Control(back_btn_img,102,894,null,null);
          Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn_r,opts);
          back_btn_r = new Control(back_btn_r_img,102,894,null,null);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // Draws rows from y 0 up to gethPixels()/height + 1, e.g. 241 rows for 960 with a 4-row
        // strip.
        for (int y=0;y<(Global.gethPixels()/bgStrip.getHeight()+1);y++){
            canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight()*y, paint);
        }
        canvas.drawBitmap(customerservice.getImage(), 0, customerservice.getTop(), paint);
        if(!back_btn_press){
            canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(), paint);
        }else{
            canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(), paint);
            // Clearing the flag after drawing makes the pressed image last one draw; the next
            // redraw shows back_btn again.
            back_btn_press  = false;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        
        // Any event type inside the button triggers this. finish needs the context to be an
        // Activity, and the cast fails otherwise.
        if(back_btn.isRect(x, y)){
            back_btn_press = true;
            postInvalidate();
            Log.v(TAG, "click back_btn button");

            ((Activity) this.getContext()).finish();
        }
        return super.onTouchEvent(event);
    }
}
