/*
 * State the controller holds after the on state switches the flash off, with the camera still open
 * and its preview stopped. Switching on again sets torch mode and restarts the preview, and
 * releasing closes the camera and moves to the released state.
 */
package com.mirorix.candlelight;

import android.hardware.Camera;
import android.util.Log;

public class FlashOffState implements FlashState {

    CameraFlashController controller;
    final ContextHolder context;

    public FlashOffState(ContextHolder context, CameraFlashController controller) {
        this.context = context;
        Log.d("CameraFlashController","CameraFlashSwitchedOff()");
        this.controller = controller;
    } // ends

    /**
     * Only the released state opens the camera, so this returns null and leaves the state
     * unchanged.
     */
    @Override
    public Camera openCamera() {
        Log.d("CameraFlashController", "Cannot switch off camera if it hasn't been initialized");
        return null;
    }


    @Override
    public boolean switchOnFlash(Camera camera) {

        boolean flashSwitchedOn = false;
        Log.d("CameraFlashController", "CameraFlashSwitchedOff - switchOnCameraFlash()");

        // When flash support was not detected, the camera is not touched and false is returned
        // with the state kept as off.
        if(this.controller.flashSupported) {
            // set the flash to torch mode and start the preview
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);

            try {
                camera.startPreview();
            } catch (Exception e) {
                // If the preview fails to start, the state stays off and false is returned.
                Log.wtf("CameraFlashController", "Failed startPreview() " + e.getMessage());
                return flashSwitchedOn;
            }

            // move the state machine to the flash on state
            controller.setState(controller.getFlashOnState());
            flashSwitchedOn = true;
        }
        return flashSwitchedOn;
    }

    @Override
    public boolean switchOffFlash(Camera camera) {
        Log.w("CameraFlashController", "Camera flash is already switched off");

        return true;
    }



    @Override
    public void releaseCamera(Camera camera) {
        Log.d("CameraFlashController","CameraFlashSwitchOff - releaseCameraResources() camera.release()");
        camera.release();
        controller.setState(controller.getReleasedState());
    } // ends
}
