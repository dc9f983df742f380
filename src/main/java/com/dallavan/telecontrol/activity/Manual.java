/*
 * Hosts the landscape manual-control screen. onCreate sets up the window and creates a dim-screen
 * wake lock. onResume marks landscape mode in Global, takes the lock, clears the shared
 * signal-stopped flag, stores the display size, builds a new ManualView and registers a receiver
 * for the audio-becoming-noisy broadcast. onPause releases the lock, sets the flag and unregisters
 * the receiver. onDestroy sets the flag again if it is still cleared.
 */
package com.dallavan.telecontrol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import org.valtetor.telecontrol.BluetoothReceiver;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.view.ManualView;

public class Manual extends Activity {
	private SurfaceView manualView;

	private DisplayMetrics dm;

	private static final String TAG = "ManualActivity";

	private BluetoothReceiver bluetoothReceiver;
    /**
     * The wake lock is created once in onCreate, acquired in onResume and released in onPause, so
     * the screen stays on, possibly dimmed, while the control screen is in front.
     */
    PowerManager powerManager=null;
    WakeLock wakeLock=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	
	     powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);  
	     wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"Motion_TAG");	
	}
	/**
	 * A new receiver is created and registered on each resume, and onPause unregisters it. The two
	 * calls must stay paired, because Android throws IllegalArgumentException when unregistering a
	 * receiver that is not registered.
	 */
	private void registerBluetoothReceiver() {
	
		bluetoothReceiver = new BluetoothReceiver();
		IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		registerReceiver(bluetoothReceiver, intentFilter);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// This release matches the acquire in onResume. Releasing a reference-counted wake lock
		// more times than it was acquired throws at runtime.
		wakeLock.release(); 
		Log.v(TAG, "onPause");
		// The flag is set when leaving this screen and cleared again in onResume. The log line
		// runs only when the value actually changes.
		if (!Global.isSignalStoped()) {
			Global.setSignalStoped(true);
		
			Log.v(TAG, "SignalStoped  = " + Global.isSignalStoped());
		}
		unregisterReceiver(bluetoothReceiver);
	}

	@Override
	protected void onDestroy() {
		if (!Global.isSignalStoped()) {
			Global.setSignalStoped(true);
			Log.v(TAG, "SignalStoped  = " + Global.isSignalStoped());
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
		Global.setLandscape(true);
		wakeLock.acquire(); 
		if (Global.isSignalStoped()) {
			Global.setSignalStoped(false);
			Log.v(TAG, "SignalStoped  = " + Global.isSignalStoped());

		}
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);	
		manualView = new ManualView(this);
	
		setContentView(manualView);
		// Registered last, after the view is in place, matching the unregister at the end of
		// onPause.
		registerBluetoothReceiver();
	}

}
