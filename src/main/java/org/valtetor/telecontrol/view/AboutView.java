/*
 * Builds an about page: it decodes raw images and renders the package's version text into a bitmap
 * once. onDraw then paints a tiled background strip, the about image, the version bitmap and the
 * back button. The constructor wraps every image in a Control, and onDraw and onTouchEvent only
 * read them back. A touch inside the back button closes the hosting Activity.
 */
package org.valtetor.telecontrol.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.R;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

/**
 * About界面显示about页面的绘图和触屏事件响应
 *
 */
public class AboutView extends View {
    private Control back_btn, back_btn_r, about, bgStrip, version;
    private boolean back_btn_press;
    private int versionCode;
    private String versionName;
    private static final String TAG = "AboutView_TAG";

    public AboutView(Context context) {
        super(context);
        // Equal inDensity and inTargetDensity keep the decoder from rescaling, so each raw image
        // keeps its own pixel size.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDensity = getResources().getDisplayMetrics().densityDpi;
        opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
        String pName = "com.dallavan.telecontrol.activity";
        PackageInfo pinfo;
        try {
            // If the package is not found, the exception is only logged. versionName stays null
            // and versionCode stays 0, so the text reads Version:null,Code:0.
            pinfo = this.getContext().getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
            versionName = pinfo.versionName;
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Exception", e);
        }
        final String verstr = "Version:" + versionName + ",Code:" + versionCode;
        Paint pFont = new Paint();
        pFont.setTextSize(32);
        pFont.setColor(Color.WHITE);
        pFont.setAntiAlias(true);
        Paint.FontMetrics fm = pFont.getFontMetrics();      //绘制字符串
        // Width and height each add 4 for a 2-pixel margin. fm.top is negative, so descent - top
        // is the full glyph height: top -30 and descent 8 give 38 + 4 = 42 rows.
        int strwid = (int) pFont.measureText(verstr) + 4;
        int strhei = (int) Math.ceil(fm.descent - fm.top) + 4;
        Log.e(TAG, verstr + ",wid+" + strwid + ",hei" + strhei);
        Bitmap verBitmap = Bitmap.createBitmap(strwid, strhei, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(verBitmap);
        // A baseline of 2 - fm.top puts the glyph top 2 pixels below the bitmap edge, which is y
        // 32 in the example above.
        canvas.drawText(verstr, 2, 2 - fm.top, pFont);

        version = new Control(verBitmap, 320, 808, null, null);

        Bitmap about_img = BitmapFactory.decodeResource(getResources(), R.raw.about, opts);
        // The top four rows of the about image, at full width, become the strip that onDraw
        // repeats as the background.
        Bitmap bgimg = Bitmap.createBitmap(about_img, 0, 0, about_img.getWidth(), 4);
        bgStrip = new Control(bgimg, 0, 0, null, null);
        about = new Control(about_img, 320, 480, null, null);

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
        // Draws gethPixels()/height + 1 rows from y 0. With 960 and a 4-pixel strip that is 241
        // rows reaching 964, so the rounded-down division leaves no gap.
        for (int y = 0; y < (Global.gethPixels() / bgStrip.getHeight() + 1); y++) {
            canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * y, paint);
        }
        canvas.drawBitmap(about.getImage(), 0, about.getTop(), paint);

        canvas.drawBitmap(version.getImage(), version.getLeft(), version.getTop(), paint);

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

        // Any event inside back_btn finishes the Activity, not only a release. The cast needs the
        // view's context to be an Activity.
        if (back_btn.isRect(x, y)) {
            Log.v(TAG, "click back_btn button");

            ((Activity) this.getContext()).finish();
        }
        return super.onTouchEvent(event);
    }
}
