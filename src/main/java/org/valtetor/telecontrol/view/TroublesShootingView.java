/*
 * Presents a troubleshooting menu of five buttons that each start their own activity, plus a back
 * button that finishes the hosting activity. Each button has two Controls built at the same
 * coordinates, one with the normal image and one with the "_r" image, and a boolean press flag.
 * onTouchEvent sets the flag of any button whose area holds the touch, requests a redraw and
 * starts the activity. onDraw then draws the "_r" image in place of the normal one and clears the
 * flag, so the pressed look lasts a single frame. The background is filled by tiling a thin strip
 * cut from the menu image.
 */
package org.valtetor.telecontrol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.CannotLiftOff;
import com.dallavan.telecontrol.activity.CustomerService;
import com.dallavan.telecontrol.activity.FlyingErratically;
import com.dallavan.telecontrol.activity.NotResponding;
import com.dallavan.telecontrol.activity.R;
import com.dallavan.telecontrol.activity.SpinningLeftOrRight;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class TroublesShootingView extends View {
	private static final String TAG = "AboutView_TAG";
	/**
	 * bgStrip is a 4-row slice of the troubleshooting image used to tile the background. mainbg
	 * holds the full image.
	 */
	private Control bgStrip, mainbg;
	private Control not_responding_btn, not_responding_btn_r;
	private Control spinningleftorright_btn, spinningleftorright_btn_r;
	private Control flyingerratically_btn, flyingerratically_btn_r;
	private Control cannotliftoff_btn, cannotliftoff_btn_r;
	private Control customerservice_btn, customerservice_btn_r;
	private Control back_btn, back_btn_r;
	
	/**
	 * Each flag is true only from a touch on its button until the next onDraw, which resets it
	 * after drawing the pressed image.
	 */
	private boolean not_responding_press = false;
	private boolean spinningleftorright_press = false;
	private boolean flyingerratically_press = false;
	private boolean cannotliftoff_press = false;
	private boolean customerservice_press = false;
	private boolean back_btn_press = false;
	
	public TroublesShootingView(Context context) {
		super(context);
		Options opts = new Options();
		opts.inDensity = this.getResources().getDisplayMetrics().densityDpi;
        // Equal source and target densities mean BitmapFactory applies no density scaling while
        // decoding.
        opts.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;
		
		Bitmap troublesshooting_img = BitmapFactory.decodeResource(getResources(),R.raw.troublesshooting,opts);
		// Copies the top 4 rows of the decoded image at its full width.
		Bitmap bgimg = Bitmap.createBitmap(troublesshooting_img, 0, 0, troublesshooting_img.getWidth(), 4);
		bgStrip = new Control(bgimg,0f,0f,null,null);
		mainbg = new Control(troublesshooting_img,320f,480f,null,null);

		Bitmap not_responding_btn_img = BitmapFactory.decodeResource(getResources(),R.raw.not_responding_btn,opts);
		// A normal control and its "_r" partner share coordinates so the two images swap in place.
		// Only the normal control is used for hit testing.
		not_responding_btn = new Control(not_responding_btn_img,320f,240f,null,null);
		
		Bitmap not_responding_btn_r_img = BitmapFactory.decodeResource(getResources(),R.raw.not_responding_btn_r,opts);
		not_responding_btn_r = new Control(not_responding_btn_r_img,320f,240f,null,null);
		
		Bitmap spinningleftorright_btn_img = BitmapFactory.decodeResource(getResources(),R.raw.spinningleftorright_btn,opts);
		spinningleftorright_btn = new Control(spinningleftorright_btn_img,320f,361f,null,null);
		
		Bitmap spinningleftorright_btn_r_img = BitmapFactory.decodeResource(getResources(),R.raw.spinningleftorright_btn_r,opts);
		spinningleftorright_btn_r = new Control(spinningleftorright_btn_r_img,320f,361f,null,null);
		
		Bitmap flyingerratically_btn_img = BitmapFactory.decodeResource(getResources(),R.raw.flyingerratically_btn,opts);
		flyingerratically_btn = new Control(flyingerratically_btn_img,320f,481f,null,null);
		
		Bitmap flyingerratically_btn_r_img = BitmapFactory.decodeResource(getResources(),R.raw.flyingerratically_btn_r,opts);
		flyingerratically_btn_r = new Control(flyingerratically_btn_r_img,320f,481f,null,null);
		
		Bitmap cannotliftoff_btn_img = BitmapFactory.decodeResource(getResources(),R.raw.cannotliftoff_btn,opts);
		cannotliftoff_btn = new Control(cannotliftoff_btn_img,320f,601f,null,null);
		
		Bitmap cannotliftoff_btn_r_img = BitmapFactory.decodeResource(getResources(),R.raw.cannotliftoff_btn_r,opts);
		cannotliftoff_btn_r = new Control(cannotliftoff_btn_r_img,320f,601f,null,null);
		
		Bitmap customerservice_btn_img = BitmapFactory.decodeResource(getResources(),R.raw.customerservice_btn,opts);
		customerservice_btn = new Control(customerservice_btn_img,320f,721f,null,null);
		
		Bitmap customerservice_btn_r_img = BitmapFactory.decodeResource(getResources(),R.raw.customerservice_btn_r,opts);
		customerservice_btn_r = new Control(customerservice_btn_r_img,320f,721f,null,null);

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),R.raw.back_btn,opts);
		back_btn = new Control(back_btn_img,102f,894f,null,null);
		
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),R.raw.back_btn_r,opts);
		back_btn_r = new Control(back_btn_r_img,102f,894f,null,null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();   
		paint.setStyle(Paint.Style.STROKE);  
		paint.setAntiAlias(true);
		// Integer quotient plus one extra copy, so a height that is not a multiple of the strip
		// height is still filled to the bottom.
		for (int y = 0; y < ((Global.gethPixels() / bgStrip.getHeight()) + 1); y++) {
			canvas.drawBitmap(bgStrip.getImage(), 0f, bgStrip.getHeight() * y, paint);
		}
		
		canvas.drawBitmap(mainbg.getImage(), 0f, mainbg.getTop(), paint);
		
		// Because the check and the reset happen in the same pass, any later redraw, whatever
		// causes it, shows the normal image again.
		if(not_responding_press) {
			canvas.drawBitmap(not_responding_btn_r.getImage(), not_responding_btn_r.getLeft(), not_responding_btn_r.getTop(), paint);
			not_responding_press = false;
		}else {
			canvas.drawBitmap(not_responding_btn.getImage(), not_responding_btn.getLeft(), not_responding_btn.getTop(), paint);
		}
		
		if(spinningleftorright_press) {
			canvas.drawBitmap(spinningleftorright_btn_r.getImage(), spinningleftorright_btn_r.getLeft(), spinningleftorright_btn_r.getTop(), paint);
			spinningleftorright_press = false;
		}else {
			canvas.drawBitmap(spinningleftorright_btn.getImage(), spinningleftorright_btn.getLeft(), spinningleftorright_btn.getTop(), paint);
		}
		
		if(flyingerratically_press) {
			canvas.drawBitmap(flyingerratically_btn_r.getImage(), flyingerratically_btn_r.getLeft(), flyingerratically_btn_r.getTop(), paint);
			flyingerratically_press = false;
		}else {
			canvas.drawBitmap(flyingerratically_btn.getImage(), flyingerratically_btn.getLeft(), flyingerratically_btn.getTop(), paint);
		}
		
		if(cannotliftoff_press) {
			canvas.drawBitmap(cannotliftoff_btn_r.getImage(), cannotliftoff_btn_r.getLeft(), cannotliftoff_btn_r.getTop(), paint);
			cannotliftoff_press = false;
		}else {
			canvas.drawBitmap(cannotliftoff_btn.getImage(), cannotliftoff_btn.getLeft(), cannotliftoff_btn.getTop(), paint);
		}
		
		if(customerservice_press) {
			canvas.drawBitmap(customerservice_btn_r.getImage(), customerservice_btn_r.getLeft(), customerservice_btn_r.getTop(), paint);
			customerservice_press = false;
		}else {
			canvas.drawBitmap(customerservice_btn.getImage(), customerservice_btn.getLeft(), customerservice_btn.getTop(), paint);
		}
		
		if(back_btn_press) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(), paint);
			back_btn_press = false;
		}else {
			canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(), paint);
		}
		
	}
	
	
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The checks are separate ifs, not else-if. A point inside more than one button area would
		// start each matching activity in turn.
		if(not_responding_btn.isRect(x, y))
		{
			not_responding_press = true;
			// postInvalidate only schedules the redraw, which runs after this method returns.
			// startActivity is therefore already called before the pressed frame is drawn.
			postInvalidate();
			Log.v(TAG, "click gettingstarted_btn button");
			Intent intent = new Intent();   
			intent.setClass(this.getContext(), NotResponding.class);
			this.getContext().startActivity(intent);
		}
		
		if(spinningleftorright_btn.isRect(x, y))
		{
			spinningleftorright_press = true;
			postInvalidate();
			Log.v(TAG, "click spinningleftorright_btn button");
			Intent intent = new Intent();   
			intent.setClass(this.getContext(), SpinningLeftOrRight.class);
			this.getContext().startActivity(intent);
		}
		
		if(flyingerratically_btn.isRect(x, y))
		{
			flyingerratically_press = true;
			postInvalidate();
			Log.v(TAG, "click howtoplay_btn button");
			Intent intent = new Intent();   
			intent.setClass(this.getContext(), FlyingErratically.class);
			this.getContext().startActivity(intent);
		}
		
		if(cannotliftoff_btn.isRect(x, y))
		{
			cannotliftoff_press = true;
			postInvalidate();
			Log.v(TAG, "click cannotliftoff_btn button");
			Intent intent = new Intent();   
			intent.setClass(this.getContext(), CannotLiftOff.class);
			this.getContext().startActivity(intent);
		}
		
		if(customerservice_btn.isRect(x, y))
		{
			customerservice_press = true;
			postInvalidate();
			Log.v(TAG, "click howtoplay_btn button");
			Intent intent = new Intent();   
			intent.setClass(this.getContext(), CustomerService.class);
			this.getContext().startActivity(intent);
		}
		
		if(back_btn.isRect(x, y))
		{
			// The cast requires the view's Context to be an Activity; any other Context throws
			// ClassCastException. finish() closes that activity, so the pressed image shows only
			// if a frame is drawn before the activity goes.
			back_btn_press = true;
			postInvalidate();
			Log.v(TAG, "click back_btn button");
			((Activity) this.getContext()).finish();
		}
		
		// For a View that is not clickable, the default returns false on ACTION_DOWN. Unless the
		// view is made clickable, later events of the same gesture are not delivered here, so only
		// the first touch is hit-tested.
		return super.onTouchEvent(event);
	}
	
	
}
