/*
 * Shows a tips image over a tiled background, with a continue button that opens the Start
 * activity. The constructor decodes the images once and wraps them in Control objects. onDraw
 * repeats a thin strip cut from the tips image down the view, then draws the image and the button.
 * onTouchEvent hit-tests the button with the touch point.
 */
package org.valtetor.telecontrol.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.R;
import com.dallavan.telecontrol.activity.Start;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class TipsView extends View {
	private static final String TAG = "AboutView_TAG";
	private Control bgStrip,tips,continue_btn;
	
	public TipsView(Context context) {
		super(context);
		Options opts = new Options();
		// Giving inDensity and inTargetDensity the same device dpi makes the scale ratio 1, so the
		// raw images decode at their stored pixel size.
		opts.inDensity = this.getResources().getDisplayMetrics().densityDpi;
        opts.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;
		
		Bitmap tips_img = BitmapFactory.decodeResource(getResources(),R.raw.flighttips,opts);
		// The strip is the top 4 rows, at full width, of the tips image.
		Bitmap bgimg = Bitmap.createBitmap(tips_img, 0, 0, tips_img.getWidth(), 4);
		bgStrip = new Control(bgimg,0f,0f,null,null);
		tips = new Control(tips_img,320f,480f,null,null);

		Bitmap continue_btn_img = BitmapFactory.decodeResource(getResources(),R.raw.tips_cont_btn,opts);
		continue_btn = new Control(continue_btn_img,548f,894f,null,null);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();   
        paint.setStyle(Paint.Style.STROKE);  
        paint.setAntiAlias(true);
        // Draws one copy more than the quotient so that a remainder is still covered. For example,
        // if both values are ints, 962 / 4 = 240, plus 1 gives 241 copies covering 964 rows.
        for (int y = 0; y < ((Global.gethPixels() / bgStrip.getHeight()) + 1); y++) {
        	canvas.drawBitmap(bgStrip.getImage(), 0f, bgStrip.getHeight() * y, paint);
		}
		canvas.drawBitmap(tips.getImage(), 0f, tips.getTop(), paint);
		canvas.drawBitmap(continue_btn.getImage(), continue_btn.getLeft(), continue_btn.getTop(), paint);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if(continue_btn.isRect(x, y)) {
			Log.v(TAG, "click continue_btn button");
			Intent intent = new Intent();   
			intent.setClass(this.getContext(), Start.class);
			this.getContext().startActivity(intent);
		}
		return super.onTouchEvent(event);
	}
	
}
