/*
 * Tests CameraFlashController as a machine of four states (released, initialized, flash on, flash
 * off): which calls change the state, what each call returns in each state, and which camera
 * settings, preview and release each step leaves behind. A last test checks the three things flash
 * support needs. Before each test, setUp turns the camera feature on and builds a fresh
 * controller, so every test starts in the released state.
 */
package com.mirorix.candlelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraFlashControllerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private CameraFlashController controller;

	@Before
	public void setUp() {
		// The detection step reads this feature: the last test turns it off and support disappears
		// even though the camera parameters are complete.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		controller = new CameraFlashController(new ContextHolder(app));
	}

	private void assertState(FlashState expected) {
		// assertSame compares by identity, so the controller must keep one object per state and
		// return that same object from its state getters.
		assertSame(expected, controller.getCurrentState());
	}

	@Test
	public void eachStateAnswersEachCallAndMovesOn() {
		// released: only opening does anything
		assertTrue(controller.switchOnFlash(null));
		// While released, both switch calls return true and the state stays released, even with a
		// null camera; releasing with null leaves it released too.
		assertTrue(controller.switchOffFlash(null));
		controller.releaseCamera(null);
		assertState(controller.getReleasedState());

		// Opening moves to initialized and runs flash detection at once, which is why
		// isFlashSupported is already true on the next line.
		Camera camera = controller.openCamera();
		assertNotNull(camera);
		assertTrue(controller.isFlashSupported());
		assertState(controller.getInitializedState());
		// Once a camera is open, openCamera returns null in the initialized, flash-on and
		// flash-off states alike.
		assertNull(controller.openCamera());
		assertTrue(controller.switchOffFlash(camera));
		assertState(controller.getInitializedState());

		// Switching on sets torch mode and starts the preview; a second switch-on returns true and
		// leaves the state as flash on.
		assertTrue(controller.switchOnFlash(camera));
		assertState(controller.getFlashOnState());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		assertNull(controller.openCamera());
		assertTrue(controller.switchOnFlash(camera));
		assertState(controller.getFlashOnState());

		// Switching off goes to a separate flash-off state rather than back to initialized, sets
		// the flash mode to off and stops the preview.
		assertTrue(controller.switchOffFlash(camera));
		assertState(controller.getFlashOffState());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertFalse(shadowOf(camera).isPreviewing());
		assertNull(controller.openCamera());
		assertTrue(controller.switchOffFlash(camera));
		assertState(controller.getFlashOffState());

		assertTrue(controller.switchOnFlash(camera));
		assertState(controller.getFlashOnState());
		// Releasing from flash on stops the preview and frees the camera, so both shadow checks
		// below must hold.
		controller.releaseCamera(camera);
		assertState(controller.getReleasedState());
		assertFalse(shadowOf(camera).isPreviewing());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void releaseFromInitializedAndOffFreesTheCamera() {
		// The same controller can open a camera again after each release.
		Camera initialized = controller.openCamera();
		controller.releaseCamera(initialized);
		assertState(controller.getReleasedState());
		assertTrue(shadowOf(initialized).isReleased());

		Camera off = controller.openCamera();
		controller.switchOnFlash(off);
		controller.switchOffFlash(off);
		controller.releaseCamera(off);
		assertState(controller.getReleasedState());
		assertTrue(shadowOf(off).isReleased());
	}

	@Test
	public void flashNeedsCameraFeatureFlashModeAndSupportedModes() {
		Camera camera = controller.openCamera();
		Camera.Parameters parameters = camera.getParameters();
		// The test edits this Parameters object and then expects detectFlashSupport(camera) to see
		// the edits. The saved list lets it restore the modes before it removes the next
		// condition.
		String modes = parameters.get("flash-mode-values");

		parameters.remove("flash-mode-values");
		controller.detectFlashSupport(camera);
		assertFalse(controller.isFlashSupported());

		parameters.set("flash-mode-values", modes);
		parameters.remove("flash-mode");
		controller.detectFlashSupport(camera);
		assertFalse(controller.isFlashSupported());

		// Any current flash mode is enough, even off: the check is that a mode is present, not
		// that torch is selected.
		parameters.set("flash-mode", Camera.Parameters.FLASH_MODE_OFF);
		controller.detectFlashSupport(camera);
		assertTrue(controller.isFlashSupported());

		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		controller.detectFlashSupport(camera);
		assertFalse(controller.isFlashSupported());
		// without flash the initialized state refuses to switch on
		assertFalse(controller.switchOnFlash(camera));
		assertState(controller.getInitializedState());
	}
}
