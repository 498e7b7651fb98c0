/*
 * Shows the settings screen built from the candlelight_prefs resource, and logs when it is
 * attached to its activity.
 */
package com.mirorix.candlelight;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Log.d("SettingsActivity", "OnAttach() - attached to the activity");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The preferences are added before super builds its default view, so that view has a
        // preference list to display.
        addPreferencesFromResource(R.xml.candlelight_prefs);

        return super.onCreateView(layoutInflater, container, savedInstanceState);
    }

}
