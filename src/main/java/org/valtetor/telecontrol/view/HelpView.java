/*
 * Shows a help menu of five stacked buttons plus a back button. A touch that lands in a button's
 * area sets that button's press flag, asks for a redraw, and then either starts an activity or
 * finishes the hosting one. onDraw tiles a backdrop strip, draws the help page, and draws each
 * button in its pressed image while its flag is set, clearing the flag so the pressed look lasts
 * for one draw. The constructor must finish before any touch or draw, because both read the
 * Controls it builds.
 */
package org.valtetor.telecontrol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.CustomerService;
import com.dallavan.telecontrol.activity.GettingStart1;
import com.dallavan.telecontrol.activity.HowToPlay;
import com.dallavan.telecontrol.activity.R;
import com.dallavan.telecontrol.activity.TroublesShooting;
import com.dallavan.telecontrol.activity.VideoTurtorial;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;

public class HelpView extends View {
	
    private final static String TAG = "HelpHdpiView";
    /**
     * Set in onTouchEvent and cleared in onDraw; each flag carries a press into exactly one
     * redraw.
     */
    private boolean gettingstarted_btn_press, videotutorials_btn_press, howtoplay_btn_press, troubleshooting_btn_press, customerservice_btn_press, back_btn_press;
    /**
     * Each button has a normal and an _r Control at the same coordinates; hit testing in
     * onTouchEvent uses only the normal one.
     */
    private Control bgStrip, help, gettingstarted_btn,gettingstarted_btn_r, videotutorials_btn, videotutorials_btn_r, howtoplay_btn, howtoplay_btn_r, troubleshooting_btn, troubleshooting_btn_r, customerservice_btn, customerservice_btn_r, back_btn, back_btn_r;

    public HelpView(Context context){
        super(context);
        BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDensity = getResources().getDisplayMetrics().densityDpi;
		// Equal densities mean no scaling on decode, so button images keep their resource pixel
		// sizes.
		opt.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		
        Bitmap help_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help,opt);

        // The top four rows of the help image become the backdrop tile, so help_img must be at
        // least 4 pixels tall.
        Bitmap bgimg = Bitmap.createBitmap(help_img, 0, 0, help_img.getWidth(), 4);
        bgStrip = new Control(bgimg, 0, 0, null, null);
        help = new Control(help_img, 320, 480, null, null);
        
