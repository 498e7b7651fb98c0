package com.mirorix.candlelight;

import android.annotation.TargetApi;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

/**
 * Shows the app preferences, with a separate loading path for each API level.
 */
public class SettingsActivity extends PreferenceActivity {

/********************************************************************************************
 * Overridden
 *********************************************************************************************
 */


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Before Honeycomb there is no fragment manager to use here, so the preferences load
		// straight into the activity.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			showPrerencePreHoneyComb();
		} else {
			this.showPreferenceAsFragment(savedInstanceState);
		}

	} // ends


	/*********************************************************************************************
	 * Private Methods
	 *********************************************************************************************
	 */


	/**
	 *  showPrerencePreHoneyComb
	 *
	 * Loads preferenes using deprecated method for api < HONEYCOMB
	 */
	private void showPrerencePreHoneyComb(){
		Log.d("SettingsActivity","showPrerencePreHoneyComb() API 10 Gingerbread or less");
		// pre honeycomb just load the prefs
		addPreferencesFromResource(R.xml.candlelight_prefs);

	} // ends

	/**
	 * showPreferenceAsFragment
	 *
	 * Shows the preferences in a fragment for api >= HONEYCOMB
	 *
	 * @param savedInstanceState saved state, the fragment is only added when null
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showPreferenceAsFragment(Bundle savedInstanceState){
		Log.d("SettingsActivity","showPreferenceAsFragment() API 11 Honeycomb or greater");
		// On recreation the fragment manager restores the existing fragment, and adding another
		// would stack a duplicate on top of it.
		if ( savedInstanceState == null ){
			// get the fragment transaction context
			FragmentTransaction ft = getFragmentManager()
					.beginTransaction();
			// set the transaction to replace the content of the settings activity
			// with instanc eof settingfragment
			ft.replace(android.R.id.content,
					new SettingsFragment());
			// update changes to the activity
			ft.commit();
		} // ends
	} // ends

} // ends
