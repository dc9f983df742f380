/*
 * Full-screen manual driving pad drawn on a SurfaceView: the constructor decodes every bitmap into
 * Control objects, composes the unchanging layer once into bgBitmap, seeds the Global drive
 * values, restores saved settings and starts a SignalThread. onTouchEvent writes throttle, stick,
 * trim, light and emergency-stop state into Global and moves the two knob controls. A render
 * thread started in surfaceCreated redraws bgBitmap plus the state-dependent overlays roughly
 * every 33 ms from those same fields. surfaceDestroyed stops and joins that thread and prepares a
 * fresh one, because a Java Thread can be started only once.
 */
package org.valtetor.telecontrol.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallavan.telecontrol.activity.Option;
import com.dallavan.telecontrol.activity.R;

import java.util.HashMap;
import java.util.Map;

import org.valtetor.telecontrol.util.Control;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.util.MathUtils;
import org.valtetor.telecontrol.util.Point;
import org.valtetor.telecontrol.util.SignalThread;

public class ManualView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	private static final String TAG = "ManualHdpiView";
	private SurfaceHolder mHolder;
	private Thread mThread;
	private Paint paint;
	private Control bgStrip;
	/**
	 * Set on a down inside oil_bg and subtracted on each move, so the knob keeps its distance from
	 * the finger instead of jumping its centre under it.
	 */
	private float yOffset;// 点击刷部位与滑块顶部的距离

	private BitmapFactory.Options opts;
	/**
	 * Screen-sized composite built once by drawBg and blitted first in every frame, so static
	 * images are not redrawn one by one.
	 */
	private Bitmap bgBitmap = null;

	private Control manual_control_purple;// 主界面标题
	private Control back_btn;// 返回按钮
	private Control back_btn_r;// 返回按钮按下状态
	private Control mainsetbtn;
	private Control mainsetbtn_r;
	private Control oil_bg;
	private Control oil_btn;// 油门按钮
	private float oil_btn_x;
	private Control orientation_btn;// 方向键按钮
	private Control orientation_bg;// 方向键背景

	private Control emergency_stop;// 紧急状态
	private Control mainemergency_stop_r;// 紧急制状态
	private Control emergency_stop_btn;// 紧急制状态
	private Control maintrim_l_btn;// 左调整钮
	private Control maintrim_l_btn_r;// 左调整钮
	private Control maintrim_r_btn;// 右调整钮
	private Control maintrim_r_btn_r;// 右调整钮
	private Control maintrim_number;// 微调数值
	/**
	 * Keys "num1" to "num63", one per trim value, filled by initNumberBitmap and read by
	 * getNumberBitmap.
	 */
	private Map<String, Bitmap> numberMap;
	private Control main_light_btn;// 大灯
	private Control main_light_btn_r;// 大灯
	private Control btDisConnected;// 蓝牙断开状态图层

	private ManualListener listener = null;

	/**
	 * Cleared in surfaceCreated and set in surfaceDestroyed; the run loop exits once it is true.
	 */
	private boolean isStop = false;

	/**
	 * The back and settings flags are set on a touch release and cleared by myDraw after drawing
	 * the pressed image, so that image shows for a single frame.
	 */
	private boolean back_btn_press;
	private boolean mainsetbtn_press;
	private boolean ltrim_press;
	private boolean rtrim_press;
	/**
	 * Set by a move that lands within attach_radius of the stick; the next release then recentres
	 * the stick and resets both axes.
	 */
	private boolean orientation_btn_press;

	/**
	 * Limits for the throttle knob's centre y, computed in the constructor and used to clamp
	 * moves.
	 */
	float oil_max;
	float oil_min;
	// 用来监测点击油门键是否点击到位置
	int oil_left;
	int oil_right;
	int oil_top;
	int oil_bottom;
	// 用来检测点击方向键
	float x_min;
	float x_max;
	float y_min;
	float y_max;
	/**
	 * Background radius plus the knob's diameter; for example a radius of 100 with a knob radius
	 * of 30 gives 160, so moves up to 160 px from the centre still drive the stick.
	 */
	private float attach_radius;
	// 监测点击返方向键是否在指定的区域
	int ori_left;
	int ori_right;
	int ori_top;
	int ori_bottom;
	// 用于保存数据
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private SignalThread playSignal;
	/**
	 * Order matters here: drawBg reads the Controls built above, and myDraw needs numberMap from
	 * initNumberBitmap. The bounds below are derived from the finished Controls, and bgBitmap is
	 * sized from Global.getwPixels and gethPixels, so those must already hold the screen size.
	 */
	public ManualView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);

		// The surface is placed above the window and given a transparent format, so the pixels run
		// clears each frame stay see-through.
		this.setZOrderOnTop(true);
		this.setKeepScreenOn(true);

		mHolder = getHolder();
		mHolder.addCallback(this);
		// Only created here; surfaceCreated starts it.
		mThread = new Thread(this);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// 设置背景透明
		mHolder.setFormat(PixelFormat.TRANSPARENT);

		// Equal source and target density keep BitmapFactory from rescaling the decoded images.
		opts = new BitmapFactory.Options();
		opts.inDensity = this.getResources().getDisplayMetrics().densityDpi;
		opts.inTargetDensity = this.getResources().getDisplayMetrics().densityDpi;

		Bitmap bgimg = BitmapFactory.decodeResource(getResources(), R.raw.bg2,
				opts);
		bgStrip = new Control(bgimg, 1, 320, null, null);

		Bitmap manual_control_purple_img = BitmapFactory.decodeResource(
				getResources(), R.raw.manual_control_purple, opts);
		manual_control_purple = new Control(manual_control_purple_img,
				480, 320, null, null);// 主界面标题

		// 返回按钮

		Bitmap back_btn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn, opts);
		back_btn = new Control(back_btn_img, 78, 44, null, null, 0, "back_btn");
		Bitmap back_btn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.back_btn_r, opts);
		back_btn_r = new Control(back_btn_r_img, 78, 44, null, null);

		Bitmap mainsetbtn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.mainsetbtn, opts);
		mainsetbtn = new Control(mainsetbtn_img, 892, 45,
				null, null, 0, "mainsetbtn");
		Bitmap mainsetbtn_r_img = BitmapFactory.decodeResource(getResources(),
				R.raw.mainsetbtn, opts);
		mainsetbtn_r = new Control(mainsetbtn_r_img, 892, 45,
				null, null);

		Bitmap orientation_bg_img = BitmapFactory.decodeResource(
				getResources(), R.raw.orientation_bg, opts);
		Bitmap mainbtn_img = BitmapFactory.decodeResource(getResources(),
				R.raw.mainbtn, opts);

		Bitmap oil_bg_img = BitmapFactory.decodeResource(getResources(),
				R.raw.oil_bg, opts);
		oil_bg = new Control(oil_bg_img, 240 - 44, 320 + 16, null, null, 0,
				"oil_bg");
		oil_btn = new Control(mainbtn_img, 240 + 3, 410 + 33, null, null, 0,
				"oil_btn");
		// The throttle knob's fixed centre x; moves change only its y.
		oil_btn_x = oil_btn.getCirclePoint().getX();
		orientation_btn = new Control(mainbtn_img, 480 + 238, 320 + 16, null,
				null, 0, "orientation_btn");
		orientation_bg = new Control(orientation_bg_img, 480 + 238, 320 + 16,
				null, null, 0, "orientation_bg");

		// 紧急制动
		Bitmap mainemergencystop_img = BitmapFactory.decodeResource(
				getResources(), R.raw.mainemergencystop, opts);
		Bitmap emergency_stop_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.m_emergencystop_btn, opts);
		emergency_stop = new Control(mainemergencystop_img, 440 + 43, 214, null,
				null);

		Bitmap mainemergencystop_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.mainemergencystop_r, opts);
		mainemergency_stop_r = new Control(mainemergencystop_r_img, 440 + 43,
				214, null, null);

		emergency_stop_btn = new Control(emergency_stop_btn_img, 400 + 40, 160,
				null, null);

		// 左右微调按键
		Bitmap maintrim_l_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.maintrim_l_btn, opts);
		maintrim_l_btn = new Control(maintrim_l_btn_img, 290 + 40, 545 + 65,
				null, null);
		Bitmap maintrim_l_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.maintrim_l_btn_r, opts);
		maintrim_l_btn_r = new Control(maintrim_l_btn_r_img, 290 + 40,
				545 + 65, null, null);

		Bitmap maintrim_r_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.maintrim_r_btn, opts);
		maintrim_r_btn = new Control(maintrim_r_btn_img, 590 + 40, 545 + 65,
				null, null);
		Bitmap maintrim_r_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.maintrim_r_btn_r, opts);
		maintrim_r_btn_r = new Control(maintrim_r_btn_r_img, 590 + 40,
				545 + 65, null, null);

		// 前照灯
		Bitmap main_light_btn_img = BitmapFactory.decodeResource(
				getResources(), R.raw.mainlightbtn, opts);
		main_light_btn = new Control(main_light_btn_img, 440 + 40, 545 + 17,
				null, null);
		Bitmap main_light_btn_r_img = BitmapFactory.decodeResource(
				getResources(), R.raw.mainlightbtn_r, opts);
		main_light_btn_r = new Control(main_light_btn_r_img, 440 + 40,
				545 + 17, null, null);

		// 没接通状态
		Bitmap noworking_img = BitmapFactory.decodeResource(getResources(),
				R.raw.noworking, opts);
		btDisConnected = new Control(noworking_img, 480, 320, null, null);
		initNumberBitmap();
		// Must come after all the Controls it draws have been built.
		drawBg();

		Global.setManualmode(true);

		// 初始化参数
		Global.setPower(255);// 油门默认最大值
		Global.setLeftRight((byte) 0x10);// 左右中默认
		Global.setHeadBack((byte) 0x10);// 前后中默认
		Global.setLeftRight2((byte) 0x20);// 微调值默认

		int btn_r = (int) orientation_btn.getRadius();
		// 油门按键变量
		float hfob = oil_btn.getHeight() / 2.0f;
		// Knob centre limits are the track's ends inset by half the knob height; with the track
		// top at 336, height 300 and knob height 60, oil_min is 366 and oil_max is 606.
		oil_max = oil_bg.getTop() + oil_bg.getHeight() - hfob;// 滑块移动的上边界
		oil_min = oil_bg.getTop() + hfob;// 滑块移动的下边界
		oil_left = (int) oil_bg.getLeft() - 20;
		oil_right = (int) (oil_bg.getLeft() + oil_bg.getWidth()) + 20;
		oil_top = (int) oil_bg.getTop() - 20;
		oil_bottom = (int) (oil_bg.getTop() + oil_bg.getHeight()) + 20;

		// 前后左右变量
		x_min = orientation_bg.getCirclePoint().getX() - orientation_bg.getRadius();
		x_max = orientation_bg.getCirclePoint().getX() + orientation_bg.getRadius();
		y_min = orientation_bg.getCirclePoint().getY() - orientation_bg.getRadius();
		y_max = orientation_bg.getCirclePoint().getY() + orientation_bg.getRadius();
		attach_radius = orientation_bg.getRadius() + orientation_btn.getRadius() * 2f;// 用于判断按下的是否是方向键
		ori_left = (int) x_min - btn_r;
		ori_left = ori_left < 0 ? 0 : ori_left;
		ori_right = (int) x_max + btn_r;
		ori_right = ori_right > Global.getwPixels() ? Global.getwPixels() : ori_right;
		ori_top = (int) y_min - btn_r;
		ori_top = ori_top < 0 ? 0 : ori_top;
		ori_bottom = (int) y_max + btn_r;
		ori_bottom = ori_bottom > Global.gethPixels() ? Global.gethPixels() : ori_bottom;

		// Restores "buffer_x" (default 2), "frame_length" (default 60) and the trim (default 32);
		// the editor is kept so trim changes can be saved as they happen.
		sp = this.getContext().getSharedPreferences("Settings",
				Context.MODE_PRIVATE);
		editor = sp.edit();	
		Global.Multiple = sp.getInt("buffer_x", 2);
		Global.SleepTime = sp.getInt("frame_length", 60);
		Global.setLeftRight2((byte)sp.getInt("l_or_r_trim", 32));
		// Cleared before the SignalThread starts; the back button sets it again before finishing
		// the activity.
		Global.setSignalStoped(false);
		playSignal = new SignalThread(this.getContext());
		playSignal.start();
	}

	/**
	 * Paints the static layer: the tiled strip, title, emergency-stop image, back, settings, light
	 * and trim buttons, and the centred trim number.
	 */
	private void drawBg() {

		bgBitmap = Bitmap.createBitmap(Global.getwPixels(), Global.gethPixels(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bgBitmap);
		// 横向平铺背景图
		for (int x = 0; x < Global.getwPixels() / bgStrip.getWidth() + 1; x++) {
			canvas.drawBitmap(bgStrip.getImage(), x * bgStrip.getWidth(), 0, paint);
		}

		canvas.drawBitmap(manual_control_purple.getImage(),
				manual_control_purple.getLeft(), 0, paint);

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

		// The t0 number is baked into the background, so it shows whenever myDraw draws no trim
		// overlay, that is when trim equals 32.
		Bitmap maintrim_number_img = BitmapFactory.decodeResource(
				getResources(), R.raw.t0, opts);
		maintrim_number = new Control(maintrim_number_img, 125 + 135,
				545 + 65, null, null);
		canvas.drawBitmap(maintrim_number.getImage(), maintrim_number.getLeft(),
				maintrim_number.getTop(), paint);

	}

	/**
	 * Draw order sets layering: the background first, then the pressed and state overlays, and the
	 * disconnected layer last so it covers everything else.
	 */
	private void myDraw(Canvas canvas) {

		canvas.drawBitmap(bgBitmap, 0, 0, paint);

		if (Global.isEmergencyStop()) {
			canvas.drawBitmap(mainemergency_stop_r.getImage(),
					mainemergency_stop_r.getLeft(),
					mainemergency_stop_r.getTop(), paint);
		}

		if (back_btn_press) {
			canvas.drawBitmap(back_btn_r.getImage(), back_btn_r.getLeft(),
					back_btn_r.getTop(), paint);
			back_btn_press = false;
		}
		if (mainsetbtn_press) {
			canvas.drawBitmap(mainsetbtn_r.getImage(), mainsetbtn_r.getLeft(),
					mainsetbtn_r.getTop(), paint);
			mainsetbtn_press = false;
		}

		canvas.drawBitmap(oil_btn.getImage(), oil_btn.getLeft(),
				oil_btn.getTop(), paint);

		canvas.drawBitmap(orientation_btn.getImage(),
				orientation_btn.getLeft(), orientation_btn.getTop(), paint);

		if (Global.isLightOn()) {
			canvas.drawBitmap(main_light_btn_r.getImage(),
					main_light_btn_r.getLeft(), main_light_btn_r.getTop(),
					paint);
		}

		// Below 32 the left pressed button and number are drawn, above 32 the right ones. A new
		// Control is built each frame for the number, and maintrim_number is replaced with it.
		if (Global.getLeftRight2() < 32) {
			canvas.drawBitmap(maintrim_l_btn_r.getImage(),
					maintrim_l_btn_r.getLeft(), maintrim_l_btn_r.getTop(),
					paint);
			Bitmap maintrim_number_img = getNumberBitmap();
			maintrim_number = new Control(maintrim_number_img, 260, 610, null,
					null);
			canvas.drawBitmap(maintrim_number.getImage(),
					maintrim_number.getLeft(), maintrim_number.getTop(), paint);
		} else if (Global.getLeftRight2() > 32) {
			canvas.drawBitmap(maintrim_r_btn_r.getImage(),
					maintrim_r_btn_r.getLeft(), maintrim_r_btn_r.getTop(),
					paint);
			Bitmap maintrim_number_img = getNumberBitmap();
			maintrim_number = new Control(maintrim_number_img, 700, 610, null,
					null);
			canvas.drawBitmap(maintrim_number.getImage(),
					maintrim_number.getLeft(), maintrim_number.getTop(), paint);
		}
		Log.e(TAG,"Global.isBluetoothConnected()="+Global.isBluetoothConnected());
		if (!Global.isBluetoothConnected()) {
			canvas.drawBitmap(btDisConnected.getImage(),
					btDisConnected.getLeft(), btDisConnected.getTop(), paint);
		}
	}

	/**
	 * Each pointer is examined in turn, so a throttle finger and a stick finger can act in the
	 * same event; returning true keeps the gesture's later events coming to this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int pointerCount = event.getPointerCount();// 获得多点触碰个数
		for (int i = 0; i < pointerCount; i++) {
			event.getPointerId(i);// 触碰第i个id值
			// Coordinates are truncated to whole pixels before being stored as floats.
			float x = (int) event.getX(i);
			float y = (int) event.getY(i);
			// The masked action belongs to the whole event, so every pointer in the loop is tested
			// against the same action; a lift is judged only where the lifted finger was.
			int action = event.getAction() & MotionEvent.ACTION_MASK;

			// All buttons act on release, judged only at the lifted pointer; one release can hit
			// several buttons if their areas overlap.
			if ((action == MotionEvent.ACTION_POINTER_UP
					|| action == MotionEvent.ACTION_UP) && i == event.getActionIndex()) {
				if (back_btn.isRect(x, y)) {
					this.back_btn_press = true;
					Log.v(TAG, "click back_btn button");
					// The signal flag is set before the activity is closed.
					Global.setSignalStoped(true);
					((Activity) getContext()).finish();
				}
				if (mainsetbtn.isRect(x, y)) {
					this.mainsetbtn_press = true;
					Log.v(TAG, "click mainsetbtn button");
					Intent intent = new Intent();
					intent.setClass(getContext(), Option.class);
					getContext().startActivity(intent);
				}

				if (main_light_btn.isRect(x, y)) {
					Log.v(TAG, "click Light button");
					// Each release on the light button flips the state; myDraw shows the lit image
					// while it is on.
					Global.setLightOn(!Global.isLightOn());
				}

				if (emergency_stop_btn.isRect(x, y)) {
					Log.v(TAG, "click emergency_stop button");
					// Only starts when not already active, so taps during the 2 s stop do not
					// stack threads.
					if (!Global.isEmergencyStop()) {
						new EmergencyStopThread().start();
						postInvalidate();
					}
				}

				if (maintrim_l_btn.isRect(x, y)) {
					this.ltrim_press = false;
					postInvalidate();
					// Left trim goes down to 1 and right trim up to 63, matching the numberMap
					// keys; each change is committed at once. For example, 32 becomes 31, and
					// myDraw then shows the left pressed image and num31, which is t1.
					if (Global.getLeftRight2() > 1) {
						Global.setLeftRight2((byte) (Global.getLeftRight2() - 1));
						editor.putInt("l_or_r_trim", Global.getLeftRight2());
						editor.commit();
					}
				}

				if (maintrim_r_btn.isRect(x, y)) {
					this.rtrim_press = false;
					postInvalidate();
					if (Global.getLeftRight2() < 63) {
						Global.setLeftRight2((byte) (Global.getLeftRight2() + 1));
						editor.putInt("l_or_r_trim", Global.getLeftRight2());
						editor.commit();
					}
				}

				// Runs on any lift at its own pointer, including a throttle finger, whenever the
				// stick flag is set; it returns both axes and the knob to centre.
				if (orientation_btn_press) {	
					Global.setLeftRight((byte)0x10);
					Global.setHeadBack((byte)0x10);
					orientation_btn.setCirclePoint(orientation_bg.getCirclePoint());
					orientation_btn_press = false;
				}

			}
			if (action == MotionEvent.ACTION_POINTER_DOWN
					|| action == MotionEvent.ACTION_DOWN) {
				// A down outside the track leaves the previous offset in place.
				if (oil_bg.isRect(x, y)) {
					yOffset = y - oil_btn.getCirclePoint().getY();
				}
			}
			if (action == MotionEvent.ACTION_MOVE) {
				// Each moving pointer is checked against both the throttle track and the stick
				// area.
				float tempy = y - yOffset;
				if (oil_bg.isRect(x, tempy)) {
					Log.v(TAG, "yOffset=" + yOffset);
					// The clamped position and its distance from oil_min go to Global.getValue
					// with 255 as the last argument to become the power value.
					if (tempy > oil_max) {
						tempy = oil_max;
					}
					if (tempy < oil_min) {
						tempy = oil_min;
					}
					oil_btn.setCirclePoint(new Point(oil_btn_x, tempy));
					// 换算油门值
					Global.setPower(Global.getValue(oil_min, oil_max,
							tempy - oil_min, 255));
				}

				// The distance from the stick's centre decides whether this pointer drives the
				// stick.
				if (MathUtils.getLength(orientation_bg.getCirclePoint(),
						new Point(x, y)) <= attach_radius) {
					orientation_btn_press = true;
					// 1、在bg内
					if (orientation_bg.inCircle(x, y)) {
						if (y > y_max) {
							y = y_max;
						}
						if (y < y_min) {
							y = y_min;
						}
						if (x > x_max) {
							x = x_max;
						}
						if (x < x_min) {
							x = x_min;
						}
						// Offsets from the square's top-left corner are passed to Global.getValue
						// with 32 as the last argument for each axis.
						float sx = x - x_min;
						float sy = y - y_min;
						Global.setLeftRight((byte) Global.getValue(x_min, x_max,
								sx, 32));
						Global.setHeadBack((byte) Global.getValue(y_min, y_max,
								sy, 32));
						orientation_btn.setCirclePoint(new Point(x, y));
					} else {
						// 2、在bg外
						// 取bg线上的点，然后换算成值
						Point temp = MathUtils.getBorderPoint(
								orientation_bg.getCirclePoint(), new Point(x,
										y), (int) orientation_bg.getRadius());
						float sx = temp.getX() - x_min;
						float sy = temp.getY() - y_min;
						
						Global.setLeftRight((byte) Global.getValue(x_min, x_max,
								sx, 32));
						Global.setHeadBack((byte) Global.getValue(y_min, y_max,
								sy, 32));
						
						orientation_btn.setCirclePoint(temp);
					}
				}
			}
		}
		return true;
	}

	private Bitmap getNumBitmap(int id){
		return BitmapFactory.decodeResource(this.getResources(),
				id, opts);
	}
	/**
	 * Keys 1 to 32 map to t31 down to t0, and keys 33 to 63 map to t1 up to t31, so each side
	 * shows its distance from 32; resources are looked up by name in the activity package.
	 */
	private void initNumberBitmap() {
		numberMap = new HashMap<String, Bitmap>();		
		int id = 0;
		for(int i=1;i<=32;i++){
			int x = 32-i;
			id = this.getResources().getIdentifier("t"+x, "raw", "com.dallavan.telecontrol.activity");
			numberMap.put("num"+i, this.getNumBitmap(id));
		}
		for (int i = 33; i <= 63; i++) {
			int x = i - 32;
			id = this.getResources().getIdentifier("t" + x, "raw",
					"com.dallavan.telecontrol.activity");
			numberMap.put("num"+i, this.getNumBitmap(id));		
		}
	}

	/**
	 * HashMap.get returns null for a trim outside 1 to 63.
	 */
	private Bitmap getNumberBitmap() {
		String key = "num" + Global.getLeftRight2();
		return numberMap.get(key);
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
	}

	/**
	 * Starts the Thread instance that the constructor or the last surfaceDestroyed made.
	 */
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		isStop = false;
		mThread.start();
	}

	/**
	 * Waits for the drawing loop to end, and makes the thread that the next surfaceCreated starts.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		isStop = true;
		try {
			// Waiting here keeps the loop from touching the holder after the surface is gone.
			mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mThread = new Thread(this);
	}

	public void run() {
		Canvas canvas = null;
		while (!isStop) {
			try {
				// The canvas is cleared to transparent and redrawn in full. Any exception,
				// including a null canvas, is caught, and the canvas is posted in finally only if
				// it was obtained.
				canvas = mHolder.lockCanvas();

				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				myDraw(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					mHolder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				// About 33 ms pause plus drawing time gives roughly 30 frames per second at most.
				Thread.sleep(33);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Holds the emergency-stop flag for 2000 ms off the UI thread, then clears it and invalidates;
	 * myDraw shows the pressed image while it is set.
	 */
	private class EmergencyStopThread extends Thread{
		@Override
		public void run() {
			Global.setEmergencyStop(true);
			try {
				sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Global.setEmergencyStop(false);
			postInvalidate();
		}		
	}

	private int getAngleConvert(float radian) {
		int tmp = (int) Math.round(radian / Math.PI * 180);
		return tmp < 0 ? -tmp : (180 - tmp) + 180;
	}

	public interface ManualListener {
		void onSteeringWheelChanged(int leftRight, int headBack);
	}

}
