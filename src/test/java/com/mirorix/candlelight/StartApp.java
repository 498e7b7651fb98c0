/*
 * Builds the same device as MainActivityTest's start helper, but takes the screen class from the
 * package's launch intent. It then walks the content view depth first, one line per view, and ends
 * with the latest toast, if there is one.
 */
package com.mirorix.candlelight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a device does: Robolectric is the host, giving a camera and both shake
 * sensors, launching the manifest's launcher activity and creating its preview surface. Prints
 * what the screen shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));

		// The launch intent names the launcher class. It is loaded by reflection and narrowed with
		// asSubclass, so any class that is not an Activity throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// The launcher screen must contain svCamera so that its surface callbacks can be fired, as
		// in the tests.
		SurfaceView preview = screen.findViewById(R.id.svCamera);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}

		System.out.println("Screen: " + screen.getClass().getSimpleName()
				+ ", title " + screen.getTitle());
		print(screen.findViewById(android.R.id.content), "");
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// Only views with an id get a resource name. For example, a CheckBox with id box and text
		// Go, one level down, prints two spaces, then CheckBox box "Go" checked.
		if (view.getId() != View.NO_ID) {
			line += " " + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof Checkable) {
			line += ((Checkable) view).isChecked() ? " checked" : " unchecked";
		}
		System.out.println(line);
		// A parent prints before its children, which follow in index order, each level indented
		// two more spaces.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
