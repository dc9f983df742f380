/*
 * Builds a static instruction screen from raw image resources and draws it in layers. The
 * constructor decodes every bitmap once and wraps each in a Control with fixed coordinates; onDraw
 * then tiles a thin strip cut from the top of the screen image down the view, paints the full
 * image over it, and adds the back and home buttons. Each button is drawn either normally or in
 * its pressed variant, depending on a flag that onDraw clears once it has used it.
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

public class Howtoplay9_View extends View {

	private final static String TAG = "AboutView_TAG";
	private Control mainbg;
	private Control bgStrip;
	private Control back_btn;
	private Control home_btn;
	private Control back_btn_r;
	private Control home_btn_r;
	private boolean back_btn_press;
	private boolean home_btn_press;

	public Howtoplay9_View(Context context) {
		super(context);
		back_btn_press = false;
		home_btn_press = false;

		// Setting inDensity and inTargetDensity to the same device dpi makes the scale ratio 1, so
		// BitmapFactory decodes each image at its stored pixel size instead of rescaling it.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = this.getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;
		Bitmap howtoplay9_img = BitmapFactory.decodeResource(getResources(),
				R.raw.howtoplay9, opts);		
		
		// Cuts the top 4 pixel rows of the screen image at full width; this strip fills the area
		// the main image does not cover.
		Bitmap bgimg = Bitmap.createBitmap(howtoplay9_img, 0, 0, howtoplay9_img.getWidth(),
				4);
		bgStrip = new Control(bgimg, 0, 0, null, null);
		mainbg = new Control(howtoplay9_img, 320, 480, null, null);
		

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

	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		// Integer division drops the remainder, so the +1 adds one more strip to reach the bottom
		// edge. For example, if gethPixels() returns 802 and the strip height is 4, the loop runs
		// 201 times and the last strip starts at y = 800.
		for (int y = 0; y < Global.gethPixels() / bgStrip.getHeight() + 1; y++) {
			canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * y, paint);
		}

		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);

		// The pressed image is drawn for one frame only: the flag is reset here, so the next
		// redraw shows the normal button again.
		if (back_btn_press) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(),
					back_btn_r.getTop(), paint);
			back_btn_press = false;
		} else {
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn
					.getTop(), paint);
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
