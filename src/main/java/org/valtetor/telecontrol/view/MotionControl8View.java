/*
 * Draws a static screen: the top four rows of one picture are tiled down the full screen height as
 * a backdrop, the whole picture is drawn over them, and two buttons are drawn in their normal or
 * pressed image. All bitmaps are decoded once in the constructor with equal source and target
 * density, so BitmapFactory does not rescale them. onDraw paints a pressed image only while its
 * flag is set and clears the flag after that one frame.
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

public class MotionControl8View extends View {
	private static final String TAG = "AboutView_TAG";
	private Control bgStrip, back_btn, back_btn_r, home_btn,
			home_btn_r, mainbg;
	private boolean back_btn_press,home_btn_press;

	public MotionControl8View(Context context) {
		super(context);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		Bitmap motioncontrol8_img = BitmapFactory.decodeResource(getResources(),
				R.raw.motioncontrol8, opts);
		// The strip is the picture's first 4 rows at full width; tiled, it fills the screen behind
		// the picture with the picture's own top edge.
		Bitmap bgimg = Bitmap.createBitmap(motioncontrol8_img, 0, 0, motioncontrol8_img.getWidth(), 4);
		bgStrip = new Control(bgimg, 0, 0, null, null);
		mainbg = new Control(motioncontrol8_img, 320, 480, null, null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opts);
		back_btn = new Control(back_btn_img, 112, 897, null, null);
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opts);
		back_btn_r = new Control(back_btn_r_img, 112, 897, null, null);
		
		Bitmap home_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.home, opts);
		home_btn = new Control(home_btn_img, 528, 897, null, null);
		Bitmap home_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.home_r, opts);
		home_btn_r = new Control(home_btn_r_img, 528, 897, null, null);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		// Integer division drops the remainder, so one extra row is drawn: with a strip height of
		// 4 and a 962-pixel screen, 962 / 4 + 1 = 241 rows reach 964 and leave no gap.
		for (int y = 0; y < (Global.gethPixels() / bgStrip.getHeight() + 1); y++) {
			canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * y, paint);
		}
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);

		if (back_btn_press) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(),
					back_btn_r.getTop(), paint);
			back_btn_press = false;
		} else {
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(),
					back_btn.getTop(), paint);
		}
		if (home_btn_press) {
			canvas.drawBitmap(home_btn_r.getImage(), home_btn_r.getLeft(),
					home_btn_r.getTop(), paint);
			home_btn_press = false;
		} else {
			canvas.drawBitmap(home_btn.getImage(), home_btn.getLeft(),
					home_btn.getTop(), paint);
		}
	}

}
