/*
 * Shows one full-screen picture over a backdrop tiled from its top 4 rows, with a single back
 * button that closes the hosting activity. The constructor decodes the bitmaps once without
 * density scaling. onDraw shows the pressed image for one frame after a touch sets its flag, then
 * clears it.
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

public class NoConnectView extends View {
	private static final String TAG = "AboutView_TAG";
	private Control bgStrip, back_btn,back_btn_r,
			mainbg;

	private boolean back_btn_press;

	public NoConnectView(Context context) {
		super(context);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDensity = getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		Bitmap noconnect_img = BitmapFactory.decodeResource(getResources(),
				R.raw.noconnect, opts);
		Bitmap bgimg = Bitmap.createBitmap(noconnect_img, 0, 0, noconnect_img.getWidth(), 4);
		bgStrip = new Control(bgimg, 0, 0, null, null);
		mainbg = new Control(noconnect_img, 320, 480, null, null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opts);
		back_btn = new Control(back_btn_img, 320, 746, null, null);
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opts);
		back_btn_r = new Control(back_btn_r_img, 320, 746, null, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		// Draws one row more than height divided by strip height, covering the remainder that
		// integer division drops.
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
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float X = event.getX();
		float Y = event.getY();
		// Any event type whose coordinates fall inside the button triggers this, not only a lift;
		// the cast requires the view's context to be an Activity.
		if (back_btn.isRect(X, Y)) {
			back_btn_press = true;
			postInvalidate();
			Log.v(TAG, "click back_btn button");
			((Activity)getContext()).finish();
		}
		// A View that is not clickable returns false from the default handler, so after a down
		// event it gets no further events of that gesture, and the test above mostly sees the
		// first touch.
		return super.onTouchEvent(event);
	}
}
