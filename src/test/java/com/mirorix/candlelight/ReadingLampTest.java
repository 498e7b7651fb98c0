/*
 * Tests ReadingLamp: its background colour comes from the radio group and its window brightness
 * from the seek bar. While it is open, the system brightness is set to manual at full level, and
 * leaving puts back the mode and level it found. The colour and brightness chosen are kept for the
 * next opening, and the screen's ad is loaded, paused and destroyed with its lifecycle. Each test
 * writes the system settings it starts from through the app's content resolver.
 */
package com.mirorix.candlelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReadingLampTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private static int colour(ReadingLamp lamp) {
		// The cast means the background must be a plain ColorDrawable.
		return ((ColorDrawable) lamp.lampLayout.getBackground()).getColor();
	}

	private static float windowBrightness(ReadingLamp lamp) {
		// screenBrightness is a window value from 0 to 1, separate from the system's 0 to 255
		// setting.
		return lamp.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void lampSetsColourAndBrightnessRestoresSystemAndRemembersChoice() throws Exception {
		// Automatic mode at level 40 is the earlier state that leaving must restore.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 40);

		ActivityController<ReadingLamp> controller = Robolectric.buildActivity(ReadingLamp.class).setup();
		ReadingLamp lamp = controller.get();
		RadioGroup colours = lamp.findViewById(R.id.rgColours);
		SeekBar brightness = lamp.findViewById(R.id.sbBrightness);
		// On first opening, the background is white, the system is manual at 255 and the window is
		// at full brightness.
		assertEquals(0xffffffff, colour(lamp));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(1f, windowBrightness(lamp), 0.001f);

		colours.check(R.id.rbWarm);
		assertEquals(0xffffee19, colour(lamp));
		// Progress maps to progress/100: 60 gives 0.6. But 10 gives 0.2, not 0.1, so low settings
		// are raised to a minimum.
		brightness.setProgress(60);
		assertEquals(0.6f, windowBrightness(lamp), 0.001f);
		brightness.setProgress(10);
		assertEquals(0.2f, windowBrightness(lamp), 0.001f);
		brightness.setProgress(40);

		// Leaving puts back automatic mode and level 40.
		controller.pause().stop().destroy();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(40, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));

		// A new instance reopens with the warm colour and progress 40 restored.
		ReadingLamp next = Robolectric.buildActivity(ReadingLamp.class).setup().get();
		assertEquals(R.id.rbWarm, ((RadioGroup) next.findViewById(R.id.rgColours)).getCheckedRadioButtonId());
		assertEquals(0xffffee19, colour(next));
		assertEquals(40, ((SeekBar) next.findViewById(R.id.sbBrightness)).getProgress());
		assertEquals(0.4f, windowBrightness(next), 0.001f);
		// The system level follows the window value: 0.4 × 255 = 102.
		assertEquals(102, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void manualModeIsLeftManual() throws Exception {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 80);

		// Pause alone is enough to put the saved manual level of 80 back.
		Robolectric.buildActivity(ReadingLamp.class).setup().pause();

		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(80, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void lampLoadsPausesAndDestroysItsAd() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 80);
		ActivityController<ReadingLamp> controller = Robolectric.buildActivity(ReadingLamp.class).setup();
		AdView ad = controller.get().findViewById(R.id.avLamp);
		assertNotNull(ad.request);
		assertFalse(ad.paused);

		controller.pause();
		assertTrue(ad.paused);
		// Destroying straight after pause, without stop, still clears the request.
		controller.destroy();
		assertNull(ad.request);
	}
}
