/*
 * Draws the same kind of page as Gettingstarted_2_View, with identical button coordinates, and
 * differs only in decoding the gettingstarted3 resource. The constructor decodes every bitmap and
 * wraps it in a Control. onDraw tiles a strip cut from the page image, draws the page, and then
 * draws each button in its pressed image if its flag is set, clearing that flag. Accessors expose
 * the normal-state back and next Controls.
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

public class Gettingstarted_3_View extends View {
	private final static String TAG = "AboutView_TAG";
	private Control bgStrip, mainbg, back_btn, back_btn_r, next_btn, next_btn_r;
	private boolean back_btn_press, next_btn_press;

	public Gettingstarted_3_View(Context context) {
		super(context);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Both densities come from the same display metrics, so decoding does no rescaling.
		opt.inDensity = getResources().getDisplayMetrics().densityDpi;
		opt.inTargetDensity = getResources().getDisplayMetrics().densityDpi;

		Bitmap gettingstarted3_img = BitmapFactory.decodeResource(getResources(), R.raw.gettingstarted3, opt);
		// Full-width, 4-row slice of the page image; the slice height is what onDraw divides by
		// when tiling.
		Bitmap bgimg = Bitmap.createBitmap(gettingstarted3_img, 0, 0, gettingstarted3_img.getWidth(), 4);
		bgStrip = new Control(bgimg, 0, 0, null, null);

		mainbg = new Control(gettingstarted3_img, 320, 480, null, null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn, opt);
		back_btn = new Control(back_btn_img, 112, 897, null, null);
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn_r, opt);
		back_btn_r = new Control(back_btn_r_img, 112, 897, null, null);
		Bitmap next_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.next_btn, opt);
		next_btn = new Control(next_btn_img, 524, 897, null, null);
		Bitmap next_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.next_btn_r, opt);
		next_btn_r = new Control(next_btn_r_img, 524, 897, null, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// draw background
		for (int i = 0; i < Global.gethPixels() / bgStrip.getHeight() + 1; i++) {
			// Integer division alone would leave up to height-1 rows uncovered at the bottom; the
			// extra iteration fills them, and the last tile may extend past that bound.
			canvas.drawBitmap(bgStrip.getImage(), 0, i * bgStrip.getHeight(), paint);
		}
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);

		// The pressed image appears for exactly one draw, because the flag is reset here and
		// nothing in onDraw sets it again.
		if(back_btn_press){
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(), paint);
			back_btn_press = false;
		}else{
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(), paint);
		}
		if(next_btn_press){
			canvas.drawBitmap(next_btn_r.getImage(), next_btn_r.getLeft(), next_btn_r.getTop(), paint);
			next_btn_press = false;
		}else{
			canvas.drawBitmap(next_btn.getImage(), next_btn.getLeft(), next_btn.getTop(), paint);
		}
	}

	public Control getBack_btn() {
		return back_btn;
	}

	/**
	 * Swapping this Control changes the normal image and position only; back_btn_r is untouched.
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
