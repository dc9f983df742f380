/*
 * Draws a page built like the other Gettingstarted views: a tiled strip from the page image, then
 * the page, then two buttons. Here the second button is a home button at x 528, where those views
 * place a next button at 524. The class has no accessors, so its Controls and press flags are
 * reachable only inside it.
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

public class Gettingstarted_4_View extends View {
	private final static String TAG = "AboutView_TAG";
	private Control bgStrip, mainbg, back_btn, back_btn_r, home_btn, home_btn_r;
	private boolean back_btn_press, home_btn_press;

	public Gettingstarted_4_View(Context context) {
		super(context);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDensity = getResources().getDisplayMetrics().densityDpi;
		// Matching the target density to the source density keeps decoded bitmaps at their stored
		// pixel size.
		opt.inTargetDensity = getResources().getDisplayMetrics().densityDpi;

		Bitmap gettingstarted4_img = BitmapFactory.decodeResource(getResources(), R.raw.gettingstarted4, opt);
		// The backdrop tile is the first four pixel rows of the page image, so the page resource
		// must be at least 4 pixels tall.
		Bitmap bgimg = Bitmap.createBitmap(gettingstarted4_img, 0, 0, gettingstarted4_img.getWidth(), 4);
		bgStrip = new Control(bgimg, 0, 0, null, null);

		mainbg = new Control(gettingstarted4_img, 320, 480, null, null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn, opt);
		back_btn = new Control(back_btn_img, 112, 897, null, null);
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn_r, opt);
		back_btn_r = new Control(back_btn_r_img, 112, 897, null, null);
		Bitmap home_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.home, opt);
		// Home uses x 528 with the same y 897 as the back button, so both sit on one row.
		home_btn = new Control(home_btn_img, 528, 897, null, null);
		Bitmap home_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.home_r, opt);
		home_btn_r = new Control(home_btn_r_img, 528, 897, null, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// draw background
		for (int i = 0; i < Global.gethPixels() / bgStrip.getHeight() + 1; i++) {
			// Repeats the strip gethPixels()/height + 1 times; e.g. 800/4 = 200 gives 201 tiles,
			// the last at y 800.
			canvas.drawBitmap(bgStrip.getImage(), 0, i * bgStrip.getHeight(), paint);
		}
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);

		// Pressed and normal back images share the position 112, 897, so either one occupies the
		// same spot.
		if(back_btn_press){
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(), paint);
			back_btn_press = false;
		}else{
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(), paint);
		}
		// The flag is cleared while drawing, so a later redraw without a new press returns to the
		// normal home image.
		if(home_btn_press){
			canvas.drawBitmap(home_btn_r.getImage(), home_btn_r.getLeft(), home_btn_r.getTop(), paint);
			home_btn_press = false;
		}else{
			canvas.drawBitmap(home_btn.getImage(), home_btn.getLeft(), home_btn.getTop(), paint);
		}
	}

}
