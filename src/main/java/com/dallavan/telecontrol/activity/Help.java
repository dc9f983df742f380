/*
 * Shows the portrait help page from HelpView. onCreate configures the window and sets Global's
 * landscape flag to false. onResume stores the display size in Global and then builds and sets a
 * new view.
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
import org.valtetor.telecontrol.view.HelpView;

public class Help extends Activity {

	private View helpView;
	private DisplayMetrics dm;
	private static final String TAG = "Help";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Unlike the other portrait screens, the landscape flag is written only here in onCreate.
		// A resume without re-creation leaves whatever value another screen last stored.
		Global.setLandscape(false);
	}

	@Override
	protected void onResume() {
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);
		helpView = new HelpView(this);
		setContentView(helpView);
		// super.onResume runs after the content is set; moving it earlier does not change what
		// gets stored in Global.
		super.onResume();
		
	}

}
