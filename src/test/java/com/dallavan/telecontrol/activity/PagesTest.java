/*
 * Covers the portrait information pages. Each test launches a page with Robolectric, taps or
 * swipes at screen coordinates and then checks one or more of: which activity starts next, which
 * view is shown, the colour of chosen pixels, or whether the page finishes. Helpers check a back
 * button that closes a page, how a guide's page count behaves after a resume, and whether white
 * text lies on a bitmap row.
 */
package com.dallavan.telecontrol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.view.Gettingstarted_1_View;
import org.valtetor.telecontrol.view.Gettingstarted_2_View;
import org.valtetor.telecontrol.view.Gettingstarted_4_View;
import org.valtetor.telecontrol.view.Howtoplay3_View;
import org.valtetor.telecontrol.view.Howtoplay9_View;
import org.valtetor.telecontrol.view.MotionControl8View;
import org.valtetor.telecontrol.view.VideoTurtorialView;

/**
 * The portrait pages: tips, options, the help menu, the guides, troubleshooting and about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PORTRAIT)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

	@Test
	public void tipsContinueOpensStart() {
		Tips tips = Robolectric.setupActivity(Tips.class);
		Screen.tap(tips, 548, 894);
		assertEquals(Start.class.getName(), Screen.started(tips));
	}

	@Test
	public void optionSetsLevelAndDrawsItHighlighted() {
		Option option = Robolectric.setupActivity(Option.class);
		// Levels: y 412 gives 2, 536 gives 1 and 660 gives 0. The chosen button is drawn from its
		// _r image and the others from their plain one.
		Screen.tap(option, 320, 536);
		assertEquals(1, Global.getLevel());
		assertEquals(Screen.color(R.raw.intermediate_btn_r), Screen.pixel(option, 180, 500));
		assertEquals(Screen.color(R.raw.beginner_btn), Screen.pixel(option, 180, 380));
		Screen.tap(option, 320, 660);
		assertEquals(0, Global.getLevel());
		assertEquals(Screen.color(R.raw.advance_btn_r), Screen.pixel(option, 180, 620));
		assertEquals(Screen.color(R.raw.intermediate_btn), Screen.pixel(option, 180, 500));
		Screen.tap(option, 320, 412);
		assertEquals(2, Global.getLevel());
		assertEquals(Screen.color(R.raw.beginner_btn_r), Screen.pixel(option, 180, 380));
		// Back is at (108, 894) here and at (102, 894) on most other pages.
		Screen.tap(option, 108, 894);
		assertTrue(option.isFinishing());
	}

	@Test
	public void noConnectBackCloses() {
		// NoConnect's back button sits at (320, 746), away from the usual corner.
		assertBackCloses(NoConnect.class, 320, 746);
	}

	@Test
	public void helpMenuOpensItsPages() {
		Help help = Robolectric.setupActivity(Help.class);
		// The items are at y 230, 356, 480, 606 and 732, and opening one leaves Help running.
		Screen.tap(help, 320, 230);
		assertEquals(GettingStart1.class.getName(), Screen.started(help));
		Screen.tap(help, 320, 356);
		assertEquals(VideoTurtorial.class.getName(), Screen.started(help));
		Screen.tap(help, 320, 480);
		assertEquals(HowToPlay.class.getName(), Screen.started(help));
		Screen.tap(help, 320, 606);
		assertEquals(TroublesShooting.class.getName(), Screen.started(help));
		Screen.tap(help, 320, 732);
		assertEquals(CustomerService.class.getName(), Screen.started(help));
		assertFalse(help.isFinishing());
		Screen.tap(help, 108, 894);
		assertTrue(help.isFinishing());
	}

	@Test
	public void gettingStartedStepsFourPages() {
		GettingStart1 guide = Robolectric.setupActivity(GettingStart1.class);
		// Next at (524, 897) three times reaches page 4, and previous at (112, 897) three times
		// returns to page 1. Previous on page 1 then closes the guide.
		for (int i = 0; i < 3; i++) {
			Screen.tap(guide, 524, 897);
		}
		assertTrue(Screen.content(guide) instanceof Gettingstarted_4_View);
		for (int i = 0; i < 3; i++) {
			Screen.tap(guide, 112, 897);
		}
		assertTrue(Screen.content(guide) instanceof Gettingstarted_1_View);
		assertFalse(guide.isFinishing());
		Screen.tap(guide, 112, 897);
		assertTrue(guide.isFinishing());

		guide = Robolectric.setupActivity(GettingStart1.class);
		// A fourth next, on page 4, closes the guide.
		for (int i = 0; i < 4; i++) {
			Screen.tap(guide, 524, 897);
		}
		assertTrue(guide.isFinishing());
		// Two nexts, a pause and resume, and one more next show page 2, so a resume starts the
		// guide again from page 1.
		assertTrue(nextAfterResume(GettingStart1.class) instanceof Gettingstarted_2_View);
	}

	@Test
	public void videoTutorialShowsAndBackCloses() {
		VideoTurtorial page = Robolectric.setupActivity(VideoTurtorial.class);
		assertTrue(Screen.content(page) instanceof VideoTurtorialView);
		// The centre pixel must match the tutorial image.
		assertEquals(Screen.color(R.raw.videoturtorial), Screen.pixel(page, 320, 480));
		Screen.tap(page, 102, 894);
		assertTrue(page.isFinishing());
	}

	@Test
	public void howToPlayOpensBothEightPageGuides() {
		HowToPlay menu = Robolectric.setupActivity(HowToPlay.class);
		// The items at y 416 and 600 open the manual and motion guides.
		Screen.tap(menu, 320, 416);
		assertEquals(HowToPlay2.class.getName(), Screen.started(menu));
		Screen.tap(menu, 320, 600);
		assertEquals(MotionControl1.class.getName(), Screen.started(menu));
		Screen.tap(menu, 102, 894);
		assertTrue(menu.isFinishing());

		HowToPlay2 manual = Robolectric.setupActivity(HowToPlay2.class);
		// Seven nexts reach Howtoplay9_View and an eighth closes the guide. nextAfterResume then
		// gives Howtoplay3_View, so this guide also restarts on resume.
		for (int i = 0; i < 7; i++) {
			Screen.tap(manual, 524, 897);
		}
		assertTrue(Screen.content(manual) instanceof Howtoplay9_View);
		Screen.tap(manual, 524, 897);
		assertTrue(manual.isFinishing());
		assertTrue(nextAfterResume(HowToPlay2.class) instanceof Howtoplay3_View);

		MotionControl1 motion = Robolectric.setupActivity(MotionControl1.class);
		for (int i = 0; i < 7; i++) {
			Screen.tap(motion, 524, 897);
		}
		// The motion guide likewise closes on the next after MotionControl8View.
		assertTrue(Screen.content(motion) instanceof MotionControl8View);
		Screen.tap(motion, 524, 897);
		assertTrue(motion.isFinishing());
	}

	@Test
	public void troubleshootingOpensItsPages() {
		TroublesShooting menu = Robolectric.setupActivity(TroublesShooting.class);
		// The items are at y 240, 361, 481, 601 and 721, and the last opens the same
		// CustomerService page as Help.
		Screen.tap(menu, 320, 240);
		assertEquals(NotResponding.class.getName(), Screen.started(menu));
		Screen.tap(menu, 320, 361);
		assertEquals(SpinningLeftOrRight.class.getName(), Screen.started(menu));
		Screen.tap(menu, 320, 481);
		assertEquals(FlyingErratically.class.getName(), Screen.started(menu));
		Screen.tap(menu, 320, 601);
		assertEquals(CannotLiftOff.class.getName(), Screen.started(menu));
		Screen.tap(menu, 320, 721);
		assertEquals(CustomerService.class.getName(), Screen.started(menu));
		Screen.tap(menu, 102, 894);
		assertTrue(menu.isFinishing());
		assertBackCloses(NotResponding.class, 102, 894);
		assertBackCloses(FlyingErratically.class, 102, 894);
	}

	@Test
	public void spinningPagesFollowVerticalSwipes() {
		SpinningLeftOrRight page = Robolectric.setupActivity(SpinningLeftOrRight.class);
		assertEquals(Screen.color(R.raw.spinning_lr_txt1), Screen.pixel(page, 320, 700));
		// The pixel at (320, 700) tells which text page shows. Moving up from y 500, the page is
		// still 1 at 450, becomes 2 at 400 and 3 at 200, and moving back down to 400 shows page 2
		// again.
		Screen.touch(page, MotionEvent.ACTION_DOWN, 320, 500);
		Screen.touch(page, MotionEvent.ACTION_MOVE, 320, 450);
		assertEquals(Screen.color(R.raw.spinning_lr_txt1), Screen.pixel(page, 320, 700));
		Screen.touch(page, MotionEvent.ACTION_MOVE, 320, 400);
		assertEquals(Screen.color(R.raw.spinning_lr_txt2), Screen.pixel(page, 320, 700));
		Screen.touch(page, MotionEvent.ACTION_MOVE, 320, 300);
		Screen.touch(page, MotionEvent.ACTION_MOVE, 320, 200);
		assertEquals(Screen.color(R.raw.spinning_lr_txt3), Screen.pixel(page, 320, 700));
		Screen.touch(page, MotionEvent.ACTION_MOVE, 320, 400);
		assertEquals(Screen.color(R.raw.spinning_lr_txt2), Screen.pixel(page, 320, 700));
		// a new touch, 100 pixels below where the last swipe ended, turns no page
		Screen.touch(page, MotionEvent.ACTION_UP, 320, 400);
		Screen.touch(page, MotionEvent.ACTION_DOWN, 320, 500);
		assertEquals(Screen.color(R.raw.spinning_lr_txt2), Screen.pixel(page, 320, 700));
		Screen.tap(page, 102, 894);
		assertTrue(page.isFinishing());
	}

	@Test
	public void cannotLiftOffHasTwoPages() {
		CannotLiftOff page = Robolectric.setupActivity(CannotLiftOff.class);
		// Only two pages: a 200-pixel move up shows the second, moving further up stays on it, and
		// moving down to 500 brings back the first.
		Screen.touch(page, MotionEvent.ACTION_DOWN, 320, 600);
		Screen.touch(page, MotionEvent.ACTION_MOVE, 320, 400);
		assertEquals(Screen.color(R.raw.troublesshooting4_txt2), Screen.pixel(page, 320, 700));
		Screen.touch(page, MotionEvent.ACTION_MOVE, 320, 250);
		assertEquals(Screen.color(R.raw.troublesshooting4_txt2), Screen.pixel(page, 320, 700));
		Screen.touch(page, MotionEvent.ACTION_MOVE, 320, 500);
		assertEquals(Screen.color(R.raw.troublesshooting4_txt1), Screen.pixel(page, 320, 700));
		Screen.tap(page, 102, 894);
		assertTrue(page.isFinishing());
	}

	@Test
	public void customerServiceBackCloses() {
		assertBackCloses(CustomerService.class, 102, 894);
	}

	@Test
	public void aboutDrawsManifestVersion() {
		// Clearing earlier log lines makes index 0 this page's first AboutView_TAG entry.
		ShadowLog.clear();
		About about = Robolectric.setupActivity(About.class);
		assertTrue(ShadowLog.getLogsForTag("AboutView_TAG").get(0).msg
				.startsWith("Version:1.0,Code:1,"));
		// the label is centred at y 808 and 2 pixels taller than its font on each side; the text
		// is drawn whole, below the label's top edge
		Paint font = new Paint();
		font.setTextSize(32);
		Paint.FontMetrics metrics = font.getFontMetrics();
		// Label height is descent minus top, rounded up, plus 4, and top is 808 minus half of
		// that. For example, a rounded-up 38 gives (38 + 4) / 2 = 21 and top 787.
		int top = 808 - ((int) Math.ceil(metrics.descent - metrics.top) + 4) / 2;
		Bitmap shown = Screen.shown(about);
		// No white on the label's top row means the text starts below it; white on row 808 means
		// it is drawn.
		assertFalse(inked(shown, top));
		assertTrue(inked(shown, 808));
		Screen.tap(about, 102, 894);
		assertTrue(about.isFinishing());
	}

	/** Whether the white text shows anywhere in row y. */
	private static boolean inked(Bitmap shown, int y) {
		// Only an exact Color.WHITE pixel counts; blended edge pixels do not.
		for (int x = 0; x < shown.getWidth(); x++) {
			if (shown.getPixel(x, y) == Color.WHITE) {
				return true;
			}
		}
		return false;
	}

	/** What a guide shows after two taps on next, a pause and resume, and one more tap on next. */
	private static View nextAfterResume(Class<? extends Activity> type) {
		// Built with a controller so that the same instance can be paused and resumed.
		ActivityController<? extends Activity> guide = Robolectric.buildActivity(type).setup();
		Screen.tap(guide.get(), 524, 897);
		Screen.tap(guide.get(), 524, 897);
		guide.pause().resume();
		Screen.tap(guide.get(), 524, 897);
		return Screen.content(guide.get());
	}

	/**
	 * Launches a fresh instance of type, checks that it is open, taps (x, y) and requires it to
	 * finish.
	 */
	private static void assertBackCloses(Class<? extends Activity> type, float x, float y) {
		Activity page = Robolectric.setupActivity(type);
		assertFalse(page.isFinishing());
		Screen.tap(page, x, y);
		assertTrue(page.isFinishing());
	}
}
