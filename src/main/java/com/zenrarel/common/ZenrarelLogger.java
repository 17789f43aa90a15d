package com.zenrarel.common;

import android.util.Log;

/**
 * Logging used across the library and the game. Every call is written to android.util.Log.
 */
public class ZenrarelLogger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
