/*
 * Opens SettingsActivity and checks that its preference fragment is shown with the shake
 * sensitivity list, which defaults to "2", and the finish-on-shake checkbox.
 */
package com.mirorix.candlelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void settingsShowsShakePreferences() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		// The fragment is expected in the activity's content container, android.R.id.content.
		PreferenceFragment shown = (PreferenceFragment) settings.getFragmentManager()
				.findFragmentById(android.R.id.content);
		ListPreference sensitivity = (ListPreference) shown.findPreference("shakeSensitivityKey");
		assertEquals("2", sensitivity.getValue());
		assertTrue(shown.findPreference("finishOnShakeKey") instanceof CheckBoxPreference);
		assertTrue(shown.getView().isShown());
	}
}
