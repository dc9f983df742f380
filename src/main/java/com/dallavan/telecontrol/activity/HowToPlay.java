/*
 * Displays the first how-to-play page from Howtoplay_View in portrait, full screen. The window is
 * prepared in onCreate. onResume records portrait mode and the display size in Global, builds the
 * view, sets it, and only then calls super.onResume.
 */
package com.dallavan.telecontrol.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.view.Howtoplay_View;

public class HowToPlay extends Activity {
	private View mainView;
	private DisplayMetrics dm;


	private static final String TAG = "HowToPlayActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	}

	@Override
	protected void onResume() {
		// These values are stored before the view is constructed on the next lines, so they
		// reflect this screen's orientation and size.
		Global.setLandscape(false);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);	
		mainView = new Howtoplay_View(this);
		setContentView(mainView);
		super.onResume();
	}

	

}
