/*
 * Recolors the lamp's background layout when the user picks one of four radio buttons, and logs
 * each choice; the listener keeps the lamp it paints.
 */
package com.mirorix.candlelight;

import android.graphics.Color;
import android.util.Log;
import android.widget.RadioGroup;

class LampColorListener implements RadioGroup.OnCheckedChangeListener {

    final ReadingLamp lamp;

    LampColorListener(ReadingLamp lamp) {
        this.lamp = lamp;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioButtonGroup, int checkedId) {

        // Switches on the group's currently checked id rather than the checkedId argument; an id
        // that matches none of the four cases leaves the background unchanged.
        switch (radioButtonGroup.getCheckedRadioButtonId()) {
            case R.id.rbLight:
                // Color.parseColor accepts both six-digit RGB and eight-digit ARGB strings, and
                // six-digit ones come out fully opaque.
                lamp.lampLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                Log.d("ReadingLamp", "onCheckedChangeListener() SetBackgroundColor Light");
                break;
            case R.id.rbWarm:
                lamp.lampLayout.setBackgroundColor(Color.parseColor("#ffffee19"));
                Log.d("ReadingLamp", "onCheckedChangeListener() SetBackgroundColor Warm");
                break;
            case R.id.rbCool:
                lamp.lampLayout.setBackgroundColor(Color.parseColor("#0cf5ff"));
                Log.d("ReadingLamp", "onCheckedChangeListener() SetBackgroundColor Cool");
                break;
            case R.id.rbFresh:
                lamp.lampLayout.setBackgroundColor(Color.parseColor("#ff35ff8f"));
                Log.d("ReadingLamp", "onCheckedChangeListener() SetBackgroundColor Fresh");
                break;
        }

    }
}
