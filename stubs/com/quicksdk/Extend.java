/* Stand-in for the QuickSDK channel SDK, which no registry serves: only what this project, its tests and example call. */
package com.quicksdk;

import android.app.Activity;

/** Supports the float view functions only: 103 shows it, 104 hides it. */
public class Extend {

	/** The stand-in channel's number */
	private static final int CHANNEL_TYPE = 0;
	private static final Extend instance = new Extend();

	private boolean floatViewShown;

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return CHANNEL_TYPE;
	}

	public boolean isFunctionSupported(int function) {
		return function == 103 || function == 104;
	}

	public void callFunction(Activity activity, int function) {
		if (function == 103) {
			floatViewShown = true;
		} else if (function == 104) {
			floatViewShown = false;
		}
	}

	/** Stand-in call: whether the float view shows. */
	public boolean isFloatViewShown() {
		return floatViewShown;
	}
}
