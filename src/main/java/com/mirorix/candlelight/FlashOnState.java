/*
 * State in which torch mode is set and the preview is running. Switching off and releasing are the
 * calls that act here; both stop the preview and move the controller to the off or released state.
 */
package com.mirorix.candlelight;

import android.hardware.Camera;
import android.util.Log;

public class FlashOnState implements FlashState {

    CameraFlashController controller;
    final ContextHolder context;

    public FlashOnState(ContextHolder context, CameraFlashController controller) {
        this.context = context;
        Log.d("CameraFlashController","CameraFlashSwitchedOn()");
        this.controller = controller;
    } // ends


    @Override
    public Camera openCamera() {
        Log.d("CameraFlashController", "Cannot switch on camera if it hasn't been initialized");
        return null;
    }


    @Override
    public boolean switchOnFlash(Camera camera) {
        // Already lit, so this reports success without touching the camera.
        Log.w("CameraFlashController", "Camera flash is already switched on");
        return true;
    }

    @Override
    public boolean switchOffFlash(Camera camera) {
        Log.d("CameraFlashController","CameraFlashSwitchedOn - switchOffCameraFlash()");
        // turn off the flash
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);

        // Flash mode is set to off before the preview stops; if stopPreview throws, false is
        // returned and the state stays on.
        try {
            camera.stopPreview();
        } catch (Exception stopFailure) {
            Log.wtf("CameraFlashController","Failed stopPreview " + stopFailure.getMessage());
            return false;
        }

        controller.setState(controller.getFlashOffState());
        return true;
    }


    @Override
    public void releaseCamera(Camera camera) {
        Log.d("CameraFlashController","CameraFlashSwitchOn - releaseCameraResources() Switch On -> camera.stopPreview()");
        // The preview is stopped before release because it was started on the way into this state.
        camera.stopPreview();
        camera.release();
        Log.d("CameraFlashController","CameraInitialized - releaseCameraResources() camera.release()");
        controller.setState(controller.getReleasedState());

    } // ends
}
