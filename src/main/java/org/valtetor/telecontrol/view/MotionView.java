/*
 * Runs the main control screen: a vertical throttle slider, a trim pair, light, emergency stop,
 * settings and back buttons, all painted from bitmaps. The constructor builds every Control,
 * renders the unchanging layer once into bgBitmap, seeds the shared Global state, loads saved
 * settings and starts a SignalThread. Touches change Global values (power, trim, light, emergency
 * stop) and request a redraw. drawGame reads those values back from Global to choose overlays, and
 * pressed flags set by onTouchEvent are cleared by the next drawGame.
 */
package org.valtetor.telecontrol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallavan.telecontrol.activity.Option;
import com.dallavan.telecontrol.activity.R;

import java.util.HashMap;
import java.util.Map;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.util.Point;
import org.valtetor.telecontrol.util.Range;
import org.valtetor.telecontrol.util.SignalThread;

public class MotionView extends View {
	private static final String TAG = "MotionHdpiView";
	private Bitmap bgBitmap=null;
	private Control mainsetbtn, mainsetbtn_r, mainemergency_stop_r, mainbg, bgStrip, back_btn,
			back_btn_r, emergency_stop, emergency_stop_l, emergency_stop_r, btDisConnected, maintrim_l_btn, maintrim_l_btn_r,
			maintrim_r_btn, maintrim_r_btn_r, main_light_btn, main_light_btn_r, maintrim_number;
	public  Control orientation_btn,orientation_bg;
	private Control oil_bg, oil_btn;
	private boolean mainsetbtnPress,backBtnPress,oil_btn_press;
	/**
	 * Written on the UI thread at each emergency stop press and read by every running
	 * EmergencyStopThread; volatile makes the newest assignment visible to those threads when they
	 * compare against it.
	 */
	private volatile EmergencyStopThread et;
	Paint paint = null;
	private Map<String, Bitmap> numberMap;
	/**
	 * Throttle track limits in screen y; the slider centre is clamped to the range from oil_min to
	 * oil_max, both computed in the constructor.
	 */
	float oil_max, oil_min;
	/**
	 * Every move rebuilds the slider centre with this same x, so the slider only travels
	 * vertically.
	 */
	private float oil_btn_x;
	float tempx = 0, tempy = 0;
	/**
	 * Distance from the touch point to the slider centre at touch-down, so a drag moves the slider
	 * by the finger's movement instead of snapping its centre to the finger. One field serves all
	 * pointers.
	 */
	private float yOffset = 0;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Equal inDensity and inTargetDensity mean BitmapFactory does not rescale; every bitmap in
	 * this view is decoded with these options.
	 */
	BitmapFactory.Options opts = new BitmapFactory.Options();
	SignalThread playSignal;

	public MotionView(Context context) {
		super(context);

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		opts.inDensity = getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
		Bitmap motion_control_purple_img = BitmapFactory.decodeResource(getResources(),
				R.raw.motion_control_purple, opts);
		Bitmap bgimg = Bitmap.createBitmap(motion_control_purple_img, 0, 0, motion_control_purple_img.getWidth(), 4);
		bgStrip = new Control(bgimg, 0, 0, null, null);
		mainbg = new Control(motion_control_purple_img, 320, 480, null, null);

		Bitmap mainbtn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.mainbtn, opts);
		Bitmap orientation_bg_img = BitmapFactory.decodeResource(getResources(),
				R.raw.orientation_bg, opts);
		orientation_btn = new Control(mainbtn_img, 320, 300, null, null, 0,
				"orientation_btn");
		orientation_bg = new Control(orientation_bg_img, 320, 300, null, null, 0,
				"orientation_bg");

