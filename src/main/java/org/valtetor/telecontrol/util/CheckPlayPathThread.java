/*
 * Watches the audio route on a background thread until the shared signal-stopped flag is set. It
 * mutes music and stops the signal when Bluetooth A2DP output is off, and it keeps the music
 * stream from staying at zero volume.
 */
package org.valtetor.telecontrol.util;

import android.content.Context;
import android.media.AudioManager;

public class CheckPlayPathThread extends Thread {
	boolean isBreak = false;
	private AudioManager am;
	Context context;

	public CheckPlayPathThread(Context context) {
		this.context = context;
		am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void run() {
		while (!Global.isSignalStoped()) {
			try {
				// Polls every four sleep units; an interrupt is only printed, and the loop carries
				// on checking.
				sleep(Global.SleepTime * 4);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Mute and stop the signal once Bluetooth A2DP output is gone
			if (!am.isBluetoothA2dpOn()) {
				am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				isBreak = true;
				Global.setSignalStoped(true);
				break;
			}
			// While A2DP is on, a muted music stream is raised to its maximum.
			int cur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (cur == 0) {
				int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
			}
		}
		// Runs after either exit path: a zero volume is set to 70% of max, truncated, so a maximum
		// of 15 gives (int) 10.5 = 10.
		int cur = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (cur == 0) {
			int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * 0.7), 0);
		}
	}
}
