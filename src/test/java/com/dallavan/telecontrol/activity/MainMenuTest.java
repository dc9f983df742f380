package com.dallavan.telecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h960dp-port-mdpi")
public class MainMenuTest {

	@Test
	public void startOpensTips() {
		TelCtrlActivity activity = Robolectric.setupActivity(TelCtrlActivity.class);
		View view = activity.findViewById(android.R.id.content);
		View main = ((android.view.ViewGroup) view).getChildAt(0);
		System.out.println("size " + main.getWidth() + "x" + main.getHeight() + " " + org.valtetor.telecontrol.util.Global.getwPixels() + "x" + org.valtetor.telecontrol.util.Global.gethPixels());
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 320, 336, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 320, 336, 0));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Tips.class.getName(), next.getComponent().getClassName());
	}
}