		Bitmap oil_bg_img = BitmapFactory.decodeResource(getResources(),
				R.raw.motion_oil_bg, opts);
		oil_bg = new Control(oil_bg_img, 320, 682, null, null, 0, "oil_bg");
		oil_btn = new Control(mainbtn_img, 320, 800, null, null, 0, "oil_btn");
		oil_btn_x = oil_btn.getCirclePoint().getX();

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opts);
		back_btn = new Control(back_btn_img, 80, 920, null, null, 0, "back_btn");
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opts);
		back_btn_r = new Control(back_btn_r_img, 80, 920, null, null);

		Bitmap mainsetbtn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.mainsetbtn, opts);
		mainsetbtn = new Control(mainsetbtn_img, 572, 920, null, null, 0, "mainsetbtn");
		Bitmap mainsetbtn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.mainsetbtn, opts);
		mainsetbtn_r = new Control(mainsetbtn_r_img, 572, 920, null, null);

		Bitmap mainemergencystop_img = BitmapFactory.decodeResource(
				getResources(), R.raw.motionemergencystopbtn, opts);
		Range erx = new Range(540, 390);
		Range ery = new Range(235, 100);
		// Touch tests for the emergency stop use emergency_stop_l and emergency_stop_r; this
		// Control and its pressed twin are only drawn.
		emergency_stop = new Control(mainemergencystop_img, 320, 191, erx, ery);
		Bitmap mainemergencystop_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.motionemergencystopbtn_r, opts);
		mainemergency_stop_r = new Control(mainemergencystop_r_img, 320, 191,
				erx, ery);
		Bitmap emergency_stop_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.emergency_stop_btn, opts);
		emergency_stop_l = new Control(emergency_stop_btn_img, 74, 140, null, null, 0,
				"emergency_stop_l");
		emergency_stop_r = new Control(emergency_stop_btn_img, 576, 140, null, null,0,
				"emergency_stop_r");

		Bitmap maintrim_l_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.maintrim_l_btn, opts);
		maintrim_l_btn = new Control(maintrim_l_btn_img, 152, 624, null, null);
		Bitmap maintrim_l_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.maintrim_l_btn_r, opts);
		maintrim_l_btn_r = new Control(maintrim_l_btn_r_img, 152, 624, null, null);

		Bitmap maintrim_r_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.maintrim_r_btn, opts);
		maintrim_r_btn = new Control(maintrim_r_btn_img, 492, 624, null, null);
		Bitmap maintrim_r_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.maintrim_r_btn_r, opts);
		maintrim_r_btn_r = new Control(maintrim_r_btn_r_img, 492, 624, null, null);

		Bitmap main_light_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.mainlightbtn, opts);
		main_light_btn = new Control(main_light_btn_img, 524, 800, null, null);
		Bitmap main_light_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.mainlightbtn_r, opts);
		main_light_btn_r = new Control(main_light_btn_r_img, 524, 800, null, null);
		
		Bitmap maintrim_number_img = BitmapFactory.decodeResource(
				getResources(), R.raw.t0, opts);
		maintrim_number = new Control(maintrim_number_img, 210, 624, null, null);
		Bitmap noworking_img = BitmapFactory.decodeResource(getResources(),
				R.raw.noworking, opts);
		btDisConnected = new Control(noworking_img, 320, 480, null, null);


		// drawBg paints Controls created above, so it has to follow them; it also sizes bgBitmap
		// from Global's screen width and height, and createBitmap rejects a zero size, so those
		// must already be set.
		initNumberBitmap();
		drawBg();
		// Resets the shared state for this screen: power 255, both axes 16 and trim 32, the
		// neutral value that needs no trim overlay.
		Global.setManualmode(false);
		Global.setPower(255);
		Global.setLeftRight((byte) 16);
		Global.setHeadBack((byte) 16);
		Global.setLeftRight2((byte) 32);// min 1, max 63 for trim
		// The slider centre stays half a button inside the track ends: with a track top of 500,
		// height 364 and button height 80, hfob is 40, so oil_min is 540 and oil_max is 824.
		float hfob = oil_btn.getHeight() / 2.0F;
		oil_max = oil_bg.getTop() + oil_bg.getHeight() - hfob;
		oil_min = oil_bg.getTop() + hfob;
		sp = getContext().getSharedPreferences("Settings", android.content.Context.MODE_PRIVATE);
		editor = sp.edit();
		// Saved values replace the defaults; the trim read here overrides the 32 set above, and 32
		// is used only when nothing was saved.
		Global.Multiple = sp.getInt("buffer_x", 2);
		Global.SleepTime=sp.getInt("frame_length", 60);
		Global.setLeftRight2((byte) sp.getInt("l_or_r_trim", 32));
		// The flag is cleared before the thread starts; the back button sets it again before
		// closing the activity.
		Global.setSignalStoped(false);
		playSignal = new SignalThread(getContext());
		playSignal.start();
	}
	
	/**
	 * draw static image to Bitmap
	 */
	private void drawBg(){
		// The static layer is rendered once here. drawGame copies it each frame and paints only
		// the changing parts on top.
		bgBitmap = Bitmap.createBitmap(Global.getwPixels(),
				Global.gethPixels(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bgBitmap);

		for (int y = 0; y < (Global.gethPixels() / bgStrip.getHeight() + 1); y++) {
			canvas.drawBitmap(bgStrip.getImage(), 0, bgStrip.getHeight() * y, paint);
		}
		canvas.drawBitmap(mainbg.getImage(), 0, mainbg.getTop(), paint);
		canvas.drawBitmap(oil_bg.getImage(), oil_bg.getLeft(), oil_bg.getTop(),
				paint);
		canvas.drawBitmap(emergency_stop.getImage(), emergency_stop.getLeft(),
				emergency_stop.getTop(), paint);

		canvas.drawBitmap(back_btn.getImage(), back_btn.getLeft(),
				back_btn.getTop(), paint);
		canvas.drawBitmap(mainsetbtn.getImage(), mainsetbtn.getLeft(),
				mainsetbtn.getTop(), paint);
		canvas.drawBitmap(main_light_btn.getImage(), main_light_btn.getLeft(),
				main_light_btn.getTop(), paint);
		canvas.drawBitmap(maintrim_l_btn.getImage(), maintrim_l_btn.getLeft(),
				maintrim_l_btn.getTop(), paint);
		canvas.drawBitmap(maintrim_r_btn.getImage(), maintrim_r_btn.getLeft(),
				maintrim_r_btn.getTop(), paint);
		
		// The trim label "t0" at 208 is baked into the background. drawGame overlays a different
		// number only when the trim is not 32.
		Bitmap maintrim_number_img = BitmapFactory.decodeResource(
				getResources(), R.raw.t0, opts);
		maintrim_number = new Control(maintrim_number_img, 208, 624, null, null);
		canvas.drawBitmap(maintrim_number.getImage(), maintrim_number.getLeft(),
				maintrim_number.getTop(), paint);
	}

	/**
	 * Allocates a fresh full-screen ARGB_8888 bitmap on every call, 4 bytes per pixel, so 640 by
	 * 960 takes 2,457,600 bytes; it then copies bgBitmap in and adds only the state-dependent
	 * images.
	 */
	private Bitmap drawGame() {
		Bitmap gameBitmap = Bitmap.createBitmap(Global.getwPixels(),
				Global.gethPixels(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(gameBitmap);
		canvas.drawBitmap(bgBitmap, 0, 0, paint);

		// Global state is read at draw time, so a change made by the emergency stop thread appears
		// once that thread calls postInvalidate.
		if (Global.isEmergencyStop()) {
			canvas.drawBitmap(mainemergency_stop_r.getImage(),
					mainemergency_stop_r.getLeft(),
					mainemergency_stop_r.getTop(), paint);
		}
		// A pressed image appears for the single frame drawn right after the touch, then the flag
		// is cleared.
		if (backBtnPress) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(),
					back_btn_r.getTop(), paint);
			backBtnPress = false;
		} 
		if (mainsetbtnPress) {
			canvas.drawBitmap(mainsetbtn_r.getImage(), mainsetbtn_r.getLeft(),
					mainsetbtn_r.getTop(), paint);
			mainsetbtnPress = false;
		}
		
		canvas.drawBitmap(oil_btn.getImage(), oil_btn.getLeft(),
				oil_btn.getTop(), paint);
		canvas.drawBitmap(orientation_btn.getImage(), orientation_btn.getLeft(),
				orientation_btn.getTop(), paint);
		
		if (Global.isLightOn()) {
			canvas.drawBitmap(main_light_btn_r.getImage(),
					main_light_btn_r.getLeft(), main_light_btn_r.getTop(),
					paint);
		} 

		// Below 32 the left trim button is lit and the label sits at 208; above 32 the right
		// button is lit and the label moves to 426.
		if (Global.getLeftRight2() < 32) {
			canvas.drawBitmap(maintrim_l_btn_r.getImage(),
					maintrim_l_btn_r.getLeft(), maintrim_l_btn_r.getTop(),
					paint);
			Bitmap maintrim_number_img = getNumberBitmap();
			maintrim_number = new Control(maintrim_number_img, 208, 624, null,
					null);
			canvas.drawBitmap(maintrim_number.getImage(),
					maintrim_number.getLeft(), maintrim_number.getTop(), paint);
			
		} else if (Global.getLeftRight2() > 32) {
			canvas.drawBitmap(maintrim_r_btn_r.getImage(),
					maintrim_r_btn_r.getLeft(), maintrim_r_btn_r.getTop(),
					paint);
			Bitmap maintrim_number_img = getNumberBitmap();
			maintrim_number = new Control(maintrim_number_img, 426, 624, null,
					null);
			canvas.drawBitmap(maintrim_number.getImage(),
					maintrim_number.getLeft(), maintrim_number.getTop(), paint);
		}
		
		// Drawn last so the disconnected image covers everything else.
		if (!Global.isBluetoothConnected()) {
			canvas.drawBitmap(btDisConnected.getImage(), btDisConnected
					.getLeft(), btDisConnected.getTop(), paint);
		}
		return gameBitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(drawGame(), 0, 0, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int pCounts = event.getPointerCount();

		// The masked action belongs to the whole event, so each finger's position is tested
		// against that same action; a lift is judged only where the lifted finger was.
		for (int i = 0; i < pCounts; i++) {
			event.getPointerId(i);
			// The int cast drops fractions, so a touch at 123.7 is tested as 123.0.
			float x = (int) event.getX(i), y = (int) event.getY(i);
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			// ACTION_DOWN/ACTION_UP come from the first finger,
			// ACTION_POINTER_DOWN/ACTION_POINTER_UP from the further ones
			if (action == MotionEvent.ACTION_POINTER_DOWN
					|| action == MotionEvent.ACTION_DOWN) {
				// Records the grab offset: touching at y 610 while the centre is at 600 stores 10,
				// so a later move to 650 places the centre at 640.
				if (oil_bg.isRect(x, y)) {
					yOffset = y - oil_btn.getCirclePoint().getY();
				}
			}
			// Every pointer runs this on a move, so any finger whose shifted point lies inside the
			// track drags the slider.
			if (action == MotionEvent.ACTION_MOVE) {
				float ty = y - yOffset;
				// The bounds test uses the shifted y; after clamping, Global.getValue receives the
				// track ends, the centre's distance from oil_min and 255, and its result becomes
				// the power.
				if (oil_bg.isRect(x, ty)) {
					if (ty > oil_max) {
						ty = oil_max;
					}
					if (ty < oil_min) {
						ty = oil_min;
					}
					oil_btn.setCirclePoint(new Point(oil_btn_x, ty));
					int oil_val = Global.getValue(oil_min, oil_max,
							(ty - oil_min), 255);
					Global.setPower(oil_val);
				}

			}
			if ((action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_POINTER_UP) && i == event.getActionIndex()) {
				if (back_btn.isRect(x, y)) {
					backBtnPress = true;
					Log.v(TAG, "click back_btn button");
					// The stop flag is raised first, then the hosting context, which the cast
					// requires to be an Activity, is finished.
					Global.setSignalStoped(true);
					((Activity)getContext()).finish();
				} 
				if (mainsetbtn.isRect(x, y)) {
					mainsetbtnPress = true;
					Log.v(TAG, "click mainsetbtn button");
					// Opens the Option activity on top; nothing here stops this view or its
					// SignalThread.
					Intent intent = new Intent();
					intent.setClass(getContext(), Option.class);
					getContext().startActivity(intent);
				} 
				if (main_light_btn.isRect(x, y)) {
					Log.v(TAG, "click Light button");
					// Toggles the shared light flag; drawGame shows the lit image while it is
					// true.
					Global.setLightOn(!Global.isLightOn());
				}
				
				if (emergency_stop_l.isRect(x, y)
						|| emergency_stop_r.isRect(x, y)) {
					Log.v(TAG, "click emergency_stop button");
					// The flag is set here and again in the thread. Each press starts its own
					// thread, and only the latest press's thread releases the flag.
					Global.setEmergencyStop(true);
					
					et = new EmergencyStopThread();
					et.start();

				} 
				
				if (maintrim_l_btn.isRect(x, y)) {
					Log.v(TAG, "click maintrim_l_btn button");
					// Trim stays within 1 to 63: a left press at 1 or a right press at 63 does
					// nothing, and each change is committed to "l_or_r_trim" so the constructor
					// restores it next time.
					if (Global.getLeftRight2() > 1) {
						Global.setLeftRight2((byte) (Global.getLeftRight2() - 1));
						this.editor.putInt("l_or_r_trim", Global.getLeftRight2());
						this.editor.commit();
					} 
				} 
				if (maintrim_r_btn.isRect(x, y)) {
					Log.v(TAG, "click maintrim_r_btn button");
					if (Global.getLeftRight2() < 63) {
						Global.setLeftRight2((byte) (Global.getLeftRight2() + 1));
						this.editor.putInt("l_or_r_trim", Global.getLeftRight2());
						this.editor.commit();
					}
				} 
				
				if (oil_btn_press) {
					if (y > oil_max) {
						y = oil_max;
					}
					if (y < oil_min) {
						y = oil_min;
					}
					oil_btn.setCirclePoint(new Point(oil_btn_x, y));
					int oil_val = Global.getValue(oil_min, oil_max, (y - oil_min),
							255);
					Global.setPower(oil_val);
					oil_btn_press = false;
				}

			}
			// Called once per pointer; repeated requests before the next frame collapse into one
			// redraw.
			postInvalidate();
		}
		// Returning true keeps this view receiving the rest of each gesture, including moves and
		// lifts.
		return true;
	}

	/**
	 * Holds the emergency stop for 2000 ms, then releases it unless a later press started another
	 * thread, and redraws.
	 */
	private class EmergencyStopThread extends Thread {
		@Override
		public void run() {
			Global.setEmergencyStop(true);
			try {
				sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (et == this) {
				Global.setEmergencyStop(false);
			}
			postInvalidate();
		}
	}


	private Bitmap getNumBitmap(int res_number) {

		return BitmapFactory.decodeResource(getResources(), res_number, opts);
	}

	/**
	 * Maps trim values to label images under the key "num" plus the value: values 1 to 32 get t31
	 * down to t0 (distance below 32), values 33 to 63 get t1 to t31 (distance above 32). For
	 * example, trim 30 uses t2 and trim 35 uses t3.
	 */
	private void initNumberBitmap() {
		numberMap = new HashMap<String, Bitmap>();
		for (int i = 1; i <= 32; i++) {
			// For integer 31 to 0
			int k = 32 - i;
			// The resource is looked up by name in that package's raw folder because the label
			// index is computed.
			int resource = getResources().getIdentifier("t" + k, "raw",
					"com.dallavan.telecontrol.activity");
			numberMap.put("num" + i, getNumBitmap(resource));
		}
		for (int i = 33; i <= 63; i++) {
			// For integer from 1 to 31
			int resource = getResources().getIdentifier("t" + (i - 32), "raw",
					"com.dallavan.telecontrol.activity");
			numberMap.put("num" + i, getNumBitmap(resource));
		}
	}

	/**
	 * Returns the label for the current trim; a value outside 1 to 63 has no key, so HashMap.get
	 * gives null.
	 */
	private Bitmap getNumberBitmap() {
		String key = "num" + Global.getLeftRight2();
		return numberMap.get(key);
	}
}
