/*
 * Click handler that starts the reading lamp activity, using the stored main activity both as the
 * intent's context and to launch it.
 */
package com.mirorix.candlelight;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class LampButtonListener implements View.OnClickListener {

        final MainActivity activity;

        LampButtonListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Log.d("MainActivity", "OnCreate lampbutton clicked");
            // Launches reading table lamp
            Intent lamp = new Intent(this.activity, ReadingLamp.class);
            this.activity.startActivity(lamp);
        }

    } // ends
