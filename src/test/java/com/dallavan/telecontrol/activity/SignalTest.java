/*
 * Checks the frames that SignalThread writes to its AudioTrack. A listener on ShadowAudioTrack
 * copies each written buffer into a queue, and decode reads the seven byte values back out of the
 * 16-bit samples. Some tests call buildFrame directly with a null context; others start the thread
 * or drive Manual by touch, then wait on the queue. listen and stop bracket each test, so static
 * Global state and leftover threads from earlier tests do not leak into the frames.
 */
package com.dallavan.telecontrol.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.MotionEvent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.util.SignalThread;

/**
 * The control signal: frames as SignalThread's top comment describes them, decoded here by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalTest {
	/**
	 * A blocking queue is used because the listener runs on the audio-writing thread while the
	 * test polls on its own thread.
	 */
	private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();
	/**
	 * Holds the track of the most recent write; tests read it only after a frame has arrived.
	 */
	private AudioTrack written;
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		@Override
		public void onAudioDataWritten(AudioTrack track, byte[] data, android.media.AudioFormat format) {
			written = track;
			frames.offer(data);
		}
	};

	@Before
	public void listen() throws Exception {
		// Earlier threads are joined before the listener is added, so none of them can add frames
		// to this test's queue. The phase flag is reset because one test sets it and Global is
		// static.
		Screen.awaitIdle();
		ShadowAudioTrack.addAudioDataListener(listener);
		Global.setNeedExchangePhase(false);
	}

	@After
	public void stop() {
		// The signal is stopped before the listener is removed; awaitIdle in the next test's setup
		// then waits for the threads to end.
		Global.setSignalStoped(true);
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	@Test
	@Config(qualifiers = Screen.LANDSCAPE)
	public void manualScreenValuesReachTheAudioTrack() throws Exception {
		Screen.bluetooth(true);
		Global.getBluetoothConnected(RuntimeEnvironment.getApplication());
		Global.setLightOn(false);
		Manual manual = Robolectric.setupActivity(Manual.class);
		// The expected last value is the sum of the six before it, kept to its low byte: 128 + 24
		// + 8 + 32 + 2 + 1 = 195.
		Screen.touch(manual, MotionEvent.ACTION_DOWN, 243, 443);
		Screen.touch(manual, MotionEvent.ACTION_MOVE, 243, 336);
		Screen.tap(manual, 480, 562);
		Screen.touch(manual, MotionEvent.ACTION_DOWN, 718, 336);
		Screen.touch(manual, MotionEvent.ACTION_MOVE, 808, 246);
		assertArrayEquals(new int[] { 128, 24, 8, 32, 2, 1, (128 + 24 + 8 + 32 + 2 + 1) & 0xFF },
				nextDecoded());
		// After this tap the threads end. Clearing the queue after awaitThreads drops any frame
		// written before they stopped, so a 300 ms poll that comes back empty shows that nothing
		// more is sent.
		Screen.tap(manual, 78, 44);
		Screen.awaitThreads();
		frames.clear();
		assertEquals(null, frames.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void emergencyStopSendsRestingThrottle() {
		// With the emergency stop held, the first decoded value is 255 whatever the power. Once it
		// is released, the value is the set power, 40.
		Global.setPower(40);
		Global.setEmergencyStop(true);
		assertEquals(255, decode(new SignalThread(null).buildFrame())[0]);
		Global.setEmergencyStop(false);
		assertEquals(40, decode(new SignalThread(null).buildFrame())[0]);
	}

	@Test
	public void exchangePhaseInvertsEverySample() {
		byte[] plain = new SignalThread(null).buildFrame();
		Global.setNeedExchangePhase(true);
		byte[] inverted = new SignalThread(null).buildFrame();
		// Each 16-bit sample is exactly negated, and decode takes its polarity from sample 0, so
		// both frames still decode to the same values.
		for (int i = 0; i < plain.length / 2; i++) {
			assertEquals(-sample(plain, i), sample(inverted, i));
		}
		assertArrayEquals(decode(plain), decode(inverted));
	}

	@Test
	public void frameLengthFollowsSleepTime() {
		Global.SleepTime = 50;
		// SleepTime is in milliseconds, and each mono 16-bit sample takes two bytes. Multiplying
		// before dividing keeps integer division from truncating the sample count early.
		assertEquals(SignalThread.SAMPLE_RATE * 50 / 1000 * 2, new SignalThread(null).buildFrame().length);
		Global.SleepTime = 80;
		assertEquals(SignalThread.SAMPLE_RATE * 80 / 1000 * 2, new SignalThread(null).buildFrame().length);
	}

	@Test
	public void bufferFollowsMultipleAndSignalEndsWhenA2dpDrops() throws Exception {
		Screen.bluetooth(true);
		Global.Multiple = 3;
		// SleepTime and Multiple are static and are not restored after this test.
		Global.SleepTime = 5;
		int min = AudioTrack.getMinBufferSize(SignalThread.SAMPLE_RATE,
				android.media.AudioFormat.CHANNEL_OUT_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT);
		Global.setSignalStoped(false);
		SignalThread thread = new SignalThread(RuntimeEnvironment.getApplication());
		thread.start();
		assertTrue(frames.poll(10, TimeUnit.SECONDS) != null);
		// getMinBufferSize returns bytes; halving it gives 16-bit mono frames, and Multiple scales
		// that, e.g. a 1000-byte minimum gives 3 * 1000 / 2 = 1500 frames.
		assertEquals(min * 3 / 2, written.getBufferSizeInFrames());
		// Still alive after 100 ms shows the thread keeps running while A2DP stays on.
		Thread.sleep(100);
		assertTrue(thread.isAlive());

		// the CheckPlayPathThread that SignalThread starts mutes and stops the signal, then
		// restores the zeroed volume to 70 %
		Screen.audio().setBluetoothA2dpOn(false);
		Screen.awaitThreads();
		assertFalse(thread.isAlive());
		assertTrue(Global.isSignalStoped());
		AudioManager am = Screen.audio();
		// The volume is restored to 70 % of the maximum, truncated by the cast: a maximum of 15
		// gives (int) 10.5 = 10.
		assertEquals((int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7),
				am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void signalThreadEndsWhenStopped() throws Exception {
		Screen.bluetooth(true);
		// awaitIdle in listen left the stop flag set, so it must be cleared before the thread
		// starts.
		Global.setSignalStoped(false);
		SignalThread thread = new SignalThread(RuntimeEnvironment.getApplication());
		thread.start();
		assertTrue(frames.poll(10, TimeUnit.SECONDS) != null);
		Global.setSignalStoped(true);
		Screen.awaitThreads();
		assertFalse(thread.isAlive());
	}

	/** A frame built after the call: the first one taken may have been built before it. */
	private int[] nextDecoded() throws InterruptedException {
		// Each poll waits up to 10 s. If the second poll times out, decode gets null and throws.
		frames.clear();
		frames.poll(10, TimeUnit.SECONDS);
		return decode(frames.poll(10, TimeUnit.SECONDS));
	}

	private static int sample(byte[] frame, int i) {
		// Little-endian: the low byte is masked so it is not sign-extended, and the high byte
		// keeps its sign, e.g. bytes 0x00, 0x80 give -32768.
		return (short) ((frame[2 * i] & 0xFF) | (frame[2 * i + 1] << 8));
	}

	/** Reads the seven bytes of a frame by the pulse lengths given in SignalThread's comment. */
	static int[] decode(byte[] frame) {
		// Polarity comes from the first sample, so a phase-inverted frame decodes to the same
		// values. Reading starts 5 UNIT samples in, which skips the lead-in.
		int high = sample(frame, 0) > 0 ? 1 : -1;
		int i = 5 * SignalThread.UNIT;
		int[] values = new int[7];
		for (int b = 0; b < 7; b++) {
			for (int bit = 0; bit < 8; bit++) {
				int run = 0;
				// A sample of exactly 0 also ends a run.
				while (sample(frame, i) * high > 0) {
					run++;
					i++;
				}
				// Bits arrive most significant first. A high run longer than UNIT is a 1, so a run
				// of 2 UNIT reads as 1 and a run of exactly UNIT as 0. One UNIT of gap is then
				// skipped before the next bit.
				values[b] = values[b] << 1 | (run > SignalThread.UNIT ? 1 : 0);
				i += SignalThread.UNIT;
			}
		}
		return values;
	}
}
