/*
 * Shake handler for the main activity that turns a lit flash off, clears the lamp switch and light
 * bar to match, vibrates to confirm and may finish the activity.
 */
package com.mirorix.candlelight;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

class ShakeSwitchOffListener implements OnShakeListener {

        final MainActivity activity;

        ShakeSwitchOffListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onShake() {
            // Shakes while the flash is not on are ignored, so no vibration or finish happens
            // then.
            if (this.activity.flashCamera.isSwitchedOn()) {
                this.activity.flashCamera.switchOff();
                this.activity.lampSwitch.toggle();
                this.activity.lightBar.setBackgroundResource(R.drawable.lightbaroff);

                // Vibrate if we shake and switch off lamp to indicate to user has done so
                Vibrator vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 150 milliseconds.
                vibrator.vibrate(150);
                Log.d("MainActivity", "Vibration indicates switched off");

                // if requested from setting see if they wanted application close on shake
                SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
                // Finishing is opt-in: the value defaults to false when the setting has never been
                // saved.
                boolean finishApplication = defaultPreferences.getBoolean("finishOnShakeKey", false);
                if (finishApplication) {
                    Log.d("MainActivity", "onShakeDetected - Exit App");
                    this.activity.finish();
                }
            }
        }

    }
