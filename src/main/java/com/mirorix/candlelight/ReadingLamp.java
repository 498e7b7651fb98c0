package com.mirorix.candlelight;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

/**
 * Full screen reading lamp with its colour set by a radio group and its brightness by a seek bar.
 * It writes the system brightness while shown and writes the captured values back in onPause.
 */
public class ReadingLamp extends android.support.v7.a.f {

	/*********************************************************************************************
	 * Fields
	 *********************************************************************************************
	 */
	LinearLayout lampLayout;

	/**
	 * Keys into this activity's own preferences file (getPreferences) for the seek bar progress
	 * and the checked radio button id.
	 */
	private final String brightnessKey = "brightness_Key";

	private final String lampModeKey = "lampMode_key";

	/**
	 * Compared with the stored SCREEN_BRIGHTNESS_MODE string. A match switches the mode to manual
	 * on create or resume and back to automatic in onPause.
	 */
	private final String automaticModeValue = String.valueOf(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

	// control if we have read initial state of all relative settings
	private boolean settingsCaptured = false;

	/**
	 * Assigned in onResume and used in onPause. onResume always runs before onPause, so it is set
	 * by then.
	 */
	private SharedPreferences preferences;

	private RadioGroup colourGroup;

	private SeekBar brightnessBar;

	private AdView adView;

	/**
	 * Raw strings from Settings.System, captured on create and on later resumes, and written back
	 * in onPause.
	 */
	private String originalBrightnessMode;
	private String originalBrightness;


/*********************************************************************************************
 * Overridden
 *********************************************************************************************
 */



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("ReadingLamp", "onCreate()");

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reading_lamp);

		this.brightnessBar = this.findViewById(R.id.sbBrightness);
		this.colourGroup = this.findViewById(R.id.rgColours);
		this.lampLayout = this.findViewById(R.id.rlLamp);
		this.adView = this.findViewById(R.id.avLamp);

		// Sets up on seek bar change listener
		this.brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

		// add onCheckChangedListener to change colour of lamd display
		this.colourGroup.setOnCheckedChangeListener(new LampColorListener(this));


		// get content resolver instance
		ContentResolver cResolver = this.getContentResolver();

		// get current brightness screen setting mode automatic or manual and current value in mode
		this.originalBrightnessMode = Settings.System.getString(cResolver,
																	Settings.System.SCREEN_BRIGHTNESS_MODE);
		Log.d("ReadingLamp","onCreate() Brightness Mode " + this.originalBrightnessMode);
		// Settings.System.getString returns null when the setting is absent, and equals would then
		// throw. Writing system settings needs the WRITE_SETTINGS permission.
		if ( this.originalBrightnessMode.equals(this.automaticModeValue) ) {
			// change screen brightness setting mode to manual so we can set the brightness level
			android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
													Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Log.d("ReadingLamp", "onCreate() Brightness set to MODE_MANUAL");
		} // ends

		// get the current backlight brightness overall setting and set it to this activities backlight brightness
		this.originalBrightness = Settings.System.getString(cResolver, Settings.System.SCREEN_BRIGHTNESS);
		// Captured before onResume writes the seek bar value, so this is the level to put back.
		// The flag below stops the first onResume from reading it again.
		Log.d("ReadingLamp", "onCreate() Current brightness level " + this.originalBrightness);

		// set flag that we have captured current brightness settings and mode for later reinstatement onPause()
		this.settingsCaptured = true;

