/*
 * Shows a tutorial image over a tiled background, with a back button that finishes the hosting
 * activity. The normal and "_r" back controls sit at the same coordinates. onTouchEvent sets a
 * press flag and requests a redraw. onDraw draws the "_r" image once, then clears the flag.
 */
package org.valtetor.telecontrol.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.R;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class VideoTurtorialView extends View {
	private static final String TAG = "AboutView_TAG";
	private Control bgStrip, mainbg;
	private Control back_btn, back_btn_r;
	
	/**
	 * True only from a touch on back_btn until the next onDraw resets it.
	 */
	private boolean back_btn_press = false;
	
	public VideoTurtorialView(Context context) {
		super(context);
		Options opts = new Options();
		opts.inDensity = this.getResources().getDisplayMetrics().densityDpi;
        opts.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;
		
		Bitmap videoturtorial_img = BitmapFactory.decodeResource(getResources(),R.raw.videoturtorial,opts);
		Bitmap bgimg = Bitmap.createBitmap(videoturtorial_img, 0, 0, videoturtorial_img.getWidth(), 4);
		bgStrip = new Control(bgimg,0f,0f,null,null);
		mainbg = new Control(videoturtorial_img,320f,480f,null,null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),R.raw.back_btn,opts);
		back_btn = new Control(back_btn_img,102f,894f,null,null);
		
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),R.raw.back_btn_r,opts);
		back_btn_r = new Control(back_btn_r_img,102f,894f,null,null);

		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();   
		paint.setStyle(Paint.Style.STROKE);  
		paint.setAntiAlias(true);
		// The copy count is the quotient plus one. With int values, a height of 962 and a strip of
		// 4 give 241 copies.
		for (int y = 0; y < ((Global.gethPixels() / bgStrip.getHeight()) + 1); y++) {
			canvas.drawBitmap(bgStrip.getImage(), 0f, bgStrip.getHeight() * y, paint);
		}
		
		canvas.drawBitmap(mainbg.getImage(), 0f, mainbg.getTop(), paint);
		
		if(back_btn_press) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(), paint);
			back_btn_press = false;
		}else {
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(), paint);
		}
		
	}
	
	
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// Only back_btn is hit-tested, and back_btn_r is only drawn. The cast below throws
		// ClassCastException unless the Context is an Activity.
		if(back_btn.isRect(x, y))
		{
			back_btn_press = true;
			postInvalidate();
			Log.v(TAG, "click back_btn button");
			((Activity) this.getContext()).finish();
		}
		
		return super.onTouchEvent(event);
	}
	
	
}
