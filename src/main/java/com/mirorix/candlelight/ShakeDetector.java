package com.mirorix.candlelight;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.FloatMath;
import android.util.Log;

/**
 * Turns accelerometer readings into onShake calls, counting at most one call per burst of shakes.
 */
public class ShakeDetector implements SensorEventListener {

	private Context context;

	private OnShakeListener shakeListener = null;

	private boolean sensorsAvailable;

	private SensorManager sensorManager;

	private int shakeCount;		// measures the number of times the user has shaken the phone.
	private long lastShakeTime; // used to debounce timing

	public ShakeDetector(Context context) {
		Log.d("ShakerDetector", "ShakeDetector()");
		this.context = context;
		this.shakeCount = 0;
		this.lastShakeTime = 0;
		this.sensorManager = (SensorManager) this.context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setShakeListener(OnShakeListener listener) {
		Log.d("ShakerDetector", "setOnShakeListener()");
		shakeListener = listener;
	}

	/**
	 * Both sensors must be present, yet only the accelerometer is ever registered. This caches the
	 * result for isSupported.
	 */
	public boolean hasSupportedSensors() {

		Log.d("ShakerDetector", "getSupportedSensors()");

		// Check for the Accelerometer sensor by default
		if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			sensorsAvailable = false;
			return false;
		}

		// Check for the Gravity sensor by default
		else if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null) {
			sensorsAvailable = false;
			return false;
		}

		// we MUST have an Accelerometer AND a Gravity sensor to detect shakes.
		else {
			sensorsAvailable = true;
			return true;
		}
	}// hasSupportedSensors()

	/**
	 * Stays false until hasSupportedSensors has run.
	 */
	protected boolean isSupported() {
		return sensorsAvailable;
	}

	protected void registerSensor() {
		Log.d("ShakerDetector", "registerSensor()");
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}// registerSensor

	protected void unregisterSensor() {
		Log.d("ShakerDetector", "unregisterSensor()");
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}// onAccuracyChanged

	@Override
	public void onSensorChanged(SensorEvent event) {

		if (shakeListener != null) {

			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float gX = x / SensorManager.GRAVITY_EARTH;
			float gY = y / SensorManager.GRAVITY_EARTH;
			float gZ = z / SensorManager.GRAVITY_EARTH;

			// gForce will be close to 1 when there is no movement.
			float gForce = FloatMath.sqrt(gX * gX + gY * gY + gZ * gZ);
			// Rounded to whole g, e.g. 2.6 g gives 3. At rest this is 1, below the default
			// threshold of 2 that candlelight_prefs also gives.
			int force = Math.round(gForce);

			SharedPreferences shPrefs = PreferenceManager.getDefaultSharedPreferences(context);

			// Read on every event, so a changed setting applies at once.
			int shakeThreshold = Integer.valueOf(shPrefs.getString("shakeSensitivityKey", "2"));

			Log.d("ShakerDetector", "onSensorChanged shake_threshold "
					+ shakeThreshold + " force " + force + " gForce " + gForce);

			if (force > shakeThreshold) {

				Log.d("ShakerDetector", "force " + force);

				long now = System.currentTimeMillis();

				if (lastShakeTime + 500 > now) {
					// ignore shake events too close to each other (500ms)
					return;
				}

				// reset nr of shakes after 2 seconds
				if (lastShakeTime + 2000 < now) {
					shakeCount = 0;
				}

				// Only counted shakes move this, so ignored ones never stretch the 500 ms window.
				lastShakeTime = now;
				shakeCount++;

				// Shakes at 0, 0.8 and 1.6 s give one call. One at 4 s restarts the count and
				// calls again.
				if (shakeCount == 1) {
					shakeListener.onShake();
				}
			}

		}// if (shakeListener !=null)
	}// onSensorChanged

}// class ShakeDetector
