/*
 * Paints one full-screen page: a backdrop tiled from four-row strips of the page image, the page
 * image itself, then back and next buttons, each with a normal and a pressed bitmap. The
 * constructor decodes every bitmap once, onDraw paints them back to front, and a pressed flag
 * shows the pressed bitmap for one frame before onDraw clears it.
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

public class MotionControl1View extends View {

	private static final String TAG = "AboutView_TAG";

	private Control mainbg;

	private Control back_btn, next_btn, bgStrip;

	private Control back_btn_r, next_btn_r; // 接触后返回和下一页按钮

	private boolean back_btn_press = false;
	private boolean next_btn_press = false;

	public MotionControl1View(Context context) {
		super(context);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Equal source and target densities make the decoder keep each bitmap at its stored pixel
		// size, so the fixed positions below are in image pixels.
		opt.inDensity = getResources().getDisplayMetrics().densityDpi;
		opt.inTargetDensity = getResources().getDisplayMetrics().densityDpi;

		Bitmap motioncontrol1_img = BitmapFactory.decodeResource(this.getResources(),
				R.raw.motioncontrol1, opt);
		// 带平铺的背景
		Bitmap bgimg = Bitmap.createBitmap(motioncontrol1_img, 0, 0, motioncontrol1_img.getWidth(),
				4);
		// The strip copies the top four rows across the full image width; createBitmap throws if
		// the image is shorter than four rows.
		bgStrip = new Control(bgimg, 0, 0, null, null);
		// 主背景
		mainbg = new Control(motioncontrol1_img, 320, 480, null, null);
		// 返回按钮
		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn,
				opt);
		// Normal and pressed bitmaps share one position, so swapping them changes only the
		// picture.
		back_btn = new Control(back_btn_img, 102, 894, null, null);
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opt);
		back_btn_r = new Control(back_btn_r_img, 102, 894, null, null);
		  // 下一页按钮
		Bitmap next_btn_img =   BitmapFactory.decodeResource(this.getResources(),
				R.raw.next_btn, opt);
		next_btn = new Control(next_btn_img, 524, 897, null, null);
		Bitmap next_btn_r_img = BitmapFactory.decodeResource(this.getResources(),
				R.raw.next_btn_r, opt);		
		next_btn_r = new Control(next_btn_r_img, 524, 897, null, null);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);// 抗锯齿
		// One strip past the integer quotient covers the remainder: 1918 / 4 = 479, plus 1 gives
		// 480 strips, reaching row 1920.
		// 拼接背景图片
		for (int i = 0; i < Global.gethPixels() / bgStrip.getHeight() + 1; i++) {
			canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * i,
					paint);
		}

		// Drawn after the strips so it covers them; x is fixed at 0 and only the Control's top
		// places it.
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);

		if (back_btn_press) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(),back_btn_r.getTop(), paint);
			// Resetting here makes the pressed look last one frame unless the flag is set again
			// before the next redraw.
			back_btn_press = false;
		} else
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn
					.getTop(), paint);

		if (next_btn_press) {
			canvas.drawBitmap(next_btn_r.getImage(), next_btn_r.getLeft(), next_btn_r
					.getTop(), paint);
			next_btn_press = false;
		} else
			canvas.drawBitmap(next_btn.getImage(), next_btn.getLeft(), next_btn
					.getTop(), paint);
	}

	public Control getBack_btn() {
		return back_btn;
	}

	/**
	 * Replaces only the normal-state Control; the pressed Control built in the constructor keeps
	 * its bitmap and position.
	 */
	public void setBack_btn(Control back_btn) {
		this.back_btn = back_btn;
	}

	public Control getNext_btn() {
		return next_btn;
	}

	public void setNext_btn(Control next_btn) {
		this.next_btn = next_btn;
	}
}
