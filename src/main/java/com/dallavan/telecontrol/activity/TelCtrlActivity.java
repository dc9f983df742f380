/*
 * Main portrait, full-screen control screen. onCreate restores the saved phase-exchange choice
 * into Global, asks Global to connect Bluetooth if it is not yet connected, sets the level to 2
 * and prepares a screen-dim wake lock. onResume shows a new MainView and takes the lock, and
 * onPause lets it go. The options menu exits, toggles and saves the phase setting, or opens the
 * settings dialog.
 */
package com.dallavan.telecontrol.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.view.AdvanceDialog;
import org.valtetor.telecontrol.view.MainView;

public class TelCtrlActivity extends Activity {
	private static final String TAG = "TelecontrolActivity";

	private DisplayMetrics dm;
	private View mainView;
	private boolean lowstop = false;
	PowerManager powerManager = null;
	/**
	 * Created once in onCreate; acquire and release must be paired, which onResume and onPause do,
	 * so it is held only while this screen is in the foreground.
	 */
	WakeLock wakeLock = null;


	private static final int MENU_EXIT = Menu.FIRST;
	private static final int MENU_PHASE = Menu.FIRST + 1;
	private static final int MENU_SETTING = Menu.FIRST + 2;

	private SharedPreferences sp;
	/**
	 * A single editor made from sp in onCreate, reused by every phase toggle.
	 */
	private SharedPreferences.Editor editor;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		sp = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		editor = sp.edit();
		// A missing key reads as false, so a first launch starts without phase exchange.
		boolean ExchangePhase = sp.getBoolean("ExchangePhase", false);
		Global.setNeedExchangePhase(ExchangePhase);
		if (!Global.isBluetoothConnected())
			Global.getBluetoothConnected(this);
		Global.setLevel((byte) 2);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				TAG);
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// A null adapter means the device has no Bluetooth, so no message is shown; otherwise the
		// toast appears only when Bluetooth is switched off.
		if (mBluetoothAdapter != null) {
			if (!mBluetoothAdapter.isEnabled()) {
				Toast.makeText(this, R.string.bluetooth_trunoff,

				Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.setLandscape(false);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);
		mainView = new MainView(this);
		setContentView(mainView);
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_EXIT, 0, R.string.exit);
		menu.add(0, MENU_PHASE, 1, R.string.exchangephase);
		menu.add(0, MENU_SETTING, 1, R.string.setting);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_EXIT:
			// Exit marks the signal as stopped in Global before the activity closes.
			Global.setSignalStoped(true);
			lowstop = true;

			finish();
			break;
		case MENU_PHASE:{
			// Flips and saves the flag: false becomes true, written under "ExchangePhase" with a
			// synchronous commit, so the next onCreate reads true.
			Global.setNeedExchangePhase(!Global.isNeedExchangePhase());
			editor.putBoolean("ExchangePhase", Global.isNeedExchangePhase());
			editor.commit();
		break;}
		case MENU_SETTING:
			AdvanceDialog dlg = new AdvanceDialog(this);
			dlg.show();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onDestroy() {
		Log.v(TAG, "onDestroy is Called.");
		super.onDestroy();
	}

}
