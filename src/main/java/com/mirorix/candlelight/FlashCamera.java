package com.mirorix.candlelight;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Holds the hardware camera for the main screen. The camera is opened when the preview surface
 * appears and released when the surface is destroyed.
 */
public class FlashCamera implements SurfaceHolder.Callback {
	
	private SurfaceView previewView;
	
	// Context of the host activity, used to show toasts
	private Context context;

	// handle to the underling hardware camera service
	private Camera camera;

	// handle to the preview surface the camera preview is bound to
	private SurfaceHolder surfaceHolder;

	// handle to the camera controller that will be used to report state
	// of camera and its flash
	private CameraFlashController flashController;


	public FlashCamera(Context context, Activity binder){
		// instantiate reference to the SurfaceView which is the XML element that will be used to
		// show the camera preview output
		Log.d("FlashCamera", "FlashCamera()");
		
		// The surface view must already be in the binder's layout, so construct this after
		// setContentView.
		this.previewView  = binder.findViewById(R.id.svCamera);

		// get a reference to the previewViews handler
		this.surfaceHolder = this.previewView.getHolder();

		// register an event listener for events emitted by the holder
		this.surfaceHolder.addCallback(this);


		// if pre honeycomb level os, set type which the camera will use, compulsory for API < 11
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
			// Before Honeycomb the holder needs this type before the camera preview can push
			// frames into it.
			this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// tightly couple context from activity binder class
		this.context = context;

		// camera is null - we have not established a hardware contact presently
		this.camera = null;

		this.flashController = new CameraFlashController(new ContextHolder(context));
	} // ends

	public boolean isFlashSupported(){
	    return this.flashController.isFlashSupported();
    }

    /**
     * Determins if camera is swiotched on
     */
	public boolean isSwitchedOn(){
		// Identity comparison with the controller's single on state.
		return this.flashController.getCurrentState() == this.flashController.getFlashOnState();
	} // ends

	/**
	 * Switches the flash on
	 */
	public boolean switchOn() {
		// camera is null until the surface is created. In the released state the camera is not
		// touched.
		return this.flashController.switchOnFlash(this.camera);
	}

	/**
	 * Switches the flash off
	 */
	public boolean switchOff(){
		return this.flashController.switchOffFlash(this.camera);
	}


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		Log.d("FlashCamera","surfaceChanged()");
    }

	@Override
	public void surfaceCreated( SurfaceHolder surfaceHolder ) {

		Log.d("FlashCamera", "surfaceCreated");

		// This succeeds only in the released state, which surfaceDestroyed restores before any new
		// surface is created.
		this.camera = this.flashController.openCamera();

		if ( null == this.camera ){

			Log.d("FlashCamera","surfaceCreated() Camera flash not initialized");

			Toast.makeText(this.context, "Cannot start camera. Check if already in use and restart",
					Toast.LENGTH_SHORT)
					.show();
		} else {

			try {

				// bind the preview SurfaceView (surfaceHolder) to the Android OS camera service
				this.camera.setPreviewDisplay( surfaceHolder );

			} catch (IOException setDisplayFailure) {
				Log.wtf("FlashCamera","Failed to setPreviewDisplay: " + setDisplayFailure.getMessage() );
				// had camera hardware but we couldnt bind; release camera
				this.flashController.releaseCamera(this.camera);
			}

		} // ends

	} // ends

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.d("FlashCamera", "surfaceDestroyed()");

		// state controller will make sure valid actions and only call release on a captured camera
		this.flashController.releaseCamera(this.camera);

		// Cleared so that later switch calls pass null, which the released state ignores.
		this.camera = null;


	}


} // end FlashCamera class
