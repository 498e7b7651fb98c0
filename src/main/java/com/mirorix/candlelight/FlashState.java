/*
 * Camera and flash operations the controller forwards to its current state.
 */
package com.mirorix.candlelight;

import android.hardware.Camera;

public interface FlashState {

    Camera openCamera();

    boolean switchOnFlash(Camera camera);

    boolean switchOffFlash(Camera camera);

    void releaseCamera(Camera camera);

}