		// Initiate request for an Ad that will be shown at bottom of activity
		b_2 adRequest = new d_2().a();
		this.adView.a(adRequest);

	} // ends



	@Override
	protected void onDestroy() {
		Log.d("ReadingLamp","onDestroy()");
		super.onDestroy();
		// release ad resources
		if(null != adView) { adView.a(); }
	} // ends



	@Override
	protected void onPause() {
		Log.d("ReadingLamp", "onPause()");

		super.onPause();

		// capture current checkbox id for lamp mode selection
		SharedPreferences.Editor editor = this.preferences.edit();
		// The radio button view id is what gets stored, so these ids must stay stable between
		// builds or the saved choice will not match.
		editor.putInt(this.lampModeKey, this.colourGroup.getCheckedRadioButtonId());
		editor.putInt(this.brightnessKey, this.brightnessBar.getProgress());
		// commit writes synchronously, so the values are stored before the process can be killed
		// after onPause.
		editor.commit();

		// get content resolver instance
		ContentResolver cResolver = this.getContentResolver();

		// reinstate users brightness mode if previous mode was automatic
		if (  this.originalBrightnessMode.equals(this.automaticModeValue) ) {
			// reinstate auto brightness mode as this was how it was before we made changes
			Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
									Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			Log.d("ReadingLamp","onPause Brightness mode as been set back to MODE_AUTOMATIC");
		}

		// reinstate brightness level to original level
		int originalSetting  = Integer.parseInt(this.originalBrightness);
		// only reinstate if the seek bar level differs from the original level
		if (  originalSetting != this.brightnessBar.getProgress() * 255 / 100 ) {
			// originalBrightness went through Integer.parseInt, which throws NumberFormatException
			// for a null or non-numeric string. The write is skipped when the level equals the
			// progress scaled as in onResume, e.g. original 102 and progress 40.
			android.provider.Settings.System.putInt( cResolver, Settings.System.SCREEN_BRIGHTNESS,
													 originalSetting );
			Log.d("ReadingLamp","onPause Brightness level as been set back to original level "
					+ originalSetting);
		}

		// Cleared so that the next onResume captures the system settings afresh before overwriting
		// them.
		this.settingsCaptured = false;

		// pause the ad view as we are not using display anymore
		if(null != adView) { adView.b(); }

	} // ends



	@Override
	protected void onRestart() {
		Log.d("ReadingLamp", "onRestart()");
		super.onRestart();
	} // ends


	@Override
	protected void onResume() {
		Log.d("ReadingLamp", "onResume()");

		super.onResume();

		// get content resolver instance
		ContentResolver cResolver = this.getContentResolver();

		// if we haven't previously captured settings need to capture now as this must be a resume
		// after onPause
		if (  !this.settingsCaptured ) {
			// get current brightness screen setting mode automatic or manual and current value in mode
			this.originalBrightnessMode = Settings.System.getString(cResolver,
																		Settings.System.SCREEN_BRIGHTNESS_MODE);
			Log.d("ReadingLamp","onResume() Brightness Mode " + this.originalBrightnessMode);
			// Same capture as in onCreate, repeated for resumes that follow an onPause.
			if ( this.originalBrightnessMode.equals(this.automaticModeValue) ) {
				// change screen brightness setting mode to manual so we can set the brightness level
				android.provider.Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
														Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Log.d("ReadingLamp", "onResume() Brightness set to MODE_MANUAL");
			} // ends

			// get the current backlight brightness overall setting and set it to this activities backlight brightness
			this.originalBrightness = Settings.System.getString(cResolver, Settings.System.SCREEN_BRIGHTNESS);
			Log.d("ReadingLamp", "onResume() Current brightness level " + this.originalBrightness);

			// reset the capture flag
			this.settingsCaptured = false;
		} // ends


		// get user previous settings
			this.preferences = getPreferences(Context.MODE_PRIVATE);

		// check lamp mode
			this.colourGroup.check(this.preferences.getInt(this.lampModeKey, R.id.rbLight));

		// set brightness bar level to user previous setting
			this.brightnessBar.setProgress( this.preferences.getInt(this.brightnessKey, 100) );
			// now set the system brightness level of the screen to the value of the seekbar progress
			android.provider.Settings.System.putInt( cResolver,
													 Settings.System.SCREEN_BRIGHTNESS,
													 this.brightnessBar.getProgress() * 255 / 100 );

			// setProgress above also fires BrightnessSeekListener when the value changes, so the
			// window brightness follows it. The 0 to 100 progress is scaled to SCREEN_BRIGHTNESS's
			// 0 to 255. Defaults on first run are rbLight and 100.
			Log.d("ReadingLamp", "onResume() Brightness " + this.brightnessBar.getProgress());
			Log.d("ReadingLamp", "onResume() Lamp mode " + this.colourGroup.getCheckedRadioButtonId());

		// resume the ad view
		if(null != adView) { adView.c(); }

	} // ends


	@Override
	protected void onStop() {
		Log.d("ReadingLamp", "onStop()");

		super.onStop();

	}

} // ends
