/*
 * Draws a getting-started page: a four-row strip cut from the page image tiled down the view, the
 * page image itself, and back and next buttons, each with a normal and a pressed image. The class
 * handles no touches itself. Its getters and setters let other code read or replace the
 * normal-state button Controls.
 */
package org.valtetor.telecontrol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dallavan.telecontrol.activity.R;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class Gettingstarted_1_View extends View {
    private Control bgStrip,back_btn,back_btn_r,next_btn,next_btn_r,mainbg;
    private boolean back_btn_press,next_btn_press;
    private static final String TAG = "AboutView_TAG";
    public Gettingstarted_1_View(Context context) {
        super(context);
        // The same density on both sides means the raw images load at their own pixel size without
        // scaling.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDensity = getResources().getDisplayMetrics().densityDpi;
        opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
        Bitmap gettingstarted1_img = BitmapFactory.decodeResource(getResources(),
          R.raw.gettingstarted1,opts);

        // The top four rows of the page image, at full width, become the background strip.
        Bitmap bgimg = Bitmap.createBitmap(gettingstarted1_img,0,0,gettingstarted1_img.getWidth(),4);
        bgStrip = new Control(bgimg,0,0,null,null);
        
        mainbg = new Control(gettingstarted1_img,320,480,null,null);
        
        Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn,opts);
        back_btn = new Control(back_btn_img,112,897,null,null);
        Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn_r,opts);
        back_btn_r = new Control(back_btn_r_img,112,897,null,null);
        
        Bitmap next_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.next_btn,opts);
        next_btn = new Control(next_btn_img,524,897,null,null);
        
        Bitmap next_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.next_btn_r,opts);
        next_btn_r = new Control(next_btn_r_img,524,897,null,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {    //绘制
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        
        // gethPixels()/height + 1 rows cover the full height; with 960 and 4 that is 241 rows
        // ending at 964.
        for (int y=0;y<(Global.gethPixels()/bgStrip.getHeight()+1);y++){
         canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight()*y, paint);
        }
        canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);
        
        // Each pressed flag swaps in the _r image for one draw and is cleared right after, so the
        // next draw returns to the normal image.
        if(!back_btn_press){
            canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(), paint);
        }else{
            canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(), paint);
            back_btn_press  = false;
        }
            
        if(!next_btn_press){
            canvas.drawBitmap(next_btn.getImage(), next_btn.getLeft(), next_btn.getTop(), paint);
        }else{
            canvas.drawBitmap(next_btn_r.getImage(), next_btn_r.getLeft(), next_btn_r.getTop(), paint);
            next_btn_press  = false;
        }
    }
    public Control getBack_btn() {
        return back_btn;
    }
    /**
     * Replaces only the normal-image Control; back_btn_r keeps its own. Passing null here makes
     * the next onDraw fail when it calls getImage.
     */
    public void setBack_btn(Control back_btn) {
        this.back_btn = back_btn;
    }
    public Control getNext_btn() {
        return next_btn;
    }
    public void setNext_btn(Control next_btn) {
        this.next_btn = next_btn;
    }
    
    
}
