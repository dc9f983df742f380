/*
 * Exercises the main activity, TelCtrlActivity: its menu view's buttons, the wake lock it holds
 * while in front, the Bluetooth toast, and the options menu items for exit, phase exchange and the
 * settings dialog. Stored choices are checked through the Settings preferences, which the activity
 * and AdvanceDialog read and write.
 */
package com.dallavan.telecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.view.AdvanceDialog;
import org.valtetor.telecontrol.view.MainView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PORTRAIT)
public class MainMenuTest {

	@Test
	public void mainMenuOpensTipsAboutAndHelp() {
		TelCtrlActivity activity = Robolectric.setupActivity(TelCtrlActivity.class);
		assertTrue(Screen.content(activity) instanceof MainView);
		// Buttons run down the centre: y 336 opens Tips, 503 About and 670 Help. y 420 lies
		// between buttons and starts nothing.
		Screen.tap(activity, 320, 336);
		assertEquals(Tips.class.getName(), Screen.started(activity));
		Screen.tap(activity, 320, 503);
		assertEquals(About.class.getName(), Screen.started(activity));
		Screen.tap(activity, 320, 670);
		assertEquals(Help.class.getName(), Screen.started(activity));
		Screen.tap(activity, 320, 420);
		assertEquals(null, Screen.started(activity));
	}

	@Test
	public void startReadsPhaseAndHoldsWakeLockWhileInFront() {
		// The stored phase choice is read into Global when the activity starts, overriding the
		// false set just before.
		prefs().edit().putBoolean("ExchangePhase", true).commit();
		Global.setNeedExchangePhase(false);
		ActivityController<TelCtrlActivity> controller = Robolectric.buildActivity(TelCtrlActivity.class).setup();
		assertTrue(Global.isNeedExchangePhase());
		// ShadowPowerManager keeps the latest wake lock created; it must be held after resume and
		// released on pause.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void adapterOffGivesToast() {
		// With the adapter present but off, the second check fails, and its message is the toast
		// shown.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		Robolectric.setupActivity(TelCtrlActivity.class);
		assertEquals("Bluetooth is turned off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuExitStopsSignalAndCloses() {
		TelCtrlActivity activity = Robolectric.setupActivity(TelCtrlActivity.class);
		// Marks the signal running so that exit has something to stop.
		Global.setSignalStoped(false);
		// Menu ids: FIRST exits, FIRST + 1 toggles the phase, FIRST + 2 opens the settings.
		shadowOf(activity).clickMenuItem(Menu.FIRST);
		assertTrue(Global.isSignalStoped());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuExchangePhaseTogglesAndIsReadBack() {
		TelCtrlActivity activity = Robolectric.setupActivity(TelCtrlActivity.class);
		assertFalse(Global.isNeedExchangePhase());
		shadowOf(activity).clickMenuItem(Menu.FIRST + 1);
		assertTrue(Global.isNeedExchangePhase());
		assertTrue(prefs().getBoolean("ExchangePhase", false));
		// Cleared directly, then a fresh activity reads the saved true back. A second toggle on
		// the first activity then saves false.
		Global.setNeedExchangePhase(false);
		Robolectric.setupActivity(TelCtrlActivity.class);
		assertTrue(Global.isNeedExchangePhase());
		shadowOf(activity).clickMenuItem(Menu.FIRST + 1);
		assertFalse(prefs().getBoolean("ExchangePhase", true));
	}

	@Test
	public void settingsDialogShowsDefaultsAndOkRaisesToMinimums() {
		AdvanceDialog dialog = openSettings();
		// Default texts are 6, 50 and 12, and each text follows its seek bar as it moves.
		assertEquals("6", text(dialog, R.id.textView2));
		assertEquals("50", text(dialog, R.id.textView3));
		assertEquals("12", text(dialog, R.id.textView4));
		seek(dialog, R.id.seekBar1).setProgress(0);
		seek(dialog, R.id.seekBar2).setProgress(20);
		seek(dialog, R.id.seekBar3).setProgress(3);
		assertEquals("0", text(dialog, R.id.textView2));
		assertEquals("20", text(dialog, R.id.textView3));
		assertEquals("3", text(dialog, R.id.textView4));
		((Button) dialog.findViewById(R.id.okbtn)).performClick();
		// On OK, values below their minimum are stored raised: bar 1 at 0 stores buffer_x 1, bar 2
		// at 20 stores frame_length 33, and bar 3 at 3 stores sensitivity 5.
		assertEquals(1, prefs().getInt("buffer_x", 0));
		assertEquals(33, prefs().getInt("frame_length", 0));
		assertEquals(5, prefs().getInt("sensitivity", 0));
		assertFalse(dialog.isShowing());

		dialog = openSettings();
		// A frame length of 80, above its minimum, is stored as set, and buffer_x stays at the 1
		// saved by the first OK.
		seek(dialog, R.id.seekBar2).setProgress(80);
		((Button) dialog.findViewById(R.id.okbtn)).performClick();
		assertEquals(80, prefs().getInt("frame_length", 0));
		assertEquals(1, prefs().getInt("buffer_x", 0));
	}

	@Test
	public void settingsCancelSavesNothing() {
		AdvanceDialog dialog = openSettings();
		seek(dialog, R.id.seekBar1).setProgress(9);
		((Button) dialog.findViewById(R.id.cancelbtn)).performClick();
		// Cancel writes nothing, not even the value of the bar that was moved.
		assertFalse(prefs().contains("buffer_x"));
		assertFalse(dialog.isShowing());
	}

	private AdvanceDialog openSettings() {
		TelCtrlActivity activity = Robolectric.setupActivity(TelCtrlActivity.class);
		// The settings item opens an AdvanceDialog, and ShadowDialog returns the most recently
		// shown dialog.
		shadowOf(activity).clickMenuItem(Menu.FIRST + 2);
		return (AdvanceDialog) ShadowDialog.getLatestDialog();
	}

	private static SeekBar seek(AdvanceDialog dialog, int id) {
		return (SeekBar) dialog.findViewById(id);
	}

	private static String text(AdvanceDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs() {
		// The same Settings file the activity and the dialog use.
		return org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("Settings", Context.MODE_PRIVATE);
	}
}
