/*
 * Shows a full-screen notice with a back button that closes the hosting activity. The constructor
 * decodes every bitmap once into Control objects. onDraw paints a tiled strip, then the notice
 * image, then one of two back-button images. onTouchEvent hit-tests the button, sets a one-frame
 * pressed flag, requests a redraw and casts the context to Activity to finish it, so the view must
 * be created with an Activity.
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

public class NotRespondingView extends View {
	private static final String TAG = "AboutView_TAG";

	/**
	 * Set by a touch on the back button and cleared by the next onDraw, so the pressed image
	 * appears for a single frame.
	 */
	private boolean back_btn_press;
	private Control topStrip;
	private Control mainbg;
	private Control back_btn;
	private Control back_btn_r;

	public NotRespondingView(Context context) {
		super(context);
		// 初始化
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Equal source and target densities give a scale of 1, so each bitmap decodes at its
		// stored pixel size and the fixed Control coordinates stay valid.
		opts.inDensity = getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		Bitmap not_responding_img = BitmapFactory.decodeResource(getResources(),
				R.raw.not_responding, opts);
		// Takes the top 4 rows of the notice image; onDraw tiles this strip down the screen
		// beneath the main image.
		Bitmap bgimg = Bitmap.createBitmap(not_responding_img, 0, 0, not_responding_img.getWidth(),
				4);
		topStrip = new Control(bgimg, 0, 0, null, null);
		mainbg = new Control(not_responding_img, 320, 480, null, null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opts);
		back_btn = new Control(back_btn_img, 102, 894, null, null);

		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opts);
		back_btn_r = new Control(back_btn_r_img, 102, 894, null, null);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// 画上部条纹
		// The extra tile covers any remainder, e.g. a 962-pixel height over a 4-row strip gives
		// 240 + 1 = 241 tiles.
		int number = Global.gethPixels() / topStrip.getHeight() + 1;
		for (int i = 0; i < number; i++)
			canvas.drawBitmap(topStrip.getImage(), 0, i * topStrip.getHeight(),
					paint);
		// 画主界面
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);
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
		// No action is checked, so a touch landing or moving inside the button triggers the finish
		// without waiting for release.
		if (back_btn.isRect(x, y)) {
			back_btn_press = true;
			postInvalidate();
			Log.v(TAG, "click back_btn button");
			((Activity) getContext()).finish();
		}
		return super.onTouchEvent(event);
	}

}
