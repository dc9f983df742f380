/*
 * Shows another help page as a View. The constructor loads a page image and the back and next
 * button images without density scaling, and takes the image's top 4 pixel rows as a background
 * strip. onDraw fills the screen height with copies of the strip, draws the page image, and then
 * draws each button. It uses the pressed image of a button only when that button's flag is set,
 * then clears the flag.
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

/**
 * 帮助画面
 * 
 */
public class Howtoplay4_View extends View {
	/**
	 * Each button has two Controls at the same spot, one per state, so only the image changes on a
	 * press.
	 */
	private Control mainbg, bgStrip, next_btn, next_btn_r, back_btn, back_btn_r;
	/**
	 * Cleared right after the pressed image is drawn, so the next redraw shows the normal button
	 * again.
	 */
	private boolean next_btn_press, back_btn_press;
	private static final String TAG = "AboutView_TAG";

	public Howtoplay4_View(Context context) {
		super(context);

		// 初始化图片資源
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Using the same density for source and target means decoded bitmaps are not resized.
		opt.inDensity = getResources().getDisplayMetrics().densityDpi;
		opt.inTargetDensity = getResources().getDisplayMetrics().densityDpi;

		// 主背景图片
		Bitmap howtoplay4_img = BitmapFactory.decodeResource(getResources(),
				R.raw.howtoplay4, opt);

		// 背景平铺图片（取主图顶部 4 像素）
		Bitmap bgimg = Bitmap.createBitmap(howtoplay4_img, 0, 0, howtoplay4_img.getWidth(), 4);
		// The page image must be at least 4 pixels high, or createBitmap throws here.
		bgStrip = new Control(bgimg, 0, 0, null, null);

		// 游戏主背景图片
		mainbg = new Control(howtoplay4_img, 320, 480, null, null);

		// 返回按钮
		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opt);
		back_btn = new Control(back_btn_img, 102, 894, null, null);
		// 返回按钮按下时
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opt);
		back_btn_r = new Control(back_btn_r_img, 102, 894, null, null);

		// 下一页按钮
		Bitmap next_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.next_btn, opt);
		next_btn = new Control(next_btn_img, 524, 897, null, null);
		// 下一页按钮按下时
		Bitmap next_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.next_btn_r, opt);
		next_btn_r = new Control(next_btn_r_img, 524, 897, null, null);
	}

	/**
	 * 绘制画面
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 设定画笔属性
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true); // 去锯齿

		// 绘制游戏的背景
		for (int i = 0; i < Global.gethPixels() / bgStrip.getHeight() + 1; i++) {
			// The loop count is gethPixels() / 4 + 1; with 1920 it draws 481 strips at y 0 through
			// 1920, so the last strip overshoots rather than leaving a gap.
			canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * i, paint);
		}

		// 绘制主背景图片
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);

		// Drawn after the page image so the button is not hidden by it.
		if (back_btn_press) { // 若返回按钮被按下
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(),
					back_btn_r.getTop(), paint);
			back_btn_press = false;
		} else {
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(),
					back_btn.getTop(), paint);
		}

		if (next_btn_press) { // 若下一页按钮被按下
			canvas.drawBitmap(next_btn_r.getImage(), next_btn_r.getLeft(),
					next_btn_r.getTop(), paint);
			next_btn_press = false;
		} else {
			canvas.drawBitmap(next_btn.getImage(), next_btn.getLeft(),
					next_btn.getTop(), paint);
		}

	}

	public Control getBack_btn() {
		return back_btn;
	}

	/**
	 * Replaces only the normal back Control; the pressed one keeps the original position.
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
