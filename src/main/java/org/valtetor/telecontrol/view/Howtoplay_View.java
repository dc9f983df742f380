/*
 * Draws a menu screen and sends touches on its three buttons to other screens. The constructor
 * decodes each image once at native density and wraps it in a Control; onDraw tiles a 4-row strip
 * taken from the menu image, draws the menu image over it, then draws each button. A touch inside
 * a button sets that button's press flag, asks for a redraw and then opens the matching activity,
 * or for the back button finishes the current activity. onDraw shows the pressed image once and
 * clears the flag.
 */
package org.valtetor.telecontrol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.HowToPlay2;
import com.dallavan.telecontrol.activity.MotionControl1;
import com.dallavan.telecontrol.activity.R;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class Howtoplay_View extends View {

	private final static String TAG = "AboutView_TAG";

	private Control mainbg;
	private Control bgStrip;
	private Control startmanualcontrol_btn;
	private Control startmotioncontrol_btn;
	private Control back_btn;
	private Control startmanualcontrol_btn_r;
	private Control startmotioncontrol_btn_r;
	private Control back_btn_r;
	/**
	 * Each flag is set by onTouchEvent and cleared by onDraw, so it lasts for exactly one drawn
	 * frame.
	 */
	private boolean manualcontrol_btn_press;
	private boolean motioncontrol_btn_press;
	private boolean back_btn_press;

	public Howtoplay_View(Context context) {
		super(context);
		manualcontrol_btn_press = false;
		motioncontrol_btn_press = false;
		back_btn_press = false;
		
		// Equal source and target densities give a scale factor of 1, so the images keep their
		// stored pixel size.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = this.getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;
		Bitmap howtoplaymenu_img = BitmapFactory.decodeResource(getResources(),
				R.raw.howtoplaymenu, opts);
		
		// The strip is the top 4 rows of the menu image, later repeated down the whole view as
		// background.
		Bitmap bgimg = Bitmap.createBitmap(howtoplaymenu_img, 0, 0, howtoplaymenu_img.getWidth(),
				4);
		bgStrip = new Control(bgimg, 0, 0, null, null);
		
		mainbg = new Control(howtoplaymenu_img, 320, 480, null, null);
		
		Bitmap startmanualcontrol_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.startmanualcontrol_btn,opts);
		startmanualcontrol_btn = new Control(startmanualcontrol_btn_img, 320, 416,
				null, null);

		Bitmap startmanualcontrol_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.startmanualcontrol_btn_r,opts);
		startmanualcontrol_btn_r = new Control(startmanualcontrol_btn_r_img, 320, 416,
				null, null);

		
		Bitmap startmotioncontrol_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.startmotioncontrol_btn,opts);
		startmotioncontrol_btn = new Control(startmotioncontrol_btn_img, 320, 600,
				null, null);

		Bitmap startmotioncontrol_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.startmotioncontrol_btn_r,opts);
		startmotioncontrol_btn_r = new Control(startmotioncontrol_btn_r_img, 320, 600,
				null, null);
		
		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opts);
		back_btn = new Control(back_btn_img, 102, 894, null, null);
		
		
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opts);
		back_btn_r = new Control(back_btn_r_img, 102, 894, null, null);
		
		
		
	}

	

	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		
		// Adding 1 to the integer quotient covers any leftover height. With a height of 1000 and
		// strips of 4, 251 strips are drawn, the last one starting at y = 1000.
		for (int y = 0; y < Global.gethPixels() / bgStrip.getHeight() + 1; y++) {
			canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * y, paint);
		}
		
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);
		
		// Buttons are drawn after the menu image so they appear on top of it; each pressed variant
		// is drawn once and its flag is then cleared.
		if (manualcontrol_btn_press) {
			canvas.drawBitmap(startmanualcontrol_btn_r.getImage(), startmanualcontrol_btn_r.getLeft(), startmanualcontrol_btn_r.getTop(),
					paint);
			manualcontrol_btn_press = false;
		} else {
			canvas.drawBitmap(startmanualcontrol_btn.getImage(), startmanualcontrol_btn.getLeft(), startmanualcontrol_btn.getTop(),
					paint);
		}
		
		if (motioncontrol_btn_press) {
			canvas.drawBitmap(startmotioncontrol_btn_r.getImage(), startmotioncontrol_btn_r.getLeft(), startmotioncontrol_btn_r.getTop(),
					paint);
			motioncontrol_btn_press = false;
		} else {
			canvas.drawBitmap(startmotioncontrol_btn.getImage(), startmotioncontrol_btn.getLeft(), startmotioncontrol_btn.getTop(),
					paint);
		}
		
		if (back_btn_press) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(),
					paint);
			back_btn_press = false;
		} else {
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(),
					paint);
		}
		

		
	}

	/**
	 * Handles every touch action, not only the release, by testing the point against each button's
	 * area through Control.isRect.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The three checks are separate ifs, so a point that falls in more than one area triggers
		// each matching branch in turn.
		if (startmanualcontrol_btn.isRect(x, y)) {
			manualcontrol_btn_press = true;
			// The redraw is requested before the activity starts, so the pressed image is queued
			// for the next frame.
			postInvalidate();
			Log.v(TAG, "click gettingstarted_btn button");
			Intent intent = new Intent();
			intent.setClass(getContext(), HowToPlay2.class);
			getContext().startActivity(intent);
		}
		if (startmotioncontrol_btn.isRect(x, y)) {
			motioncontrol_btn_press = true;
			postInvalidate();
			Log.v(TAG, "click videotutorials_btn button");
			Intent intent = new Intent();
			intent.setClass(getContext(), MotionControl1.class);
			getContext().startActivity(intent);
		}

		// The cast requires the view to have been created with an Activity as its context; any
		// other context type makes the cast throw.
		if (back_btn.isRect(x, y)) {
			back_btn_press = true;
			postInvalidate();
			Log.v(TAG, "click back_btn button");
			((Activity) getContext()).finish();
		}
		// The result depends on the base View handling, not on whether a button was hit.
		return super.onTouchEvent(event);
	}

}
