/*
 * Draws the main menu and routes taps to other activities. The constructor decodes a normal and a
 * highlighted bitmap for each of five buttons. When the finger lifts over a button, onTouchEvent
 * sets that button's pressed flag and schedules a redraw. It then finishes the hosting Activity or
 * starts another screen. onDraw shows the highlighted image once and clears the flag. The manual
 * and motion entries first ask Global whether Bluetooth is connected and open the NoConnect screen
 * when it is not.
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

import com.dallavan.telecontrol.activity.Help;
import com.dallavan.telecontrol.activity.Manual;
import com.dallavan.telecontrol.activity.Motion;
import com.dallavan.telecontrol.activity.NoConnect;
import com.dallavan.telecontrol.activity.Option;
import com.dallavan.telecontrol.activity.R;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class StartView extends View {
	private static final String TAG = "StartView_TAG";
	/**
	 * Each press flag lasts one frame: set on release over its button, cleared by the onDraw that
	 * draws the highlighted image.
	 */
	private boolean manual_control_btn_press = false;
	private boolean motion_control_btn_press = false;
	private boolean options_btn_press = false;
	private boolean help_btn_press = false;
	private boolean back_btn_press = false;
	Control topStrip;
	private Control start;
	private Control manual_control_btn;
	private Control manual_control_btn_r;
	private Control motion_control_btn;
	private Control motion_control_btn_r;
	private Control options_btn;
	private Control options_btn_r;
	private Control help_btn;
	private Control help_btn_r;
	private Control back_btn;
	private Control back_btn_r;
	

	public StartView(Context context) {
		super(context);
		// 初始化
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Equal source and target densities give a scale of 1, so bitmaps decode at stored size
		// and match the fixed coordinates below.
		opts.inDensity = getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		Bitmap start_img = BitmapFactory.decodeResource(getResources(),
				R.raw.start, opts);
		// The top 4 rows of the menu image, tiled down the full screen height behind the main
		// image.
		Bitmap bgimg = Bitmap.createBitmap(start_img, 0, 0,
				start_img.getWidth(), 4);
		topStrip = new Control(bgimg, 0, 0, null, null);
		start = new Control(start_img, 320, 480, null, null);

		Bitmap manualcontrol_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.startmanualcontrol_btn, opts);
		// Each normal button and its highlighted twin get the same coordinates, so swapping images
		// in onDraw does not shift the button.
		manual_control_btn = new Control(manualcontrol_btn_img, 320, 272, null,
				null);

		Bitmap manualcontrol_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.startmanualcontrol_btn_r, opts);
		manual_control_btn_r = new Control(manualcontrol_btn_r_img, 320, 272,
				null, null);

		Bitmap motion_control_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.startmotioncontrol_btn, opts);
		motion_control_btn = new Control(motion_control_btn_img, 320, 412,
				null, null);

		Bitmap motion_control_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.startmotioncontrol_btn_r, opts);
		motion_control_btn_r = new Control(motion_control_btn_r_img, 320, 412,
				null, null);

		Bitmap options_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.start_option_btn, opts);
		options_btn = new Control(options_btn_img, 320, 550, null, null);

		Bitmap option_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.start_option_btn_r, opts);
		options_btn_r = new Control(option_btn_r_img, 320, 550, null, null);

		Bitmap help_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.starthelp_btn, opts);
		help_btn = new Control(help_btn_img, 320, 690, null, null);

		Bitmap help_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.starthelp_btn_r, opts);
		help_btn_r = new Control(help_btn_r_img, 320, 690, null, null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opts);
		back_btn = new Control(back_btn_img, 108, 894, null, null);

		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opts);
		back_btn_r = new Control(back_btn_r_img, 108, 894, null, null);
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
		canvas.drawBitmap(start.getImage(), 0, start.getTop(), paint);
		// 按钮

		if (manual_control_btn_press) {
			// Drawn once and then reset, so the next redraw, whatever its cause, restores the
			// normal image.
			canvas.drawBitmap(manual_control_btn_r.getImage(),
					manual_control_btn_r.getLeft(),
					manual_control_btn_r.getTop(), paint);
			manual_control_btn_press = false;
		} else {
			canvas.drawBitmap(manual_control_btn.getImage(),
					manual_control_btn.getLeft(), manual_control_btn.getTop(),
					paint);
		}

		if (motion_control_btn_press) {
			canvas.drawBitmap(motion_control_btn_r.getImage(),
					motion_control_btn_r.getLeft(),
					motion_control_btn_r.getTop(), paint);
			motion_control_btn_press = false;
		} else {
			canvas.drawBitmap(motion_control_btn.getImage(),
					motion_control_btn.getLeft(), motion_control_btn.getTop(),
					paint);
		}
		if (options_btn_press) {
			canvas.drawBitmap(options_btn_r.getImage(), options_btn_r.getLeft(),
					options_btn_r.getTop(), paint);
			options_btn_press = false;
		} else {
			canvas.drawBitmap(options_btn.getImage(), options_btn.getLeft(),
					options_btn.getTop(), paint);

		}

		if (help_btn_press) {
			canvas.drawBitmap(help_btn_r.getImage(), help_btn_r.getLeft(),
					help_btn_r.getTop(), paint);
			help_btn_press = false;
		} else {
			canvas.drawBitmap(help_btn.getImage(), help_btn.getLeft(),
					help_btn.getTop(), paint);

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
		
		int action = event.getActionMasked();

		// Only the release is handled, so a tap triggers where the finger lifts.
		if (action == MotionEvent.ACTION_UP) {
			// Back finishes the Activity that the context must be; the checks after it still run,
			// since they are separate ifs.
			if (back_btn.isRect(x, y)) {
				back_btn_press = true;
				postInvalidate();
				Log.v(TAG, "click back_btn button");
				((Activity) getContext()).finish();
			}

			if (manual_control_btn.isRect(x, y)) {
				manual_control_btn_press = true;
				postInvalidate();
				Log.v(TAG, "click manual_control_btn button");
				// 跳到手动方式
				if (Global.getBluetoothConnected(getContext()) == true) {
					Intent intent = new Intent();
					intent.setClass(getContext(), Manual.class);
					// startActivity leaves this menu underneath the new screen; only the back
					// button calls finish.
					getContext().startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(getContext(), NoConnect.class);
					getContext().startActivity(intent);
				}
			}

			if (motion_control_btn.isRect(x, y)) {
				motion_control_btn_press = true;
				postInvalidate();
				Log.v(TAG, "click motion_control_btn button");
				// Same connection check as manual control, leading to Motion when connected.
				if (Global.getBluetoothConnected(getContext()) == true) {

					Intent intent = new Intent();
					intent.setClass(getContext(), Motion.class);
					getContext().startActivity(intent);
				} 
				else
				{
					Intent intent = new Intent();
					intent.setClass(getContext(), NoConnect.class);
					getContext().startActivity(intent);
				}
			}

			// Options and help open their screens without a connection check.
			if (options_btn.isRect(x, y)) {
				options_btn_press = true;
				postInvalidate();
				Log.v(TAG, "click options_btn button");
				Intent intent = new Intent();
				intent.setClass(getContext(), Option.class);
				getContext().startActivity(intent);
			}

			if (help_btn.isRect(x, y)) {
				help_btn_press = true;
				postInvalidate();
				Log.v(TAG, "click help_btn button");
				Intent intent = new Intent();
				intent.setClass(getContext(), Help.class);
				getContext().startActivity(intent);
			}
		}

		// Returning true keeps the gesture delivered to this view through to ACTION_UP.
		return true;

	}
}
