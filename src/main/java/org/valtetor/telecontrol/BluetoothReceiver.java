/*
 * Reacts only to the system's audio-becoming-noisy broadcast, by clearing Global's Bluetooth flag
 * and stopping the signal; every other action is ignored.
 */
package org.valtetor.telecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.valtetor.telecontrol.util.Global;

/**
 * Registered by the control screens. When the audio becomes noisy the Bluetooth output is gone:
 * it is marked disconnected, so the screens draw their not-connected layer, and the signal stops.
 */
public class BluetoothReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
			Global.setBluetoothConnected(false);
			// SignalThread checks this flag before each frame, so playback ends after the frame in
			// progress.
			Global.setSignalStoped(true);
		}
	}
}
