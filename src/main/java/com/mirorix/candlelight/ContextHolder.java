package com.mirorix.candlelight;

import android.content.Context;

/**
 * Lightweight class allow nested objects to inherit application and activity contexts
 */
public class ContextHolder {

	/**
	 * One instance is shared by the controller and all four flash states.
	 */
	Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
