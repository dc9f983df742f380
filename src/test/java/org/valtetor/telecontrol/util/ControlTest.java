/*
 * Tests how Control maps design coordinates to screen pixels and its rectangle and circle hit
 * tests, together with Global.getValue and MathUtils geometry. The helper sets orientation and
 * screen size in Global before each Control is built, and the results follow those values. It
 * places a 100 by 50 bitmap centred at design point (320, 480). Each test works its expected
 * pixels from the scale and centring offset given in its comments.
 */
package org.valtetor.telecontrol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Control's scale and hit rules, and the value and geometry rules the control screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlTest {

	/**
	 * The Global values must be set before the constructor runs, because the expected positions
	 * follow the values in place when the Control is built.
	 */
	private static Control control(boolean landscape, int w, int h, Range rx, Range ry) {
		Global.setLandscape(landscape);
		Global.setwPixels(w);
		Global.sethPixels(h);
		return new Control(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 320, 480, rx, ry);
	}

	@Test
	public void portraitScalesByWidthAndCentresVertically() {
		// scale 1280 / 640 = 2, offset (2000 - 1920) / 2 = 40 on y
		Control c = control(false, 1280, 2000, null, null);
		assertEquals(200, c.getWidth());
		assertEquals(100, c.getHeight());
		assertEquals(640f, c.getCirclePoint().getX(), 0.01f);
		assertEquals(1000f, c.getCirclePoint().getY(), 0.01f);
		assertEquals(50f, c.getRadius(), 0.01f);
		// min edges exclusive, max edges inclusive
		assertFalse(c.isRect(540, 1000));
		assertTrue(c.isRect(540.5f, 1000));
		assertTrue(c.isRect(740, 1050));
		assertFalse(c.isRect(740, 1050.5f));
		// A point exactly at the radius of 50 counts as inside; one pixel further does not.
		assertTrue(c.inCircle(640, 1050));
		assertFalse(c.inCircle(640, 1051));

		c = control(false, 1280, 2000, new Range(100, 10), new Range(200, 20));
		// the ranges scale too, and in portrait only y takes the offset
		assertTrue(c.isRect(21, 81));
		assertTrue(c.isRect(200, 440));
		assertFalse(c.isRect(21, 80));
		assertFalse(c.isRect(201, 440));
	}

	@Test
	public void landscapeScalesByHeightAndCentresHorizontally() {
		// scale 1280 / 640 = 2, offset (2120 - 1920) / 2 = 100 on x
		Control c = control(true, 2120, 1280, null, null);
		// x is 320 * 2 + 100 = 740, while y is 480 * 2 with no offset.
		assertEquals(740f, c.getCirclePoint().getX(), 0.01f);
		assertEquals(960f, c.getCirclePoint().getY(), 0.01f);
		// The rectangle's right edge is 740 + 100 = 840 and its bottom edge is 960 + 50 = 1010.
		assertTrue(c.isRect(840, 1010));
		assertFalse(c.isRect(841, 1010));

		// in landscape only x takes the offset
		c = control(true, 2120, 1280, new Range(100, 10), new Range(200, 20));
		// On x, 20 and 200 shift by 100 to 120 exclusive through 300 inclusive. On y, the bounds
		// stay at 40 exclusive through 400 inclusive.
		assertTrue(c.isRect(121, 41));
		assertFalse(c.isRect(120, 41));
		assertTrue(c.isRect(300, 400));
		assertFalse(c.isRect(300, 401));
	}

	@Test
	public void setCirclePointMovesTheImageButNotTheHitArea() {
		// A 640 by 960 screen gives scale 1 and no offset.
		Control c = control(false, 640, 960, null, null);
		c.setCirclePoint(new Point(100, 100));
		// The image is recentred on (100, 100), so its left is 100 - 50 = 50 and its top is 100 -
		// 25 = 75. The hit rectangle stays around (320, 480).
		assertEquals(50f, c.getLeft(), 0.01f);
		assertEquals(75f, c.getTop(), 0.01f);
		assertTrue(c.isRect(320, 480));
		assertFalse(c.isRect(100, 100));
	}

	@Test
	public void getValueScalesOffsetOverTheSpan() {
		// The value is offset * max / (end - start): with a span of 443 - 229 = 214, an offset of
		// 214 gives 255, and 180 * 32 / 360 gives 16.
		assertEquals(0, Global.getValue(229, 443, 0, 255));
		assertEquals(255, Global.getValue(229, 443, 214, 255));
		assertEquals(16, Global.getValue(538, 898, 180, 32));
		assertEquals(32, Global.getValue(538, 898, 360, 32));
	}

	@Test
	public void borderPointLiesOnTheRimTowardTheTarget() {
		Point centre = new Point(100, 100);
		// The direction (300, 400) has length 500, so the unit vector is (0.6, 0.8). Scaled by 50
		// it gives (30, 40), putting the rim point at (130, 140).
		Point rim = MathUtils.getBorderPoint(centre, new Point(400, 500), 50);
		assertEquals(130f, rim.getX(), 0.01f);
		assertEquals(140f, rim.getY(), 0.01f);
		assertEquals(50, MathUtils.getLength(centre, rim));
		assertEquals(500, MathUtils.getLength(centre, new Point(400, 500)));
		// A target straight up moves only y, by the radius: 100 - 50 = 50.
		rim = MathUtils.getBorderPoint(centre, new Point(100, 0), 50);
		assertEquals(100f, rim.getX(), 0.01f);
		assertEquals(50f, rim.getY(), 0.01f);
	}
}
