/*
 * Click handler for the main lamp switch that drives the flash from the switch's checked state and
 * swaps the light bar image to match.
 */
package com.mirorix.candlelight;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class LampToggleListener implements View.OnClickListener {

        final MainActivity activity;

        LampToggleListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {

            boolean cameraFlashSupported = this.activity.flashCamera.isFlashSupported();

            if (cameraFlashSupported) {

                // A ToggleButton flips its checked state before the click listener runs, so
                // checked here means the user has just turned it on.
                if (this.activity.lampSwitch.isChecked()) {
                    Log.d("MainActivity", "ToggleButton onClick we are switched on");
                    this.activity.flashCamera.switchOn();
                    this.activity.lightBar.setBackgroundResource(R.drawable.lightbaron);
                } else {
                    Log.d("MainActivity", "ToggleButton onClick we are switched off");
                    this.activity.flashCamera.switchOff();
                    this.activity.lightBar.setBackgroundResource(R.drawable.lightbaroff);
                }

            } else {
                Toast.makeText(this.activity,
                        "Device doesn't support camera flash - can only use table lamp",
                        Toast.LENGTH_SHORT)
                        .show();
                // Without flash support the click's flip is undone, returning the switch to its
                // earlier state.
                this.activity.lampSwitch.toggle();
            }


        }
    } // ends
