/*
 * Shows a three-page help text, over a tiled strip and a background, that the user turns by
 * swiping vertically. onTouchEvent measures vertical travel from a reference point and moves
 * pngnumber within 1 to 3. onDraw reads pngnumber to pick which page bitmap to paint. A back
 * button finishes the hosting Activity.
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
import org.valtetor.telecontrol.util.Range;

public class SpinningLeftOrRightView extends View {

	private static final String TAG = "AboutView_TAG";

	private boolean back_btn_press;

	private Control mainbg;
	private Control topStrip;
	private Control back_btn;
	private Control back_btn_r;

	private Control txt;
	private Control txt2;
	private Control txt3;
	/**
	 * Reused for all three page decodes; each page Control is built from its own decode, so after
	 * construction this field holds only the third page.
	 */
	private Bitmap txt_img;
	private Bitmap tempimg;

	Range spinXRange = new Range(640, 0);
	Range spinYRange = new Range(676, 196);
	private float distance = 0;
	private float referenceY = 0;
	/**
	 * Current page, 1 to 3; onDraw paints no text for other values, and the touch code clamps to
	 * that range.
	 */
	private int pngnumber = 1;

	public SpinningLeftOrRightView(Context context) {
		super(context);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		Bitmap troublesshooting_bg_img = BitmapFactory.decodeResource(getResources(),
				R.raw.troublesshooting_bg, opts);
		Bitmap bgimg = Bitmap.createBitmap(troublesshooting_bg_img, 0, 0, troublesshooting_bg_img.getWidth(),
				4);
		topStrip = new Control(bgimg, 0, 0, null, null);
		mainbg = new Control(troublesshooting_bg_img, 320, 480, null, null);

		txt_img = BitmapFactory.decodeResource(getResources(),
				R.raw.spinning_lr_txt1, opts);
		txt = new Control(txt_img, 320, 480, null, null);

		txt_img = BitmapFactory.decodeResource(getResources(),
				R.raw.spinning_lr_txt2, opts);
		txt2 = new Control(txt_img, 320, 480, null, null);

		txt_img = BitmapFactory.decodeResource(getResources(),
				R.raw.spinning_lr_txt3, opts);
		txt3 = new Control(txt_img, 320, 480, null, null);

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
		int number = Global.gethPixels() / topStrip.getHeight() + 1;
		for (int i = 0; i < number; i++)
			canvas.drawBitmap(topStrip.getImage(), 0, i * topStrip.getHeight(),
					paint);

		// 画主界面
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);

		switch (pngnumber) {
		case 1:
			canvas.drawBitmap(txt.getImage(), txt.getLeft(), txt.getTop(), paint);
			break;
		case 2:
			canvas.drawBitmap(txt2.getImage(), txt2.getLeft(), txt2.getTop(),
					paint);
			break;
		case 3:
			canvas.drawBitmap(txt3.getImage(), txt3.getLeft(), txt3.getTop(),
					paint);
			break;

		default:
			break;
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

		// A new touch starts its own swipe, so the reference is where the finger comes down.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			referenceY = y;
		}
		// The first page's rectangle is the swipe area for every page, since txt2 and txt3 are
		// never hit-tested.
		if (txt.isRect(x, y)) {
			// Distance is taken from the last reference point: where this gesture began, or the
			// last page turn within it.
			distance = y - referenceY;

			// Example: down at y 600, then a move to 510, gives -90, past the 80-pixel threshold,
			// so the page goes from 1 to 2 and the reference becomes 510; a further move to 450
			// gives -60 and changes nothing.
			if (Math.abs(distance) > 80) {

				referenceY = y;

				// Upward travel, a negative distance, goes forward and downward travel goes back;
				// each is clamped, so repeated swipes stop at the first or last page.
				if (distance < 0) {
					pngnumber++;

					if (pngnumber > 3)
						pngnumber = 3;
				} else {
					pngnumber--;

					if (pngnumber < 1)
						pngnumber = 1;
				}

			}

			this.postInvalidate();
		}
		
		// Checked on every action, down and move included, so sliding onto the button also
		// finishes the activity.
		if (back_btn.isRect(x, y)) {
			back_btn_press = true;
			postInvalidate();
			Log.v(TAG, "click back_btn button");
			((Activity) getContext()).finish();
		}

		// Always consuming the event keeps delivering the move events that the swipe tracking
		// needs.
		return true;

	}
	

}
