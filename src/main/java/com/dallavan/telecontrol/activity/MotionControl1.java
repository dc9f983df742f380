/*
 * Shows eight screens in turn in a portrait, full-screen window, moving between them with back and
 * next controls. onResume builds all eight views and resets to the first screen. onTouchEvent, on
 * each finger lift, tests the lift point against both controls and then shows the view for the
 * current index. Stepping back from the first screen or forward past the last closes the activity.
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
import org.valtetor.telecontrol.view.MotionControl1View;
import org.valtetor.telecontrol.view.MotionControl2View;
import org.valtetor.telecontrol.view.MotionControl3View;
import org.valtetor.telecontrol.view.MotionControl4View;
import org.valtetor.telecontrol.view.MotionControl5View;
import org.valtetor.telecontrol.view.MotionControl6View;
import org.valtetor.telecontrol.view.MotionControl7View;
import org.valtetor.telecontrol.view.MotionControl8View;

public class MotionControl1 extends Activity {
	private static final String TAG = "MotionControl1Activity";

	/**
	 * Index of the screen on view, kept in 0..7; 0 shows mainView and 1 to 7 map in order to v2
	 * through v8.
	 */
	private int viewnumber = 0;
	private MotionControl1View mainView;
	private MotionControl2View v2;
	private MotionControl3View v3;
	private MotionControl4View v4;
	private MotionControl5View v5;
	private MotionControl6View v6;
	private MotionControl7View v7;
	private MotionControl8View v8;
	/**
	 * Both hit areas come only from the first view and are tested on every screen, so all eight
	 * pages share the same button positions.
	 */
	private Control next;
	private Control back;

	private DisplayMetrics dm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Requested in onCreate because Android needs window features set before any content view,
		// which is only assigned in onResume.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.setLandscape(false);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);
		mainView = new MotionControl1View(this);
		back = mainView.getBack_btn();
		next = mainView.getNext_btn();
		v2 = new MotionControl2View(this);
		v3 = new MotionControl3View(this);
		v4 = new MotionControl4View(this);
		v5 = new MotionControl5View(this);
		v6 = new MotionControl6View(this);
		v7 = new MotionControl7View(this);
		v8 = new MotionControl8View(this);
		// Every resume rebuilds the views and starts over at the first screen.
		viewnumber = 0;
		setContentView(mainView);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float posX = event.getX();
		float posY = event.getY();
		// Both controls are checked on the same lift; example: at index 7 a lift on next calls
		// finish() while the index stays 7, and the switch still sets v8.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (back.isRect(posX, posY)) {
				if (viewnumber > 0) {
					viewnumber--;
				} else {
					this.finish();
				}
			}
			if (next.isRect(posX, posY)) {
				if (viewnumber == 7) {
					this.finish();
				} else {
					viewnumber++;
				}
			}
			switch (viewnumber) {
			case 0:
				setContentView(mainView);
				break;
			case 1:
				setContentView(v2);
				break;
			case 2:
				setContentView(v3);
				break;
			case 3:
				setContentView(v4);
				break;
			case 4:
				setContentView(v5);
				break;
			case 5:
				setContentView(v6);
				break;
			case 6:
				setContentView(v7);
				break;
			case 7:
				setContentView(v8);
				break;
			}
		}
		return super.onTouchEvent(event);
	}

}
