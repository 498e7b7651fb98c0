package com.mirorix.candlelight;

import android.content.ContentResolver;
import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Sets the brightness of this window only. ReadingLamp writes the system brightness separately.
 */
class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

        final ReadingLamp lamp;

        ContentResolver resolver;

        BrightnessSeekListener(ReadingLamp lamp) {
            this.lamp = lamp;

            // get a handle to application content resolver
            this.resolver = this.lamp.getContentResolver();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // get the current LayoutParams of the screen so we can control its rendering properties
            WindowManager.LayoutParams windowParams = this.lamp.getWindow().getAttributes();

            // scale seekbar brightness from 0->100 to 0f->1f range
            float brightness = (float) progress / 100;

            // Progress is scaled from 0 to 100 down to 0 to 1, e.g. 40 gives 0.4. Values not above
            // 0.2 are replaced with 0.2, e.g. progress 15 gives 0.15, which becomes 0.2.
            if ( brightness > 0.2) {
                // screenBrightness overrides the system level for this window only and needs no
                // permission.
                windowParams.screenBrightness = brightness;
            } else {
                // 0.2 seems to be the lowest screen brightness that will allow the screen to show
                // anything. Lower than this the user sees a blank screen and applications appear off
                windowParams.screenBrightness = 0.2f;
            }

            Log.d("ReadingLamp", "setOnSeekBarChangeListener brightness: " + brightness);

            // set the new screen brightness setting params - attaches it to this window
            this.lamp.getWindow().setAttributes(windowParams);

        } // ends

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // nowt
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.d("ReadingLamp", "onStopTrackingTouch() " + seekBar.getProgress());
        }
    } // ends
