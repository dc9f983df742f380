/*
 * Drives the Manual and Motion activities through Robolectric and checks what they write into
 * Global and the Settings preferences. connect gives every test a connected Bluetooth state and an
 * accelerometer, and stopSignal sets the stop flag afterwards, because Global is static and
 * outlives each test. Touches and taps are in screen pixels for the configured screen, and tilt
 * feeds accelerometer readings to whatever listeners the screen registered.
 */
package com.dallavan.telecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.view.ManualView;

/**
 * The two control screens: Manual on a landscape 960x640 screen, Motion on a portrait 640x960 one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlScreensTest {
	/**
	 * Robolectric's SensorManager for the application, with an accelerometer added so the Motion
	 * screen finds one.
	 */
	private SensorManager sensors;

	@Before
	public void connect() throws Exception {
		Screen.awaitIdle();
		// Bluetooth is made available and then checked through Global, so the connected flag is
		// true before any screen is built.
		Screen.bluetooth(true);
		Global.getBluetoothConnected(RuntimeEnvironment.getApplication());
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void stopSignal() {
		// Ends the frame loop of any SignalThread a screen started.
		Global.setSignalStoped(true);
	}

	@Test
	@Config(qualifiers = Screen.LANDSCAPE)
	public void manualThrottleAndSteering() {
		Manual manual = Robolectric.setupActivity(Manual.class);
		assertEquals(255, Global.getPower());
		// On the left pad at x 243, power starts at 255 and falls as the touch moves up: 128 at y
		// 336 and 0 at y 200. At y 480 it is 255 again, so beyond either end the value stays at 0
		// or 255.
		Screen.touch(manual, MotionEvent.ACTION_DOWN, 243, 443);
		Screen.touch(manual, MotionEvent.ACTION_MOVE, 243, 336);
		assertEquals(128, Global.getPower());
		Screen.touch(manual, MotionEvent.ACTION_MOVE, 243, 200);
		assertEquals(0, Global.getPower());
		Screen.touch(manual, MotionEvent.ACTION_MOVE, 243, 480);
		assertEquals(255, Global.getPower());
		Screen.touch(manual, MotionEvent.ACTION_UP, 243, 480);

		// The touch starts at (718, 336). A move 90 pixels right and up gives leftRight 24 and
		// headBack 8, each 8 from 16. A move 250 pixels straight down gives headBack 32 with
		// leftRight back at 16, and 364 down still gives 32.
		Screen.touch(manual, MotionEvent.ACTION_DOWN, 718, 336);
		Screen.touch(manual, MotionEvent.ACTION_MOVE, 808, 246);
		assertEquals(24, Global.getLeftRight());
		assertEquals(8, Global.getHeadBack());
		Screen.touch(manual, MotionEvent.ACTION_MOVE, 718, 586);
		assertEquals(16, Global.getLeftRight());
		assertEquals(32, Global.getHeadBack());
		Screen.touch(manual, MotionEvent.ACTION_MOVE, 718, 700);
		assertEquals(32, Global.getHeadBack());
		// Releasing returns both steering values to 16, wherever the finger is.
		Screen.touch(manual, MotionEvent.ACTION_UP, 718, 586);
		assertEquals(16, Global.getLeftRight());
		assertEquals(16, Global.getHeadBack());
	}

	@Test
	@Config(qualifiers = Screen.LANDSCAPE)
	public void manualTrimLightSettingsAndBack() throws Exception {
		Manual manual = Robolectric.setupActivity(Manual.class);
		// Trim starts at 32. The left button at (330, 610) lowers it by one and the right button
		// at (630, 610) raises it, and each change is saved under l_or_r_trim. A raise at 63 and a
		// lower at 1 leave the value unchanged.
		assertEquals(32, Global.getLeftRight2());
		Screen.tap(manual, 330, 610);
		assertEquals(31, Global.getLeftRight2());
		assertEquals(31, prefs().getInt("l_or_r_trim", 0));
		Screen.tap(manual, 630, 610);
		Screen.tap(manual, 630, 610);
		assertEquals(33, prefs().getInt("l_or_r_trim", 0));
		Global.setLeftRight2((byte) 63);
		Screen.tap(manual, 630, 610);
		assertEquals(63, Global.getLeftRight2());
		Global.setLeftRight2((byte) 1);
		Screen.tap(manual, 330, 610);
		assertEquals(1, Global.getLeftRight2());

		boolean light = Global.isLightOn();
		// The light button toggles, whatever its current state.
		Screen.tap(manual, 480, 562);
		assertEquals(!light, Global.isLightOn());

		// the stop holds from the tap until at least 2 s after it, then is released
		long tapped = System.currentTimeMillis();
		Screen.tap(manual, 440, 160);
		assertTrue(Screen.awaitEmergencyStop(true));
		assertTrue(Screen.awaitEmergencyStop(false));
		assertTrue(System.currentTimeMillis() - tapped >= 2000);

		// The button at (892, 45) must start Option.
		Screen.tap(manual, 892, 45);
		assertEquals(Option.class.getName(), Screen.started(manual));
		// back from the settings, the surface is made again and drawing starts again
		ManualView view = (ManualView) Screen.content(manual);
		// Creating, destroying and creating the surface again checks that drawing restarts after a
		// stop, not only on first creation.
		view.surfaceCreated(view.getHolder());
		view.surfaceDestroyed(view.getHolder());
		view.surfaceCreated(view.getHolder());
		assertTrue(awaitDrawing());
		view.surfaceDestroyed(view.getHolder());
		// The back button at (78, 44) stops the signal and finishes Manual.
		Screen.tap(manual, 78, 44);
		assertTrue(Global.isSignalStoped());
		assertTrue(manual.isFinishing());
	}

	@Test
	@Config(qualifiers = Screen.LANDSCAPE)
	public void manualTrimIsSavedAndSignalFollowsPauseAndResume() {
		// A trim stored before launch is loaded into Global by setup. The signal runs while the
		// screen is resumed and stops while it is paused.
		prefs().edit().putInt("l_or_r_trim", 40).commit();
		ActivityController<Manual> controller = Robolectric.buildActivity(Manual.class).setup();
		assertEquals(40, Global.getLeftRight2());
		assertFalse(Global.isSignalStoped());
		controller.pause();
		assertTrue(Global.isSignalStoped());
		controller.resume();
		assertFalse(Global.isSignalStoped());
	}

	@Test
	@Config(qualifiers = Screen.PORTRAIT)
	public void motionTiltSteers() {
		ActivityController<Motion> controller = Robolectric.buildActivity(Motion.class).setup();
		Motion motion = controller.get();
		// Readings are x then y. x -5 gives leftRight 21 and y 2 gives headBack 18. Readings of
		// 0.5 either way put both back at 16, and x -20 takes leftRight to 32.
		tilt(-5, 2);
		assertEquals(21, Global.getLeftRight());
		assertEquals(18, Global.getHeadBack());
		tilt(0.5f, -0.5f);
		assertEquals(16, Global.getLeftRight());
		assertEquals(16, Global.getHeadBack());
		tilt(-20, 0);
		assertEquals(32, Global.getLeftRight());
		assertEquals(16, Global.getHeadBack());
		// y -5 and y -30 both give 11. With manual mode on, a new reading leaves the last value in
		// place.
		tilt(0.5f, -5);
		assertEquals(11, Global.getHeadBack());
		tilt(0, -30);
		assertEquals(11, Global.getHeadBack());
		Global.setManualmode(true);
		tilt(0.5f, 0.5f);
		assertEquals(11, Global.getHeadBack());
		// Manual mode does not close the Motion screen.
		assertFalse(motion.isFinishing());

		// while paused the tilt is not read; on resume it steers again
		Global.setManualmode(false);
		controller.pause();
		tilt(-5, 2);
		assertEquals(11, Global.getHeadBack());
		controller.resume();
		tilt(-5, 2);
		assertEquals(21, Global.getLeftRight());
		assertEquals(18, Global.getHeadBack());
	}

	@Test
	@Config(qualifiers = Screen.PORTRAIT)
	public void motionUsesStoredSensitivity() {
		// A stored sensitivity of 6 makes x -5 give 19, where motionTiltSteers, with nothing
		// stored, gets 21.
		prefs().edit().putInt("sensitivity", 6).commit();
		Robolectric.setupActivity(Motion.class);
		tilt(-5, 0);
		assertEquals(19, Global.getLeftRight());
	}

	@Test
	@Config(qualifiers = Screen.PORTRAIT)
	public void motionControls() throws Exception {
		Motion motion = Robolectric.setupActivity(Motion.class);
		// Motion's throttle touch starts at (320, 800). Moving to y 682 gives 128 and moving to y
		// 530 gives 0.
		Screen.touch(motion, MotionEvent.ACTION_DOWN, 320, 800);
		Screen.touch(motion, MotionEvent.ACTION_MOVE, 320, 682);
		assertEquals(128, Global.getPower());
		Screen.touch(motion, MotionEvent.ACTION_MOVE, 320, 530);
		assertEquals(0, Global.getPower());
		Screen.touch(motion, MotionEvent.ACTION_UP, 320, 530);

		// The trim buttons are at y 624: the left one lowers the trim to 31 and saves it, and the
		// right one brings Global back to 32.
		Screen.tap(motion, 152, 624);
		assertEquals(31, prefs().getInt("l_or_r_trim", 0));
		Screen.tap(motion, 492, 624);
		assertEquals(32, Global.getLeftRight2());
		boolean light = Global.isLightOn();
		Screen.tap(motion, 524, 800);
		assertEquals(!light, Global.isLightOn());
		// The stop flag is set at once and later clears by itself.
		Screen.tap(motion, 74, 140);
		assertTrue(Global.isEmergencyStop());
		assertTrue(Screen.awaitEmergencyStop(false));
		// a second press while the first still holds keeps the stop for 2 s after itself
		Screen.tap(motion, 576, 140);
		assertTrue(Global.isEmergencyStop());
		// tapped is read after this pause, so the 2 s checked below count from the third press.
		Thread.sleep(500);
		long tapped = System.currentTimeMillis();
		Screen.tap(motion, 74, 140);
		assertTrue(Screen.awaitEmergencyStop(false));
		assertTrue(System.currentTimeMillis() - tapped >= 2000);
		// (572, 920) starts Option; (80, 920) is back, which stops the signal and finishes Motion.
		Screen.tap(motion, 572, 920);
		assertEquals(Option.class.getName(), Screen.started(motion));
		Screen.tap(motion, 80, 920);
		assertTrue(Global.isSignalStoped());
		assertTrue(motion.isFinishing());
	}

	@Test
	@Config(qualifiers = Screen.PORTRAIT)
	public void motionDrawsNotConnectedLayerWhileDisconnected() {
		Motion motion = Robolectric.setupActivity(Motion.class);
		int noworking = Screen.color(R.raw.noworking);
		assertNotEquals(noworking, Screen.pixel(motion, 100, 480));
		// The flag is changed directly, with no broadcast, and the pixel at (100, 480) must then
		// match the noworking image.
		Global.setBluetoothConnected(false);
		assertEquals(noworking, Screen.pixel(motion, 100, 480));
	}

	/** Waits, at most 10 s, until a thread runs ManualView's drawing loop; true once one does. */
	private static boolean awaitDrawing() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Every live thread's stack is scanned for a frame in ManualView.run, with a new scan
			// every 10 ms.
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
				for (StackTraceElement frame : stack) {
					if (frame.getClassName().equals(ManualView.class.getName())
							&& frame.getMethodName().equals("run")) {
						return true;
					}
				}
			}
			Thread.sleep(10);
		}
		return false;
	}

	private void tilt(float x, float y) {
		// The event reaches the listeners registered on the shared SensorManager. z stays at 9.8,
		// about gravity when the device lies flat.
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, 9.8f }).build());
	}

	private static SharedPreferences prefs() {
		// The file in which the screens save trim and read sensitivity; Robolectric gives each
		// test a new application and so fresh preferences.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE);
	}
}
