/*
 * Turns device tilt into control values. On each accelerometer reading, unless Global reports
 * manual mode, the listener scales the tilt by the stored sensitivity. It places a knob relative
 * to the center of MotionView's background circle, keeps the knob within that circle, and writes
 * left-right and head-back values to Global from the knob's offset inside the circle's bounding
 * box. onResume builds the view, computes the radius and bounds the listener needs, re-registers
 * the listener, clears the signal-stopped flag and takes a wake lock. onPause and onDestroy
 * reverse these steps.
 */
package com.dallavan.telecontrol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import org.valtetor.telecontrol.BluetoothReceiver;
import org.valtetor.telecontrol.util.Global;
import org.valtetor.telecontrol.util.MathUtils;
import org.valtetor.telecontrol.util.Point;
import org.valtetor.telecontrol.view.MotionView;

public class Motion extends Activity {
	private MotionView motionView;
	private SensorManager sensorMgr;
	private Sensor sensor;
	private float x;
	private float y;

	private float z;
	private DisplayMetrics dm;

	/**
	 * Pixels of knob movement per unit of accelerometer reading. It is loaded only in onCreate, so
	 * a changed setting takes effect when the activity is next created.
	 */
	private int sensitivity_value;
	private SharedPreferences sp;

	/**
	 * Largest distance from the circle center at which a computed knob position is still applied.
	 * It equals the background radius plus twice the knob radius.
	 */
	private float attach_radius;
	/**
	 * Bounding box of the background circle in view coordinates, set in onResume. The control
	 * values come from the knob's offset from x_min and y_min.
	 */
	float x_min, x_max, y_min, y_max;
	private BluetoothReceiver bluetoothReceiver;
    PowerManager powerManager=null;
    WakeLock wakeLock=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 sp = getSharedPreferences("Settings", MODE_PRIVATE);
		    powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);  
		    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,"Motion_TAG");	
	
		// If no sensitivity is saved, 12 is used.
		sensitivity_value = sp.getInt("sensitivity", 12);

		// 获取传感器管理服务
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The listener is removed in onPause and registered again in onResume. It uses
		// motionView, which is assigned only in onResume.
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	SensorEventListener lsn = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			// While Global is in manual mode, readings are ignored entirely, so the knob and the
			// values stay where they were.
			if (!Global.isManualmode()) {
				x = event.values[0];
				y = event.values[1];
				z = event.values[2];
				
				// The x reading is negated so that the knob's horizontal direction is the reverse
				// of the raw axis sign. y is used as it is.
				x = x * (-1);		
				
				// This is the dead zone. When both axes are under 0.6, both values are set to 16
				// and the knob returns to the circle center; readings of (0.3, -0.5), for example,
				// land here.
				if (Math.abs(x) < 0.6 && Math.abs(y) < 0.6) {
					
					Global.setLeftRight((byte)16);
					Global.setHeadBack((byte)16);				
					motionView.orientation_btn.setCirclePoint(motionView.orientation_bg.getCirclePoint());
					motionView.postInvalidate();
					
				} else {

					// Target position is the circle center plus the scaled reading. For example, a
					// raw x of -2 becomes 2 after negation, and with sensitivity 12, tx sits 24
					// pixels right of the center.
					float tx = x * sensitivity_value
							+ motionView.orientation_bg.getCirclePoint().getX();
					float ty = y * sensitivity_value
							+ motionView.orientation_bg.getCirclePoint().getY();
					int len = MathUtils.getLength(
							motionView.orientation_bg.getCirclePoint(),
							new Point(tx, ty));
					
					// A target farther than attach_radius from the center is dropped, which leaves
					// the previous knob position and values unchanged.
					if (len <= attach_radius) {
						
						// Inside the circle the target is used directly. sx and sy are offsets
						// from the box's left and top edges, which Global.getValue converts using
						// the range argument 32.
						if (motionView.orientation_bg.inCircle(tx, ty)) { // 在大圆内部
							

							float sx = tx - x_min;
							float sy = ty - y_min;
							
							Global.setLeftRight((byte)Global.getValue(x_min, x_max, sx, 32));
							Global.setHeadBack((byte)Global.getValue(y_min, y_max, sy, 32));
		
							motionView.orientation_btn.setCirclePoint(new Point(tx,ty));
							motionView.postInvalidate();
						} else {

							// Outside the circle but within attach_radius, the target is moved
							// onto the circle's edge along the line from the center. The values
							// are then taken from that edge point.
							Point temp = MathUtils.getBorderPoint(
									motionView.orientation_bg
											.getCirclePoint(), new Point(tx,
											ty), (int) motionView.orientation_bg
											.getRadius());
							
							float sx = temp.getX() - x_min;
							float sy = temp.getY() - y_min;
							Global.setLeftRight((byte)Global.getValue(x_min, x_max, sx, 32));
							Global.setHeadBack((byte)Global.getValue(y_min, y_max, sy, 32));

							motionView.orientation_btn.setCirclePoint(temp);
							motionView.postInvalidate();
						}
					}
				}
			}
		}
	};

	private void registerBluetoothReceiver() {
	
		bluetoothReceiver = new BluetoothReceiver();
		IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		registerReceiver(bluetoothReceiver, intentFilter);
	}
	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release(); 
		// With the listener removed here, tilt stops changing Global and the view while the
		// activity is paused.
		sensorMgr.unregisterListener(lsn);
		Log.v("Motion_TAG", "onPause");
		if (!Global.isSignalStoped()) {
			Global.setSignalStoped(true);
		
			Log.v("Motion_TAG", "SignalStoped  = " + Global.isSignalStoped());
		}
		unregisterReceiver(bluetoothReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		// The flag is cleared on resume and set in onPause and onDestroy, which ties the shared
		// signal state to whether this screen is in front.
		if (Global.isSignalStoped()) {
			Global.setSignalStoped(false);
			Log.v("Motion_TAG", "SignalStoped  = " + Global.isSignalStoped());

		}
		Global.setLandscape(false);
		registerBluetoothReceiver();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.setwPixels(dm.widthPixels);
		Global.sethPixels(dm.heightPixels);	
		motionView = new MotionView(this);	
		setContentView(motionView);
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
		// These values are recomputed on every resume because the view, and with it both circles,
		// is built anew each time.
		attach_radius = motionView.orientation_bg.getRadius()
				+ motionView.orientation_btn.getRadius() * 2;
		// The box spans from the circle's left and top edges to those edges plus its width and
		// height. Offsets therefore run from 0 to the width or height.
		x_min = motionView.orientation_bg.getLeft();
		x_max = motionView.orientation_bg.getLeft()
				+ motionView.orientation_bg.getWidth();
		y_min = motionView.orientation_bg.getTop();
		y_max = motionView.orientation_bg.getTop()
				+ motionView.orientation_bg.getHeight();
	}

	@Override
	protected void onDestroy() {

		// The listener is removed here as well as in onPause.
		sensorMgr.unregisterListener(lsn);
		if (!Global.isSignalStoped()) {
			Global.setSignalStoped(true);
			Log.v("Motion_TAG", "SignalStoped  = " + Global.isSignalStoped());
		}
		super.onDestroy();
	}

}
