package com.mirorix.candlelight;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

/**
 * Main screen: a toggle drives the camera flash as a torch, and a shake can switch it off while it
 * is lit.
 */
public class MainActivity extends android.support.v7.a.f

	{
		/**
		 * Bundle key for lampWasOn, written in onSaveInstanceState and read back in onCreate.
		 */
		private final String flashStateKey = "FLASH_STATE_KEY";

		private boolean lampWasOn = false;


	/*
	 *  Fields
	 */
		FlashCamera flashCamera;

		ImageView lightBar;

		ToggleButton lampSwitch;

		private ShakeDetector shakeSensor;

		private Button lampModeButton;

		private AdView adView;

	/*
	 * OnCreate
	 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			Log.d("MainActivity","onCreate()");
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.activity_main);

			// check if we have a save instance state bundle to check for saved data
			if(null != savedInstanceState) {
				Log.d("MainActivity","onCreate() savedInstanceState has data");
				// With no saved bundle, lampWasOn keeps its default of false.
				lampWasOn = savedInstanceState.getBoolean(flashStateKey);
			}


			this.lampModeButton = findViewById(R.id.btnLampMode);
			this.lampSwitch = findViewById(R.id.tbLightSwitch);
			this.lightBar = findViewById(R.id.ivLightBar);
			this.adView = this.findViewById(R.id.avMain);

			// FlashCamera looks up its surface view in this layout, so it must be created after
			// setContentView.
			this.lampModeButton.setOnClickListener(new LampButtonListener(this));

			// Creates camera instance
			this.flashCamera = new FlashCamera(this,this);

			// Check there is at least one sensor on the device to shake for lamp switch off
			this.shakeSensor = new ShakeDetector(this);
			// Shake to switch off is optional. The lamp still works without a sensor, and only
			// this toast tells the user.
			if ( !shakeSensor.hasSupportedSensors() ) {
				Toast.makeText(this,
						"No supported sensors - Cannot shake to switch light off", Toast.LENGTH_SHORT)
						.show();
			}

			// set shake event listener
			this.shakeSensor.setShakeListener(new ShakeSwitchOffListener(this));

			this.lampSwitch.setOnClickListener(new LampToggleListener(this));

			// Initiate request for an Ad that will be shown at bottom of activity
			b_2 adRequest = new d_2().a();
			this.adView.a(adRequest);

		} // end  onCreate


		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		} // ends


		@Override
		public void onDestroy() {
			Log.d("MainActivity","onDestroy()");
			super.onDestroy();
			// Release the ad view resources
			if(null != adView) { adView.a(); }
		}



		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean eventConsumed = false;

			if(item.getItemId() == R.id.action_settings) {
				// Launch the settings activity
				startActivity(new Intent(this, SettingsActivity.class));
				eventConsumed = true;
			} else {
				// allow super to process the menu option selected
				eventConsumed = super.onOptionsItemSelected(item);
			}

			return eventConsumed;
		} // ends




		@Override
		public void onPause()
			{
				Log.d("MainActivity", "onPause()");

				super.onPause();

				// If the flash is on, reset the lamp switch
				if (this.flashCamera.isSwitchedOn()) {
					// toggle() resets the widget without firing LampToggleListener, so the flash
					// itself stays lit until onStop switches it off.
					this.lampSwitch.toggle();
				}

				// Stop listenting for shake lamp off events
				if (this.shakeSensor.isSupported()) {
					// Pairs with registerSensor in onResume under the same isSupported check.
					this.shakeSensor.unregisterSensor();
				}

				// pause the ad view as we are not using display anymore
				if(null != adView) { adView.b(); }

			}

		@Override
		public void onRestart() {
			super.onRestart();
			Log.d("MainActivity", "onRestart");

		}


		@Override
		public void onResume()
			{
				Log.d("MainActivity","onResume()");

				super.onResume();

				// Checks device has supported sensors to shake to switch off the light
				if ( this.shakeSensor.isSupported() ) {
					this.shakeSensor.registerSensor();
				}

				// A pause without a stop leaves the flash lit, so show the switch on again
				if (this.flashCamera.isSwitchedOn()) {
					this.lampSwitch.setChecked(true);
				}

				// resume the ad view
				if(null != adView) { adView.c(); }
			}

		@Override
		public void onSaveInstanceState(Bundle bundle) {
			Log.d("MainActivity","onSaveInstanceState()");
			super.onSaveInstanceState(bundle);
			bundle.putBoolean(flashStateKey, lampWasOn);
		}



		@Override
		public void onStart()
			{
				super.onStart();
				Log.d("MainActivity", "onStart()");
			}

		@Override
		public void onStop() {

			Log.d("MainActivity", "onStop");

			super.onStop();

			// need to verify that camera is switched on before switching it off
			if (this.flashCamera.isSwitchedOn()) {

				Log.d("MainActivity", "Camera is switched on");

				this.flashCamera.switchOff();
				this.lightBar.setBackgroundResource(R.drawable.lightbaroff);

				// lifecycle context can call this with flash switched off but trying to close a closed camera will cause
				// an exception error
			}

		}


	} // ends class
