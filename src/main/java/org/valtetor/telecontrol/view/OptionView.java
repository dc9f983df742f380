/*
 * Draws the level selection screen and stores the choice in Global. The constructor decodes each
 * button once in a normal and a highlighted version. onDraw reads Global.getLevel() on every pass
 * to choose which level button is highlighted, so the highlight follows the stored value rather
 * than any field here. onTouchEvent acts only when the finger lifts: it writes the new level and
 * requests a redraw that shows it. The back button finishes the hosting Activity, which the
 * context must be.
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

/**
 * Lets the user pick one of three levels held in Global.getLevel(); each button has a normal and a
 * highlighted image built at the same coordinates.
 */
public class OptionView extends View {
	private static final String TAG = "OptionView";

	private Control topStrip;
	private Control options;
	private Control beginner_btn;
	private Control beginner_btn_r;
	private Control intermediate_btn;
	private Control intermediate_btn_r;
	private Control advance_btn;
	private Control advance_btn_r;
	private Control back_btn;
	private Control back_btn_r;
	/**
	 * True only between a back-button tap and the next onDraw, which draws back_btn_r once and
	 * clears it.
	 */
	private boolean back_btn_press;
	private byte levelValue;

	public OptionView(Context context) {
		super(context);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Matching densities keep the scale at 1, so images keep their pixel size and line up with
		// the fixed coordinates given to each Control.
		opts.inDensity = getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		Bitmap options_img = BitmapFactory.decodeResource(getResources(),
				R.raw.optins, opts);
		Bitmap bgimg = Bitmap.createBitmap(options_img, 0, 0,
				options_img.getWidth(), 4);
		topStrip = new Control(bgimg, 0, 0, null, null);
		options = new Control(options_img, 320, 480, null, null);

		Bitmap beginner_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.beginner_btn, opts);
		beginner_btn = new Control(beginner_btn_img, 320, 412, null, null);

		Bitmap beginner_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.beginner_btn_r, opts);
		beginner_btn_r = new Control(beginner_btn_r_img, 320, 412, null, null);

		Bitmap intermediate_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.intermediate_btn, opts);
		intermediate_btn = new Control(intermediate_btn_img, 320, 536, null,
				null);

		Bitmap intermediate_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.intermediate_btn_r, opts);
		intermediate_btn_r = new Control(intermediate_btn_r_img, 320, 536,
				null, null);

		Bitmap advance_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.advance_btn, opts);
		advance_btn = new Control(advance_btn_img, 320, 660, null, null);

		Bitmap advance_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.advance_btn_r, opts);
		advance_btn_r = new Control(advance_btn_r_img, 320, 660, null, null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opts);
		back_btn = new Control(back_btn_img, 108, 894, null, null);

		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opts);
		back_btn_r = new Control(back_btn_r_img, 108, 894, null, null);

		Global.setLevel(Global.getLevel());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		// 画上部条纹
		// The extra tile covers the remainder, e.g. a 962-pixel height over a 4-row strip gives
		// 240 + 1 = 241 tiles.
		int number = Global.gethPixels() / topStrip.getHeight() + 1;
		for (int i = 0; i < number; i++)
			canvas.drawBitmap(topStrip.getImage(), 0, i * topStrip.getHeight(),
					paint);
		// 画主界面
		canvas.drawBitmap(options.getImage(), 0, options.getTop(), paint);
		// 按钮
		if (Global.getLevel() == 2) {
			canvas.drawBitmap(beginner_btn_r.getImage(),
					beginner_btn_r.getLeft(), beginner_btn_r.getTop(), paint);
		} else {
			canvas.drawBitmap(beginner_btn.getImage(), beginner_btn.getLeft(),
					beginner_btn.getTop(), paint);
		}
		if (Global.getLevel() == 1) {
			canvas.drawBitmap(intermediate_btn_r.getImage(),
					intermediate_btn_r.getLeft(), intermediate_btn_r.getTop(),
					paint);
		} else {
			canvas.drawBitmap(intermediate_btn.getImage(),
					intermediate_btn.getLeft(), intermediate_btn.getTop(),
					paint);
		}
		if (Global.getLevel() == 0) {
			canvas.drawBitmap(advance_btn_r.getImage(), advance_btn_r.getLeft(),
					advance_btn_r.getTop(), paint);
		} else {
			canvas.drawBitmap(advance_btn.getImage(), advance_btn.getLeft(),
					advance_btn.getTop(), paint);
		}
		if (back_btn_press) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(),
					back_btn_r.getTop(), paint);
			back_btn_press = false;
		} else {
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(),
					back_btn.getTop(), paint);

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取当前位置
		float x = event.getX();
		float y = event.getY();

		// Acting on ACTION_UP makes a tap count where the finger lifts, not where it lands.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The checks are separate ifs, not else-if, so a point inside two button rectangles
			// would act on both.
			if (back_btn.isRect(x, y)) {
				back_btn_press = true;
				postInvalidate();
				Log.v(TAG, "claick backbtn button");
				((Activity) getContext()).finish();
			}
			if (beginner_btn.isRect(x, y)) {
				// postInvalidate only schedules the redraw, so the level written after it still
				// shows in that frame.
				postInvalidate();
				Log.v(TAG, "claick optionbtn button");
				// Example: tapping beginner stores 2; the redraw takes the first branch in onDraw
				// and draws beginner_btn_r, while intermediate and advance, failing their checks
				// for 1 and 0, show their normal images.
				Global.setLevel((byte) 0x02);
			}
			if (intermediate_btn.isRect(x, y)) {
				postInvalidate();
				Log.v(TAG, "click joystick button");
				Global.setLevel((byte) 0x01);
			}
			if (advance_btn.isRect(x, y)) {
				postInvalidate();
				Log.v(TAG, "click gesture button");
				Global.setLevel((byte) 0x00);
			}
		}

		// Returning true consumes ACTION_DOWN, which the framework requires before it delivers the
		// ACTION_UP this handler acts on.
		return true;

	}

}
