/*
 * Starting state of the controller, and the one it returns to after each release. It is the only
 * state whose openCamera opens hardware: on success the controller moves to the initialized state
 * and flash support is checked on the new camera.
 */
package com.mirorix.candlelight;

import android.hardware.Camera;
import android.util.Log;

public class FlashReleasedState implements FlashState {

    CameraFlashController controller;
    final ContextHolder context;

    public FlashReleasedState(ContextHolder context, CameraFlashController controller) {
        this.context = context;
        Log.d("CameraFlashController","ReleaseCameraResources");
        this.controller = controller;
    }


    @Override
    public Camera openCamera() {
        // get a reference to the library facilities controlling the camera
        Camera camera = null;

        Log.d("CameraFlashController","ReleaseCameraResources - initializeCamera()");

        try {
            // Camera.open returns null when the device has no back-facing camera; an exception, as
            // when the camera is in use elsewhere, is logged and leaves camera null.
            camera = Camera.open();

        } catch (Exception openFailure) {
            Log.wtf("CameraFlashController","Failed to open camera: " + openFailure.getMessage() );
        }

        if (null != camera) {

            Log.d("CameraFlashController", "CameraInitialized - initializeCamera camera has been opened");

            // mark camera as established
            this.controller.setState(controller.getInitializedState());

            controller.detectFlashSupport(camera);

        } else {

            // we were not able to open a camera
            Log.d("CameraFlashController", "CameraInitalized - initializeCamera() Failed to initialize camera");

            // return null camera as we obviously couldnt open a camera to return
            camera = null;

        } // ends

        return camera;
    }

    @Override
    public boolean switchOnFlash(Camera camera) {
        // Nothing can be switched while no camera is held; true is returned and the state is
        // unchanged.
        Log.w("CameraFlashController", "ReleaseCameraResources - switchOnCameraFlash() released resources camera.release()");
        return true;
    }

    @Override
    public boolean switchOffFlash(Camera camera) {
        Log.w("CameraFlashController", "ReleaseCameraResources - switchOffCameraFlash() released resources camera.released()");
        return true;
    }

    @Override
    public void releaseCamera(Camera camera) {
        // Releasing again does nothing, so surfaceDestroyed can call release after a failed
        // preview bind has already released the camera.
        Log.d("CameraFlashController","ReleaseCameraResources releaseCameraResources() resources have been released already");
    } // ends

}
