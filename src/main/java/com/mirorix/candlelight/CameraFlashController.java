package com.mirorix.candlelight;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;

/**
 * CameraFlash State Machine Context
 */
class CameraFlashController {


	/**
	 * Package visible so the states can read it. It stays false until detectFlashSupport runs on
	 * an opened camera.
	 */
	boolean flashSupported;

	// Composite context that can provide access to the environment
	final ContextHolder context;

	// Four lifecycle states represent what can be happening around the camera using lifecycle callbacks and
	// the controlling user interface toggle widget
	FlashState flashOnState;
	/**
	 * Transitions: released to initialized on open, initialized or off to on when switched on, on
	 * to off when switched off, and any state holding a camera to released on release. The states
	 * are compared by identity, so keep these single instances.
	 */
	private FlashState flashOffState;
	private FlashState initializedState;
	private FlashState releasedState;

	// This will reference the current state of the camera switch
	private FlashState currentState;

	/**
	 * Constructor - Context and States initialized
	 *
	 * @param context holder of the application context
	 */
	public CameraFlashController(ContextHolder context) {

		// Pass in the application context hence class and instance fields need not be static
		this.context = context;

		// context starts out with no camera, therefore no flash; set later once the camera is opened
		this.flashSupported = false;

		// instantiate the states of the flash camera
		this.flashOnState = new FlashOnState(this.context,
											 this);
		this.flashOffState = new FlashOffState(this.context,
												this);
		this.initializedState = new FlashInitializedState(this.context,
															this);
		this.releasedState = new FlashReleasedState(this.context,
														this);


		// set the default state to released as if the app has just started no camera hardware is currently
		// obtained. if device doesn't have camera the flash wont work just 'power saving' mode
		// will switch camera 'off'
		this.currentState = this.releasedState;


	}


	/**
	 * Determines whether the camera and its flash can be used.
	 *
	 * @param camera opened camera to check
	 */
	final void detectFlashSupport(Camera camera){

		// check the device has camera hardware
		if (this.context.context
				.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			// The flash counts as supported only when the camera reports a current flash mode and
			// a non-null list of supported modes. A device without the camera feature is
			// unsupported whatever the camera reports.
			Log.d("CameraFlashController", "CamaraHardwareSupported - cameraHardwareSupport() Camera is supported on this hardware");

			// Check if flash mode is supported
			Camera.Parameters parameters = camera.getParameters();

			// check if flash mode exists
			if (parameters.getFlashMode() == null) {
				Log.e("CameraFlashController", "getFlashMode() is not supported");
				this.flashSupported = false;
			}  else if (parameters.getSupportedFlashModes() == null) {
				Log.e("CameraFlashController", "getSupportedFlashModes() is not supported");
				this.flashSupported = false;
			} else {
				Log.d("CameraFlashController", "Camera Flash is supported on this device");
				this.flashSupported = true;
			}
		} else {
			// no camera on this device
			this.flashSupported = false;
		}

	}

	/**
	 * Getter used to see if flash is suported by this device
	 */
	public boolean isFlashSupported() {
		return flashSupported;
	}


	/**
	 * Wrapper function that can be called from outside the composite state class
	 */
	public boolean switchOnFlash(Camera camera){
		Log.d("CameraFlashController","CameraContext - switchOnCameraFlash()");
		// Every operation is forwarded to the current state, which does the work and picks the
		// next state. Calls that do not fit a state only log and return.
		return this.currentState.switchOnFlash(camera);
	} // ends


	/**
	 * Getter - Used to check if current state is on or off
	 */
	public FlashState getCurrentState() {
		return currentState;
	}



	/**
	 * Wrapper function that can be called form outside
	 */
	public boolean switchOffFlash(Camera camera) {
		Log.d("CameraFlashController","CameraContext - switchOffCameraFlash()");
		return this.currentState.switchOffFlash(camera);
	} // ends

	/**
	 * Access the CameraFlash State - Switch On
	 */
	public FlashState getFlashOnState() {
		Log.d("CameraFlashController","getCameraFlashSwitchedOnState()");
		return flashOnState;
	} // ends

	/**
	 * Releases the camera through the current state
	 */
	public void releaseCamera(Camera camera){
		Log.d("CameraFlashController", "CameraContext - releaseCameraResources");
		// In the released state this only logs, so repeated release calls never touch the camera
		// again.
		this.currentState.releaseCamera( camera );
	}

	/**
	 * Access the CameraFlash State - Switch Off
	 */
	public FlashState getFlashOffState() {
		Log.d("CameraFlashController","getCameraFlashSwitchedOffState()");
		return flashOffState;
	} // ends

	/**
	 * Gets the initalized state
	 */
	public FlashState getInitializedState() {
		Log.d("CameraFlashController","getInitializedCameraState()");
		return initializedState;
	} // ends


	/**
	 * Access the Released State - will be switched to initiallized if a call to get a camera filter back an
	 * open camera
	 */
	public FlashState getReleasedState() {
		Log.d("CameraFlashController", "getReleaseCameraResources()");
		return releasedState;
	} // ends

	/**
	 * Opens the camera through the current state
	 */
	public Camera openCamera(){
		Log.d("CameraFlashController", "CameraContext - initializeCamera()");
		// Only the released state opens and returns a camera. All other states return null, so a
		// caller must keep the camera it got the first time.
		return this.currentState.openCamera();
	}

	/**
	 * Setter used by internal states to set the next state for the camera
	 * @param currentState next state
	 */
	void setState(FlashState currentState) {
		// Called only by the states. No transition is checked here.
		this.currentState = currentState;
	}
}
