/*
 * Troubleshooting page that shows one of two text images over a tiled background with a back
 * button; a vertical swipe over the text area switches between them. onTouchEvent keeps the swipe
 * state in referenceY and pngnumber and requests a redraw, and onDraw reads pngnumber to pick the
 * image. A touch on the back button marks it pressed for the next draw and finishes the hosting
 * Activity.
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

public class CannotLiftOffView extends View {
    private Control bgStrip, txt, txt2, mainbg, back_btn, back_btn_r;
    /**
     * Reused for both decodes, so after the constructor it holds the second text image, the one
     * inside txt2.
     */
    private Bitmap txt_img;
    private boolean back_btn_press;
    private static final String TAG = "AboutView_TAG";
    Range rx = new Range(640, 0);
    Range ry = new Range(676, 196);
    private float distance = 0;
    /**
     * referenceY is the y where the finger came down or the last switch happened. pngnumber selects
     * the text image, 1 or 2.
     */
    private float referenceY = 0;
    private int pngnumber = 1;

    public CannotLiftOffView(Context context) {
        super(context);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDensity = getResources().getDisplayMetrics().densityDpi;
        opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
        Bitmap troublesshooting_bg_img = BitmapFactory.decodeResource(getResources(), R.raw.troublesshooting_bg, opts);


        // The top four rows of the background image, at full width, form the repeated strip.
        Bitmap bgimg = Bitmap.createBitmap(troublesshooting_bg_img, 0, 0, troublesshooting_bg_img.getWidth(), 4);
        bgStrip = new Control(bgimg, 0, 0, null, null);

        mainbg = new Control(troublesshooting_bg_img, 320, 480, null, null);
        txt_img = BitmapFactory.decodeResource(getResources(), R.raw.troublesshooting4_txt1, opts);
        txt = new Control(txt_img, 320, 480, null, null);
        txt_img = BitmapFactory.decodeResource(getResources(), R.raw.troublesshooting4_txt2, opts);
        txt2 = new Control(txt_img, 320, 480, null, null);
        Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn, opts);
        back_btn = new Control(back_btn_img, 102, 894, null, null);
        Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(), R.raw.back_btn_r, opts);
        back_btn_r = new Control(back_btn_r_img, 102, 894, null, null);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // gethPixels()/height + 1 rows are drawn so the rounded-down division never leaves an
        // uncovered band at the bottom.
        for (int y = 0; y < (Global.gethPixels() / bgStrip.getHeight() + 1); y++) {
            canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * y, paint);
        }
        canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);
        if (pngnumber == 1) {
            canvas.drawBitmap(txt.getImage(), txt.getLeft(), txt.getTop(), paint);
        } else {
            canvas.drawBitmap(txt2.getImage(), txt2.getLeft(), txt2.getTop(), paint);
        }
        // A pressed flag shows back_btn_r for exactly one draw and is then cleared, so later draws
        // go back to the normal image.
        if (!back_btn_press) {
            canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(), paint);
        } else {
            canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(), paint);
            back_btn_press = false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();


        // A new touch starts its own swipe, so the reference is where the finger comes down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            referenceY = y;
        }
        // Example: a finger down at y 500 that moves to 410 gives distance -90, so page 2 shows
        // and the reference becomes 410. Moving back to 480 gives 70 and nothing changes, while
        // 495 gives 85 and brings page 1 back. Hit-testing always uses txt, even while txt2 is
        // shown.
        if (txt.isRect(x, y)) {
            distance = y - referenceY;         //滑动超过80像素时切换文字图片
            if (Math.abs(distance) > 80) {
                referenceY = y;
                if (distance < 0) {
                    pngnumber = 2;
                } else {
                    pngnumber = 1;
                }
            }
            postInvalidate();

        }
        if (back_btn.isRect(x, y)) {
            back_btn_press = true;
            postInvalidate();

            Log.v(TAG, "click back_btn button");

            ((Activity) this.getContext()).finish();
        }
        // Returning true claims the gesture, so the view keeps getting the move events that the
        // swipe needs after ACTION_DOWN.
        return true;

    }
}
