/*
 * Steps through eight portrait how-to-play pages. onResume creates every page view, takes the back
 * and next buttons from the first page, resets the index and shows page 0. Each finger lift on
 * back or next moves the index by one and sets the matching view as content. Back on the first
 * page or next on the last page finishes the activity.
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
import org.valtetor.telecontrol.view.Howtoplay2_View;
import org.valtetor.telecontrol.view.Howtoplay3_View;
import org.valtetor.telecontrol.view.Howtoplay4_View;
import org.valtetor.telecontrol.view.Howtoplay5_View;
import org.valtetor.telecontrol.view.Howtoplay6_View;
import org.valtetor.telecontrol.view.Howtoplay7_View;
import org.valtetor.telecontrol.view.Howtoplay8_View;
import org.valtetor.telecontrol.view.Howtoplay9_View;

public class HowToPlay2  extends Activity{
	

	private static final String TAG = "HowToPlay2Activity";
	private Howtoplay2_View mainView;
	
	private Howtoplay3_View view3;
	private Howtoplay4_View view4;
	private Howtoplay5_View view5;
	private Howtoplay6_View view6;
	private Howtoplay7_View view7;
	private Howtoplay8_View view8;
	private Howtoplay9_View view9;
	
	private Control back,next;
	/**
	 * Page index from 0 to 7. Index 0 shows mainView and indexes 1 to 7 show view3 through view9,
	 * so the index is always one less than the digit in the view's class name plus one offset:
	 * index 1 is Howtoplay3_View.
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
		mainView = new Howtoplay2_View(this);
		// The same two button rectangles are tested on all eight pages, because only the first
		// page's buttons are fetched.
		back=mainView.getBack_btn();
		next=mainView.getNext_btn();
		view3=new Howtoplay3_View(this);
		view4=new Howtoplay4_View(this);
		view5=new Howtoplay5_View(this);
		view6=new Howtoplay6_View(this);
		view7=new Howtoplay7_View(this);
		view8=new Howtoplay8_View(this);
		view9=new Howtoplay9_View(this);
		// Resetting here means that returning to this activity always starts at the first page,
		// since the views are rebuilt on every resume.
		viewnumber = 0;
		setContentView(mainView);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float eventx = event.getX();
		float eventy = event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (back.isRect(eventx,eventy)) {
				if(viewnumber > 0)
					viewnumber--;
				else{
					HowToPlay2.this.finish();
				}	
			}
			
			if (next.isRect(eventx,eventy)) {
					// 7 is the last index. Pressing next there closes the activity instead of
					// moving past view9; for example, index 6 goes to 7 and shows view9.
					if(viewnumber==7)HowToPlay2.this.finish();
					else viewnumber++;		
			}	
			
			// Runs after both button checks, so the content always matches the final index. An
			// index outside 0 to 7 cannot arise, given the checks above.
			switch(viewnumber){
				case 0:setContentView(mainView);break;
				case 1:setContentView(view3);break;
				case 2:setContentView(view4);break;
				case 3:setContentView(view5);break;
				case 4:setContentView(view6);break;
				case 5:setContentView(view7);break;
				case 6:setContentView(view8);break;
				case 7:setContentView(view9);break;
			
			}
		}
		return super.onTouchEvent(event);
	}

}
