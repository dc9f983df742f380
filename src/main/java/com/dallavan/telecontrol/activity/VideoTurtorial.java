/*
 * Shows a portrait, full-screen page with no title bar. onCreate only configures the window. Each
 * time the page comes to the front, onResume refreshes Global's orientation flag and screen size
 * and replaces the content with a newly built VideoTurtorialView.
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
import org.valtetor.telecontrol.view.VideoTurtorialView;

/**
 * Portrait, full-screen page. Each resume stores the display size in Global and then builds a
 * fresh VideoTurtorialView.
 */
public class VideoTurtorial extends Activity {
	/**
	 * Replaced on every resume, and the previous view goes with the old content.
	 */
	private View mainView;

	/**
	 * Filled from the default display on each resume; only its width and height are used.
	 */
	private DisplayMetrics dm;
	private static final String TAG = "VideoTurtorialActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Fixed portrait matches the landscape flag of false that onResume writes.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The title bar must be removed before any content is set. Content is first set in
		// onResume, which runs later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Global's landscape flag and pixel size are written before the view is constructed.
		Global.setLandscape(false);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);
		mainView = new VideoTurtorialView(this);
		setContentView(mainView);
	}
	

}
