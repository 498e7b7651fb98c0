/*
 * Callback that ShakeDetector fires once, when a new burst of shakes begins.
 */
package com.mirorix.candlelight;

public interface OnShakeListener {
	void onShake();
}
