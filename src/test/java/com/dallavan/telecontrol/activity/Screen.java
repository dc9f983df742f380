/*
 * Drives activities under Robolectric by dispatching synthetic touch events and then draining the
 * main looper, reads back what the content view draws, and sets up the shadowed Bluetooth adapter
 * and audio routing. Global's flags and the worker threads outlive each test, so tests call
 * awaitIdle first. awaitIdle stops the signal, joins those threads through awaitThreads, and only
 * then releases the emergency stop. awaitEmergencyStop polls a flag that another thread sets.
 */
package com.dallavan.telecontrol.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.valtetor.telecontrol.util.Global;

/**
 * Touches a screen where its controls are drawn, and sets up the phone's Bluetooth audio.
 */
final class Screen {
	/**
	 * At mdpi one dp is one pixel, so these qualifiers give a 640 by 960 pixel screen, and the
	 * coordinates tests pass to tap and touch are screen pixels; LANDSCAPE swaps the sides.
	 */
	static final String PORTRAIT = "w640dp-h960dp-port-mdpi";
	static final String LANDSCAPE = "w960dp-h640dp-land-mdpi";

	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Down time and event time are both now, and the final 0 is the meta state. Idling the main
	 * looper after dispatch runs whatever the activity posted in response, so the caller can
	 * assert at once.
	 */
	static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Stops the signal, waits for the threads that earlier tests started, then releases the
	 * emergency stop: Global is static and those threads outlive their tests.
	 */
	static void awaitIdle() throws InterruptedException {
		Global.setSignalStoped(true);
		awaitThreads();
		Global.setEmergencyStop(false);
	}

	/** Waits, at most 10 s, until no SignalThread, CheckPlayPathThread or EmergencyStopThread runs. */
	static void awaitThreads() throws InterruptedException {
		// One deadline is shared by every matching thread, so the total wait stays near 10 s
		// rather than 10 s per thread. Math.max keeps the argument at least 1, because join(0)
		// would wait forever once the deadline has passed.
		long end = System.currentTimeMillis() + 10000;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Threads are matched by the suffix of their class name, and only against the snapshot
			// taken here, so a thread started during the wait is not joined.
			String name = thread.getClass().getName();
			if (name.endsWith("SignalThread") || name.endsWith("CheckPlayPathThread")
					|| name.endsWith("$EmergencyStopThread")) {
				thread.join(Math.max(1, end - System.currentTimeMillis()));
				assertFalse(name + " still runs", thread.isAlive());
			}
		}
	}

	/** Waits, at most 10 s, until the emergency stop is held, or released; true once it is. */
	static boolean awaitEmergencyStop(boolean held) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// The check after the loop repeats the comparison, so a change that lands right at the
		// deadline still counts.
		while (Global.isEmergencyStop() != held && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		return Global.isEmergencyStop() == held;
	}

	/** The class name of the activity started last, or null. */
	static String started(Activity activity) {
		// Each call takes one intent off the shadow's queue of started activities, so a second
		// call after a single start returns null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static View content(Activity activity) {
		// The content frame holds the view given to setContentView as its first child.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The colour the activity's view draws at x, y. */
	static int pixel(Activity activity, int x, int y) {
		return shown(activity).getPixel(x, y);
	}

	/** What the activity's view draws. */
	static Bitmap shown(Activity activity) {
		View view = content(activity);
		// The view must already be laid out, because its current width and height size the bitmap;
		// ARGB_8888 keeps alpha, so getPixel values compare with decoded resources.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The colour of a raw image's corner. */
	static int color(int raw) {
		// Reads the resource as decoded at the test density and returns pixel (2, 2), just inside
		// the top-left corner.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), raw)
				.getPixel(2, 2);
	}

	/** An enabled adapter with one paired device, and music routed over A2DP when a2dp is set. */
	@SuppressWarnings("deprecation")
	static void bluetooth(boolean a2dp) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is enabled and paired on every call, so passing false breaks only the A2DP
		// route; this lets a test reach the "no audio device connected" case on its own.
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(
				Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
		// setBluetoothA2dpOn is deprecated, hence the suppression on this method.
		audio().setBluetoothA2dpOn(a2dp);
	}

	static AudioManager audio() {
		return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}
}
