/*
 * Holds, in static fields, the state that the screens and the signal thread share: the control
 * bytes played in each frame, the mode and phase flags, the Bluetooth and signal flags, and the
 * display size. Screens write the values and SignalThread reads them for every frame it builds, so
 * a change takes effect in the next frame. getBluetoothConnected is the one method that does real
 * work: it checks the adapter and audio route and records the result.
 */
package org.valtetor.telecontrol.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.dallavan.telecontrol.activity.R;

/**
 * State shared by the screens and the signal: the control values, the flags and the screen size.
 */
public class Global {
	/**
	 * AudioTrack buffer as a multiple of its minimum size ("buffer_x").
	 */
	public static int Multiple = 2;
	/**
	 * Length of one signal frame in milliseconds ("frame_length").
	 */
	public static int SleepTime = 60;

	/**
	 * Throttle, sent first in each frame. The default of 255 is also the value the emergency stop
	 * forces.
	 */
	private static int power = 255;
	/**
	 * leftRight and headBack start at 16, the value the tests see the stick return to on release.
	 */
	private static byte leftRight = 16;
	private static byte headBack = 16;
	/**
	 * Trim, starting at 32.
	 */
	private static byte leftRight2 = 32;
	/**
	 * Set to 0, 1 or 2 by the options page; starts at 2.
	 */
	private static byte level = 2;
	private static boolean lightOn;
	private static boolean emergencyStop;
	private static boolean manualmode;
	private static boolean landscape;
	private static boolean needExchangePhase;
	/**
	 * Starts true, so no signal plays until a screen clears it.
	 */
	private static boolean signalStoped = true;
	private static boolean bluetoothConnected;
	/**
	 * Display size in pixels, written on resume by pages such as VideoTurtorial before they build
	 * their view.
	 */
	private static int wPixels;
	private static int hPixels;

	/**
	 * offset's share of max - min, scaled to range: 0 at min, range at max.
	 */
	public static int getValue(float min, float max, float offset, int range) {
		// min is used only through max - min, so offset must already be measured from min.
		// Example: min 100, max 300, offset 50, range 32 gives round(50 / 200 * 32) = 8. When min
		// equals max the float division gives infinity or NaN, which Math.round turns into an
		// extreme int or 0.
		return Math.round(offset / (max - min) * range);
	}

	/**
	 * Looks for a Bluetooth audio connection. Each missing step gives false with a toast saying
	 * which; the result is kept for isBluetoothConnected.
	 */
	public static boolean getBluetoothConnected(Context context) {
		// 0 means every check passed; otherwise this holds the string resource of the first check
		// that failed.
		int reason = 0;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The checks run in order and stop at the first failure: no adapter, adapter off, nothing
		// paired, and finally A2DP audio not routed to Bluetooth.
		if (adapter == null) {
			reason = R.string.no_bluetooth;
		} else if (!adapter.isEnabled()) {
			reason = R.string.bluetooth_trunoff;
		} else if (adapter.getBondedDevices().isEmpty()) {
			reason = R.string.no_paired;
		} else if (!am.isBluetoothA2dpOn()) {
			reason = R.string.headset_not_connected;
		}
		if (reason != 0) {
			Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
		}
		// Stored even on failure, so a failed check also clears a flag that was set true earlier.
		bluetoothConnected = reason == 0;
		return bluetoothConnected;
	}

	public static boolean isBluetoothConnected() {
		return bluetoothConnected;
	}

	public static void setBluetoothConnected(boolean bluetoothConnected) {
		Global.bluetoothConnected = bluetoothConnected;
	}

	public static int getPower() {
		return power;
	}

	public static void setPower(int power) {
		Global.power = power;
	}

	public static byte getLeftRight() {
		return leftRight;
	}

	public static void setLeftRight(byte leftRight) {
		Global.leftRight = leftRight;
	}

	public static byte getHeadBack() {
		return headBack;
	}

	public static void setHeadBack(byte headBack) {
		Global.headBack = headBack;
	}

	public static byte getLeftRight2() {
		return leftRight2;
	}

	public static void setLeftRight2(byte leftRight2) {
		Global.leftRight2 = leftRight2;
	}

	public static byte getLevel() {
		return level;
	}

	public static void setLevel(byte level) {
		Global.level = level;
	}

	public static boolean isLightOn() {
		return lightOn;
	}

	public static void setLightOn(boolean lightOn) {
		Global.lightOn = lightOn;
	}

	public static boolean isEmergencyStop() {
		return emergencyStop;
	}

	public static void setEmergencyStop(boolean emergencyStop) {
		Global.emergencyStop = emergencyStop;
	}

	public static boolean isManualmode() {
		return manualmode;
	}

	public static void setManualmode(boolean manualmode) {
		Global.manualmode = manualmode;
	}

	public static boolean isLandscape() {
		return landscape;
	}

	public static void setLandscape(boolean landscape) {
		Global.landscape = landscape;
	}

	public static boolean isNeedExchangePhase() {
		return needExchangePhase;
	}

	public static void setNeedExchangePhase(boolean needExchangePhase) {
		Global.needExchangePhase = needExchangePhase;
	}

	public static boolean isSignalStoped() {
		return signalStoped;
	}

	public static void setSignalStoped(boolean signalStoped) {
		Global.signalStoped = signalStoped;
	}

	public static int getwPixels() {
		return wPixels;
	}

	public static void setwPixels(int wPixels) {
		Global.wPixels = wPixels;
	}

	public static int gethPixels() {
		return hPixels;
	}

	public static void sethPixels(int hPixels) {
		Global.hPixels = hPixels;
	}
}
