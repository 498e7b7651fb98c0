package com.mirorix.candlelight;

import android.hardware.Camera;
import android.util.Log;

/**
 * The camera is open but the flash has not been lit. Only openCamera in the released state leads
 * here.
 */
public class FlashInitializedState implements FlashState {

    final ContextHolder context;
    CameraFlashController controller;

    public FlashInitializedState(ContextHolder context, CameraFlashController controller) {
        this.context = context;
        Log.d("CameraFlashController","initalizeCamera()");
        this.controller = controller;
    }


    @Override
    public Camera openCamera() {
        Log.d("CameraFlashController", "CameraInitalized - initializeCamera() already initialized");
        return null;
    }

    @Override
    public boolean switchOnFlash(Camera camera) {

        Log.w("CameraFlashController", "CameraInitialized switchOnCameraFlash()");

        boolean camFlashSwitchedOn = false;

        // the camera passed in will be the instance of the camera that was initialized from the parent
        // class CameraContext
        if ( this.controller.flashSupported ) {

            // set the flash to torch mode and start the preview
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);

            try {
                // If startPreview fails, the state stays initialized and false is returned.
                camera.startPreview();
            } catch (Exception startFailure) {
                Log.wtf("CameraFlashController", "Failed startPreview() " + startFailure.getMessage());
                return camFlashSwitchedOn;
            }
            this.controller.setState(this.controller.getFlashOnState());
            camFlashSwitchedOn = true;
        }

        return camFlashSwitchedOn;

    }

    @Override
    public boolean switchOffFlash(Camera camera) {
        Log.w("CameraFlashController", "CameraInitalized - switchOffCameraFlash() Camera cannot switch off as it has just been initalized and hasn't been switched on");
        // Nothing is lit yet, so true is returned without touching the camera.
        return true;
    }


    @Override
    public void releaseCamera(Camera camera) {
        Log.d("CameraFlashController","CameraInitialized - releaseCameraResources() Resources have been released camera.release()");
        // if we previously switched the camera on to the torch mode we must stop preview before camera.release otherwise not cleaning
        // up the preview resources before releasing the camera resources - nasty
        if (this.controller.getCurrentState() == this.controller.flashOnState) {
            Log.d("CameraFlashController", "CameraInitialized - releaseCameraResources() Switch On -> camera.stopPreview()");
            camera.stopPreview();
        }

        // Ends in the released state so the next surfaceCreated can open the camera again.
        camera.release();
        Log.d("CameraFlashController", "CameraInitialized - releaseCameraResources() camera.release()");
        controller.setState(controller.getReleasedState());

    }
}
