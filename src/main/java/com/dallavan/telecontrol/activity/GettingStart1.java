/*
 * Runs a four-page portrait walkthrough. onResume builds all four page views, resets the page
 * index to 0 and shows the first page. onTouchEvent handles each finger lift on the back or next
 * button: it moves the index and swaps the content view. Pressing back on the first page or next
 * on the last one closes the activity.
 */
package com.dallavan.telecontrol.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.view.Gettingstarted_1_View;
import org.valtetor.telecontrol.view.Gettingstarted_2_View;
import org.valtetor.telecontrol.view.Gettingstarted_3_View;
import org.valtetor.telecontrol.view.Gettingstarted_4_View;

public class GettingStart1 extends Activity{

	private static final String TAG = "GettingStart1Activity";
	private Gettingstarted_1_View mainView;
	
	private Gettingstarted_2_View view2;
	private Gettingstarted_3_View view3;
	private Gettingstarted_4_View view4;
	private Control back,next;
	/**
	 * Index of the page on screen, from 0 to 3. Index 0 maps to mainView, and indexes 1 to 3 map
	 * to view2 through view4.
	 */
	private int viewnumber = 0;
	private DisplayMetrics dm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	@Override
	protected void onResume()  {
		super.onResume();
		Global.setLandscape(false);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);	
		mainView = new Gettingstarted_1_View(this);
		// Only the first page's buttons are kept, so their rectangles are used to hit-test taps on
		// every page.
		back=mainView.getBack_btn();
		next=mainView.getNext_btn();
		view2=new Gettingstarted_2_View(this);
		view3=new Gettingstarted_3_View(this);
		view4=new Gettingstarted_4_View(this);
		viewnumber = 0;
		setContentView(mainView);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float eventx = event.getX();
		float eventy = event.getY();
		// Only ACTION_UP is handled, so a page turns once per tap instead of on every move event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (back.isRect(eventx,eventy)) {
				if(viewnumber > 0)
					viewnumber--;
				else{
					GettingStart1.this.finish();
				}	
			}
			
			// For example, tapping next on index 2 moves to 3 and shows view4. Tapping next again
			// on 3 finishes the activity.
			if (next.isRect(eventx,eventy)) {
					if(viewnumber==3)GettingStart1.this.finish();
					else viewnumber++;		
			}	
			
			switch(viewnumber){
				case 0:setContentView(mainView);break;
				case 1:setContentView(view2);break;
				case 2:setContentView(view3);break;
				case 3:setContentView(view4);break;

			}
		}
		return super.onTouchEvent(event);
	}
}
