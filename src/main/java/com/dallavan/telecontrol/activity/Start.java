/*
 * Portrait, full-screen entry screen: on every resume it stores the display size in Global, shows
 * a new StartView and raises the music stream to its maximum volume.
 */
package com.dallavan.telecontrol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.view.StartView;

public class Start extends Activity {
	private static final String TAG = "StartActivity";

	private DisplayMetrics dm;
	private View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before a content view, which this activity sets only
		// in onResume.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.setLandscape(false);
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);
		mainView = new StartView(this);
		setContentView(mainView);

		// Volume is written only when below the maximum; flag 0 changes it without showing the
		// system volume panel or playing a sound. Example: max 15 and current 9 sets 15, while
		// current 15 leaves it alone.
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (current < max)
			am.setStreamVolume(AudioManager.STREAM_MUSIC,
					max, 0);
		if (Global.isSignalStoped()) {
			Global.setSignalStoped(true);
			Log.v(TAG, "SignalStoped  = " + Global.isSignalStoped());
		}
	}

}
