// Stand-in for the Scoreloop SDK: hands out one in-memory manager for the process between init and destroy.
package com.scoreloop.client.android.ui;

import android.content.Context;
import android.util.Log;

public class ScoreloopManagerSingleton {
	private static final ScoreloopManager MANAGER = new ScoreloopManager();
	private static boolean initialized;

	public static void init(Context context, String secret) {
		Log.d("ScoreloopManager", "init");
		initialized = true;
	}

	public static ScoreloopManager get() {
		if (!initialized) {
			throw new IllegalStateException("ScoreloopManagerSingleton.init has not been called");
		}
		return MANAGER;
	}

	public static void destroy() {
		initialized = false;
	}
}
