/*
 * Portrait, full-screen activity that shows a single TipsView; on each resume it puts the display
 * size into Global and then builds and shows a new view.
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
import org.valtetor.telecontrol.view.TipsView;

public class Tips extends Activity {
	private static final String TAG = "AboutActivity";

	private DisplayMetrics dm;
	private View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Kept in onCreate because window features must be requested before setContentView, which
		// runs in onResume.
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
		// Made after Global has the current width and height.
		mainView = new TipsView(this);
		setContentView(mainView);
	}

}
