/*
 * Drives the Start menu by taps on the PORTRAIT layout and checks which activity each tap opens.
 * Also checks what Global.getBluetoothConnected returns, the flag it stores and the toast it shows
 * for each failing condition, built from Screen.bluetooth plus one broken shadow setting. Every
 * test begins from Screen.awaitIdle and stops the signal afterwards, because Global's state is
 * static and carries over between tests. Toast text is read from ShadowToast.
 */
package com.dallavan.telecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.valtetor.telecontrol.util.Global;

/**
 * The start menu and the Bluetooth check that guards the control screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PORTRAIT)
public class StartTest {

	@Before
	public void awaitIdle() throws Exception {
		Screen.awaitIdle();
	}

	@After
	public void stopSignal() {
		Global.setSignalStoped(true);
	}

	@Test
	public void startMenuRaisesVolumeAndOpensItsScreens() {
		AudioManager am = Screen.audio();
		// The volume is set to 1 first, so the next assertion shows that creating Start raised the
		// music stream to its maximum.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		Start start = Robolectric.setupActivity(Start.class);
		assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Bluetooth is set up only after Start is created and the taps still see it, so the
		// connection check runs when a control screen is chosen.
		Screen.bluetooth(true);
		Screen.tap(start, 320, 272);
		assertEquals(Manual.class.getName(), Screen.started(start));
		Screen.tap(start, 320, 412);
		assertEquals(Motion.class.getName(), Screen.started(start));
		Screen.tap(start, 320, 550);
		assertEquals(Option.class.getName(), Screen.started(start));
		Screen.tap(start, 320, 690);
		assertEquals(Help.class.getName(), Screen.started(start));
		// This tap finishes Start instead of starting another activity.
		Screen.tap(start, 108, 894);
		assertTrue(start.isFinishing());
	}

	@Test
	public void controlScreensNeedAConnectedDevice() {
		Start start = Robolectric.setupActivity(Start.class);
		// With the adapter enabled and paired but A2DP off, both control-screen taps lead to
		// NoConnect.
		Screen.bluetooth(false);
		Screen.tap(start, 320, 272);
		assertEquals(NoConnect.class.getName(), Screen.started(start));
		assertEquals("No Bluetooth audio device is connected", ShadowToast.getTextOfLatestToast());
		Screen.tap(start, 320, 412);
		assertEquals(NoConnect.class.getName(), Screen.started(start));
	}

	@Test
	public void bluetoothCheckSaysWhyItFails() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Screen.bluetooth(true);
		// getBluetoothConnected returns its result and also stores it; isBluetoothConnected reads
		// the stored value back.
		assertTrue(Global.getBluetoothConnected(RuntimeEnvironment.getApplication()));
		assertTrue(Global.isBluetoothConnected());

		// Each case resets with bluetooth(true) and then breaks a single condition, so the toast
		// names that condition.
		Screen.bluetooth(false);
		assertCheckFails("No Bluetooth audio device is connected");

		Screen.bluetooth(true);
		shadowOf(adapter).setBondedDevices(Collections.emptySet());
		assertCheckFails("No Bluetooth device is paired");

		Screen.bluetooth(true);
		// The paired device from bluetooth(true) is still set here, so only the disabled adapter
		// fails the check.
		shadowOf(adapter).setEnabled(false);
		assertCheckFails("Bluetooth is turned off");

		// The adapter is still disabled from the step before, yet the unsupported message wins, so
		// that condition is checked ahead of the others.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertCheckFails("This device has no Bluetooth");
	}

	@Test
	public void noisyAudioOnManualMarksDisconnectedAndStopsSignal() {
		Screen.bluetooth(true);
		// The connected flag is stored before Manual starts. The next assertion shows that
		// creating Manual clears the stop flag and so starts the signal.
		Global.getBluetoothConnected(RuntimeEnvironment.getApplication());
		Manual manual = Robolectric.setupActivity(Manual.class);
		assertFalse(Global.isSignalStoped());
		manual.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		// The broadcast is delivered only when the main looper idles.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(Global.isBluetoothConnected());
		assertTrue(Global.isSignalStoped());
	}

	private static void assertCheckFails(String toast) {
		// A failing check returns false and also clears the stored flag; the latest toast must
		// match the text exactly.
		assertFalse(Global.getBluetoothConnected(RuntimeEnvironment.getApplication()));
		assertFalse(Global.isBluetoothConnected());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}
}
