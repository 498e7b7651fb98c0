/*
 * Feeds the same strong accelerometer event to ShakeDetector at set times and counts listener
 * calls. With real sleeps between them, the counts show that a quick repeat is ignored, an event
 * 600 ms on belongs to the same shake and calls nothing, and one a further 2100 ms later is
 * reported as a new shake.
 */
package com.mirorix.candlelight;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

	/**
	 * The listener below increments this counter, so it equals the number of shakes reported.
	 */
	private int shakes;

	@Test
	public void oneBurstGivesOneCallAndALaterShakeCallsAgain() throws Exception {
		ShakeDetector detector = new ShakeDetector(RuntimeEnvironment.getApplication());
		detector.setShakeListener(() -> shakes++);
		SensorEvent shake = SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {0, 40, 0}).build();

		detector.onSensorChanged(shake);
		detector.onSensorChanged(shake); // within 500 ms: ignored
		assertEquals(1, shakes);

		// Real sleeps make the test take about 2.7 seconds, and the counts depend on the clock.
		Thread.sleep(600);
		detector.onSensorChanged(shake); // same burst: counted, no call
		assertEquals(1, shakes);

		// From the event at about 600 ms to this one at about 2700 ms, 2100 ms pass, which is
		// enough for the burst to end and a new shake to be reported.
		Thread.sleep(2100);
		detector.onSensorChanged(shake);
		assertEquals(2, shakes);
	}
}
