/*
 * Thin debug logger: every message goes straight to Log.d with its tag.
 */
package com.lanrinex.nanobox.log;

import android.util.Log;

public class NaNoLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
