/*
 * Runs on its own thread. It opens a streaming AudioTrack and starts a CheckPlayPathThread. It
 * then keeps encoding Global's current values into PCM frames and writing them until Global
 * reports the signal stopped, after which it stops and releases the track. buildFrame does the
 * encoding, and put advances a write position shared across one frame's sample array.
 */
package org.valtetor.telecontrol.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays Global's control values as audio, one frame after another, until the signal is stopped.
 *
 * The audio is 44100 Hz, mono, 16-bit signed PCM, little-endian. One frame lasts Global.SleepTime
 * milliseconds (44100 * SleepTime / 1000 samples, never fewer than the pulses need). It starts
 * with the pulses and is silent (0) after them. A unit is 8 samples; "high" is +24000, "low" is
 * -24000:
 * - lead-in: 4 units high, 1 unit low;
 * - then 7 bytes, each most significant bit first, a bit being 1 unit high for 0 or 2 units high
 * for 1, each followed by 1 unit low;
 * - the bytes: throttle (Global's power, 255 while the emergency stop holds), left-right,
 * head-back, trim (leftRight2), level, light (1 on, 0 off), and a check byte, the sum of
 * the six others modulo 256.
 * When Global.isNeedExchangePhase() every sample is negated, so high and low swap.
 */
public class SignalThread extends Thread {
	public static final int SAMPLE_RATE = 44100;
	public static final int UNIT = 8;
	private static final short LEVEL = 24000;

	private Context context;
	/**
	 * Next sample index in the frame being built. It is reset to 0 at the start of every
	 * buildFrame, so two buildFrame calls must not overlap.
	 */
	private int position;

	public SignalThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// The buffer is the platform minimum times Global.Multiple, read once when the thread
		// starts; a later change applies only to a new thread.
		int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				minSize * Global.Multiple, AudioTrack.MODE_STREAM);
		track.play();
		new CheckPlayPathThread(context).start();
		// The stop flag is read once per frame. A stream-mode write blocks until its data is
		// queued, so the loop is paced by playback rather than by a sleep.
		while (!Global.isSignalStoped()) {
			byte[] frame = buildFrame();
			track.write(frame, 0, frame.length);
		}
		track.stop();
		track.release();
	}

	/**
	 * One frame of PCM bytes built from Global's current values.
	 */
	public byte[] buildFrame() {
		// The emergency stop overrides the throttle for the frame without changing Global's stored
		// power.
		int power = Global.isEmergencyStop() ? 255 : Global.getPower();
		int[] values = { power, Global.getLeftRight(), Global.getHeadBack(),
				Global.getLeftRight2(), Global.getLevel(), Global.isLightOn() ? 1 : 0, 0 };
		// Only the low 8 bits of the sum are sent, which gives the modulo 256. Example: 255 + 16 +
		// 16 + 32 + 2 + 0 = 321, and 321 & 255 = 65 is sent.
		for (int i = 0; i < 6; i++) {
			values[6] += values[i];
		}
		// lead-in plus 7 bytes of at most 3 units a bit
		int pulses = UNIT * (5 + values.length * 8 * 3);
		// Example with SleepTime 60: 44100 * 60 / 1000 = 2646 samples, well above pulses = 8 * (5
		// + 168) = 1384. The samples after the pulses keep the array's initial zeros.
		int samples = Math.max(SAMPLE_RATE * Global.SleepTime / 1000, pulses);
		short sign = (short) (Global.isNeedExchangePhase() ? -1 : 1);
		short[] pcm = new short[samples];
		position = 0;
		put(pcm, LEVEL * sign, 4);
		put(pcm, -LEVEL * sign, 1);
		for (int value : values) {
			for (int bit = 7; bit >= 0; bit--) {
				// A 0 bit gives 1 high unit and a 1 bit gives 2; the low unit after each bit marks
				// its end.
				put(pcm, LEVEL * sign, ((value >> bit) & 1) + 1);
				put(pcm, -LEVEL * sign, 1);
			}
		}
		// Little-endian: low byte first, then the high byte taken by an arithmetic shift.
		byte[] frame = new byte[samples * 2];
		for (int i = 0; i < samples; i++) {
			frame[2 * i] = (byte) pcm[i];
			frame[2 * i + 1] = (byte) (pcm[i] >> 8);
		}
		return frame;
	}

	/**
	 * Writes units * UNIT copies of level starting at position and leaves position just after
	 * them. pcm must be large enough for every put in the frame.
	 */
	private void put(short[] pcm, int level, int units) {
		for (int i = 0; i < units * UNIT; i++) {
			pcm[position++] = (short) level;
		}
	}
}
