/*
 * Drives MainActivity through Robolectric's lifecycle on a device set up with or without a camera
 * and shake sensors. The start helper fires the preview surface's callbacks by hand, because the
 * fake surface holder never calls them itself. After that, the tests click the switch, send fake
 * accelerometer events and press the buttons, then read the package-visible fields lampSwitch,
 * flashCamera and lightBar. They also read the toasts, the vibrator, the started intents and the
 * fields of the AdView stub.
 */
package com.mirorix.candlelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * This is the same manager that shake() sends events through, so listeners registered by the
	 * activity receive them.
	 */
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

	/** Starts the main screen on a device with or without a camera and shake sensors. */
	private ActivityController<MainActivity> start(boolean camera, boolean shakeSensors) {
		// These are set before the activity is built so that its setup sees them. Robolectric
		// resets them between tests.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
		if (shakeSensors) {
			// If neither sensor is added, start shows the "No supported sensors" toast, as the
			// first test checks.
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		createSurface(controller.get());
		return controller;
	}

	private static void createSurface(MainActivity activity) {
		SurfaceView preview = activity.findViewById(R.id.svCamera);
		// The loop calls surfaceCreated on every callback the screen registered, which the camera
		// flash code needs before the switch can turn the torch on.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
	}

	private static int lightBar(MainActivity activity) {
		// getCreatedFromResId gives the drawable resource the background was loaded from, so the
		// tests compare it with R.drawable ids.
		return shadowOf(activity.lightBar.getBackground()).getCreatedFromResId();
	}

	private void shake(float x) {
		// The event goes to the default accelerometer's listeners, and only the x axis is set, so
		// x alone gives the force that is felt.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, 0, 0}).build());
	}

	@Test
	public void startShowsControlsAndWarnsWithoutSensors() {
		MainActivity activity = start(true, false).get();

		assertNotNull(activity.findViewById(R.id.tbLightSwitch));
		assertNotNull(activity.findViewById(R.id.btnLampMode));
		assertEquals(R.drawable.lightbaroff, lightBar(activity));
		assertEquals("No supported sensors - Cannot shake to switch light off",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void toggleSwitchesTorchAndLeavingSwitchesItOff() {
		ActivityController<MainActivity> controller = start(true, true);
		MainActivity activity = controller.get();
		// When the camera and both sensors are present, starting shows no toast.
		assertNull(ShadowToast.getLatestToast());

		activity.lampSwitch.performClick();
		assertTrue(activity.flashCamera.isSwitchedOn());
		assertEquals(R.drawable.lightbaron, lightBar(activity));

		activity.lampSwitch.performClick();
		assertFalse(activity.flashCamera.isSwitchedOn());
		assertEquals(R.drawable.lightbaroff, lightBar(activity));

		// The torch is switched on before pause and stop, so the asserts show that leaving the
		// screen turns it off and unchecks the switch.
		activity.lampSwitch.performClick();
		controller.pause().stop();
		assertFalse(activity.lampSwitch.isChecked());
		assertFalse(activity.flashCamera.isSwitchedOn());

		// the surface going away releases the camera, so a new surface can open it again
		SurfaceView preview = activity.findViewById(R.id.svCamera);
		// The test destroys and recreates the surface by hand, because Robolectric does not do
		// this when the activity stops.
		activity.flashCamera.surfaceDestroyed(preview.getHolder());
		createSurface(activity);
		controller.restart().resume();
		assertNull(ShadowToast.getLatestToast());
		activity.lampSwitch.performClick();
		assertTrue(activity.flashCamera.isSwitchedOn());
	}

	@Test
	public void toggleWithoutCameraToastsAndStaysOff() {
		MainActivity activity = start(false, true).get();

		activity.lampSwitch.performClick();

		assertEquals("Device doesn't support camera flash - can only use table lamp",
				ShadowToast.getTextOfLatestToast());
		// When there is no camera, the click is undone: the switch goes back to unchecked and a
		// toast explains why.
		assertFalse(activity.lampSwitch.isChecked());
		assertFalse(activity.flashCamera.isSwitchedOn());
	}

	@Test
	public void shakeSwitchesTorchOffButRestDoesNot() {
		MainActivity activity = start(true, true).get();
		activity.lampSwitch.performClick();

		// 9.81 on one axis is what a device at rest reads, so the torch stays on.
		shake(9.81f);
		assertTrue(activity.flashCamera.isSwitchedOn());

		// A value of 40 counts as a shake. It turns the torch off, unchecks the switch, sets the
		// light bar to off and vibrates for 150 ms, but the screen stays open by default.
		shake(40);
		assertFalse(activity.flashCamera.isSwitchedOn());
		assertFalse(activity.lampSwitch.isChecked());
		assertEquals(R.drawable.lightbaroff, lightBar(activity));
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(150, shadowOf(vibrator).getMilliseconds());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void shakeClosesAppWhenSet() {
		// commit writes the value synchronously before the activity is built, so it is in place
		// when the shake is handled.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("finishOnShakeKey", true).commit();
		MainActivity activity = start(true, true).get();

		activity.lampSwitch.performClick();
		shake(40);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonsOpenLampAndSettings() {
		MainActivity activity = start(true, true).get();

		activity.findViewById(R.id.btnLampMode).performClick();
		// getNextStartedActivity removes the intent it returns, so the call below sees only the
		// settings intent.
		assertEquals(ReadingLamp.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// onCreateOptionsMenu inflates the items into the RoboMenu so that findItem can return the
		// settings entry.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.action_settings));
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenLoadsPausesAndDestroysItsAd() {
		ActivityController<MainActivity> controller = start(true, true);
		AdView ad = controller.get().findViewById(R.id.avMain);
		// request, paused and the destroy that sets request to null are fields and behaviour of
		// the AdView stub.
		assertNotNull(ad.request);
		assertFalse(ad.paused);

		controller.pause();
		assertTrue(ad.paused);
		controller.resume();
		assertFalse(ad.paused);
		controller.pause().stop().destroy();
		assertNull(ad.request);
	}
}
