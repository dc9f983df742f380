/*
 * Draws the main menu and opens a screen for each of its three buttons. The constructor decodes
 * the menu image and the normal and pressed images for each button at native density, wrapping
 * each in a Control with fixed coordinates. onDraw tiles a background strip, draws the menu image,
 * then the buttons, choosing the pressed image when that button's flag is set. onTouchEvent acts
 * only on finger release: it sets the flag of the button under the finger, requests a redraw and
 * starts the matching activity.
 */
package org.valtetor.telecontrol.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.About;
import com.dallavan.telecontrol.activity.Help;
import com.dallavan.telecontrol.activity.R;
import com.dallavan.telecontrol.activity.Tips;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class MainView extends View {

	private static final String TAG = "MainHdpiView";

	/**
	 * The top 4 rows of the menu image, repeated vertically under everything else.
	 */
	private Control bgStrip;
	// 背景
	private Control mainmenu;

	// 开始按钮
	private Control start_btn;
	private Control start_btn_r;
	/**
	 * Set on release over the button and cleared in onDraw after the pressed image has been drawn
	 * once.
	 */
	private boolean start_btn_press = false;

	// 关于按钮
	private Control about_btn;
	private Control about_btn_r;
	private boolean about_btn_press = false;

	// 帮助按钮
	private Control help_btn;
	private Control help_btn_r;
	private boolean help_btn_press = false;


	public MainView(Context context) {
		super(context);
		// Matching densities keep BitmapFactory from scaling the decoded images, so their pixel
		// sizes match the fixed coordinates used below.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = this.getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;

		Bitmap mainmenu_img = BitmapFactory.decodeResource(getResources(), R.raw.mainmenu, opts);
		// Width matches the menu image; a height of 4 makes the tiling loop draw many thin copies.
		Bitmap bgimg = Bitmap.createBitmap(mainmenu_img, 0, 0, mainmenu_img.getWidth(), 4);
		bgStrip = new Control(bgimg, 0, 0, null, null);
		
		mainmenu = new Control(mainmenu_img,320,480,null,null);
		
		Bitmap start_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.start_btn,opts);
		start_btn = new Control(start_btn_img, 320,336, null, null);
		
		Bitmap start_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.start_btn_r,opts);
		start_btn_r = new Control(start_btn_r_img, 320,336, null, null);

		
		Bitmap about_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.about_btn,opts);
		about_btn = new Control(about_btn_img, 320,503, null, null);
		
		Bitmap about_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.about_btn_r,opts);
		about_btn_r = new Control(about_btn_r_img, 320,503, null, null);
		
		Bitmap help_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.help_btn,opts);
		help_btn = new Control(help_btn_img, 320,670, null, null);
		
		Bitmap help_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.help_btn_r,opts);
		help_btn_r = new Control(help_btn_r_img, 320,670, null, null);

	}

	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		
		// The quotient plus one ensures full coverage. For 854 and a strip height of 4, 854 / 4 =
		// 213, so 214 strips are drawn, ending at y = 856.
		for (int y = 0; y < Global.gethPixels() / bgStrip.getHeight() + 1; y++) {
			canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * y, paint);
		}
		
		canvas.drawBitmap(mainmenu.getImage(), 0, mainmenu.getTop(), paint);

		// Button order only matters where areas overlap; each pressed image shows for a single
		// frame because its flag is reset right after use.
		if (about_btn_press) {
			canvas.drawBitmap(about_btn_r.getImage(), about_btn_r.getLeft(), about_btn_r
					.getTop(), paint);
			about_btn_press = false;
		} else {
			canvas.drawBitmap(about_btn.getImage(), about_btn.getLeft(), about_btn.getTop(),
					paint);
		}
		
		if (help_btn_press) {
			canvas.drawBitmap(help_btn_r.getImage(), help_btn_r.getLeft(), help_btn_r
					.getTop(), paint);
			help_btn_press = false;
		} else {
			canvas.drawBitmap(help_btn.getImage(), help_btn.getLeft(), help_btn.getTop(),
					paint);
		}
		
		if (start_btn_press) {
			canvas.drawBitmap(start_btn_r.getImage(), start_btn_r.getLeft(), start_btn_r
					.getTop(), paint);
			start_btn_press = false;
		} else {
			canvas.drawBitmap(start_btn.getImage(), start_btn.getLeft(), start_btn.getTop(),
					paint);
		}

	}

	/**
	 * Returning true on every event, including ACTION_DOWN, keeps this view receiving the rest of
	 * the gesture, which is what lets the ACTION_UP check below ever run.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Only the release triggers a button, so the press is decided by where the finger lifts,
		// not where it went down.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (about_btn.isRect(x, y)) {
				about_btn_press = true;
				postInvalidate();
				Log.v(TAG, "click joystick button");
				Intent intent = new Intent();
				intent.setClass(getContext(), About.class);
				getContext().startActivity(intent);
			}
			if (help_btn.isRect(x, y)) {
				help_btn_press = true;
				postInvalidate();
				Log.v(TAG, "claick option button");
				Intent intent = new Intent();
				intent.setClass(getContext(), Help.class);
				getContext().startActivity(intent);
			}
			if (start_btn.isRect(x, y)) {
				start_btn_press = true;
				postInvalidate();
				Log.v(TAG, "click gusture button");
				Intent intent = new Intent();
				intent.setClass(getContext(), Tips.class);
				getContext().startActivity(intent);
			}
			
		}
		
		// The event is reported as consumed whether or not a button was hit.
		return true;
	}

}