        Bitmap gettingstarted_btn_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_gettingstarted_btn,opt);  
		// The five menu buttons share x 320 and step down by 126: y 230, 356, 480, 606 and 732.
		gettingstarted_btn = new Control(gettingstarted_btn_img, 320, 230, null, null);
		
		Bitmap gettingstarted_btn_r_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_gettingstarted_btn_r,opt);  
		gettingstarted_btn_r = new Control(gettingstarted_btn_r_img, 320, 230, null, null);
		
		Bitmap videotutorials_btn_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_videotutorials_btn,opt);  
		videotutorials_btn = new Control(videotutorials_btn_img, 320, 356, null, null);

		Bitmap videotutorials_btn_r_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_videotutorials_btn_r,opt);  
		videotutorials_btn_r = new Control(videotutorials_btn_r_img, 320, 356, null, null);
		
		Bitmap howtoplay_btn_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_howtoplay_btn,opt);  
		howtoplay_btn = new Control(howtoplay_btn_img, 320, 480, null, null);
		
		Bitmap howtoplay_btn_r_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_howtoplay_btn_r,opt);  
		howtoplay_btn_r = new Control(howtoplay_btn_r_img, 320, 480, null, null);
		
		Bitmap troubleshooting_btn_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_troubleshooting_btn,opt);  
		troubleshooting_btn = new Control(troubleshooting_btn_img, 320, 606, null, null);
		
		Bitmap troubleshooting_btn_r_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_troubleshooting_btn_r,opt);  
		troubleshooting_btn_r = new Control(troubleshooting_btn_r_img, 320, 606, null, null);
		
		Bitmap customerservice_btn_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_customerservice_btn,opt);  
		customerservice_btn = new Control(customerservice_btn_img, 320, 732, null, null);
		
		Bitmap customerservice_btn_r_img = BitmapFactory.decodeResource(this.getResources(), R.raw.help_customerservice_btn_r,opt);  
		customerservice_btn_r = new Control(customerservice_btn_r_img, 320, 732, null, null);
		
		Bitmap back_btn_img = BitmapFactory.decodeResource(this.getResources(), R.raw.back_btn,opt);  
		// The back button's position, 108, 894, differs from the 112, 897 used by the
		// Gettingstarted pages.
		back_btn = new Control(back_btn_img, 108, 894, null, null);
		
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(this.getResources(), R.raw.back_btn_r,opt);  
		back_btn_r = new Control(back_btn_r_img, 108, 894, null, null);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        
        // Tile count is gethPixels()/height + 1; e.g. 854/4 = 213, plus 1 gives 214 tiles reaching
        // y 856, past the 854 rows.
        for(int i=0;i<Global.gethPixels()/(bgStrip.getHeight())+1;i++){
        	canvas.drawBitmap(bgStrip.getImage(), 0, i*bgStrip.getHeight(), paint);
        }
        // The page goes at x 0 regardless of the Control's left value; only its top is used.
        canvas.drawBitmap(help.getImage(), 0, help.getTop(), paint);
        
        // Each button is drawn pressed at most once per press, because the flag resets in the same
        // branch.
        if(gettingstarted_btn_press){
        	canvas.drawBitmap(gettingstarted_btn_r.getImage(), gettingstarted_btn_r.getLeft(), gettingstarted_btn_r.getTop(), paint);
        	gettingstarted_btn_press = false;
    	}else{
    		canvas.drawBitmap(gettingstarted_btn.getImage(), gettingstarted_btn.getLeft(), gettingstarted_btn.getTop(), paint);
    	}
        if(videotutorials_btn_press){
        	canvas.drawBitmap(videotutorials_btn_r.getImage(), videotutorials_btn_r.getLeft(), videotutorials_btn_r.getTop(), paint);
        	videotutorials_btn_press = false;
    	}else{
    		canvas.drawBitmap(videotutorials_btn.getImage(), videotutorials_btn.getLeft(), videotutorials_btn.getTop(), paint);
    	}
        if(howtoplay_btn_press){
        	canvas.drawBitmap(howtoplay_btn_r.getImage(), howtoplay_btn_r.getLeft(), howtoplay_btn_r.getTop(), paint);
        	howtoplay_btn_press = false;
    	}else{
    		canvas.drawBitmap(howtoplay_btn.getImage(), howtoplay_btn.getLeft(), howtoplay_btn.getTop(), paint);
    	}
        if(troubleshooting_btn_press){
        	canvas.drawBitmap(troubleshooting_btn_r.getImage(), troubleshooting_btn_r.getLeft(), troubleshooting_btn_r.getTop(), paint);
        	troubleshooting_btn_press = false;
    	}else{
    		canvas.drawBitmap(troubleshooting_btn.getImage(), troubleshooting_btn.getLeft(), troubleshooting_btn.getTop(), paint);
    	}
        if(customerservice_btn_press){
        	canvas.drawBitmap(customerservice_btn_r.getImage(), customerservice_btn_r.getLeft(), customerservice_btn_r.getTop(), paint);
        	customerservice_btn_press = false;
    	}else{
    		canvas.drawBitmap(customerservice_btn.getImage(), customerservice_btn.getLeft(), customerservice_btn.getTop(), paint);
    	}
        if(back_btn_press){
        	canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(), back_btn_r.getTop(), paint);
        	back_btn_press = false;
    	}else{
    		canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(), back_btn.getTop(), paint);
    	}
        	 
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // Coordinates are relative to this view and are passed as floats to isRect.
            float x = event.getX();
            float y = event.getY();

            
            // The tests are separate ifs, not else-ifs, so a point inside overlapping areas would
            // trigger each matching button. No action is checked, so any event that reaches this
            // method and falls inside an area triggers that button.
            if (gettingstarted_btn.isRect(x,y)) {
            	gettingstarted_btn_press = true;
				// Schedules a redraw so onDraw can show the pressed image set by the line above;
				// postInvalidate may be called off the UI thread.
				postInvalidate();
				Log.v(TAG,"click gettingstarted_btn button");
				// Explicit intent naming the target activity class directly.
				Intent intent = new Intent();
				intent.setClass(getContext(), GettingStart1.class);
				// Launched from the view's own Context right after the redraw request, so the
				// pressed frame may or may not be visible before the new activity covers it.
				getContext().startActivity(intent);
            }

            if (videotutorials_btn.isRect(x,y)) {
            	videotutorials_btn_press = true;
				postInvalidate();
				Log.v(TAG,"click videotutorials_btn button");
				Intent intent = new Intent();
				intent.setClass(getContext(), VideoTurtorial.class);
				getContext().startActivity(intent);
            } 
            
            if (howtoplay_btn.isRect(x,y)) {
            	howtoplay_btn_press = true;
				postInvalidate();
				Log.v(TAG,"click howtoplay_btn button");
				Intent intent = new Intent();
				intent.setClass(getContext(), HowToPlay.class);
				getContext().startActivity(intent);
            } 
            // Same pattern as the buttons above: set the flag, request a redraw, log, and start
            // the matching activity.
            if (troubleshooting_btn.isRect(x,y)) {
            	troubleshooting_btn_press = true;
				postInvalidate();
				Log.v(TAG,"click troubleshooting_btn button");
				Intent intent = new Intent();
				intent.setClass(getContext(), TroublesShooting.class);
				getContext().startActivity(intent);
            } 
            if (customerservice_btn.isRect(x,y)) {
            	customerservice_btn_press = true;
				postInvalidate();
				Log.v(TAG,"click howtoplay_btn button");
				Intent intent = new Intent();
				intent.setClass(getContext(), CustomerService.class);
				getContext().startActivity(intent);
            } 
            // Back sets its flag and redraws like the others, but finishes the hosting activity
            // instead of starting one.
            if (back_btn.isRect(x,y)) {
            	back_btn_press = true;
				postInvalidate();
				// The cast below requires the view's Context to be an Activity; any other Context
				// throws ClassCastException.
				Log.v(TAG,"click back_btn button");
				((Activity)getContext()).finish();
            } 
            
            // The return value decides whether later events of the same gesture reach this view;
            // for a non-clickable View it is false, and then only the first event of each gesture
            // arrives here.
            return super.onTouchEvent(event);
    }
}
