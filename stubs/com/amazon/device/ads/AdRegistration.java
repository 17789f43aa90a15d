// Stand-in for the Amazon Mobile Ads SDK: app key, testing and logging settings are only logged.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

public class AdRegistration {
	private static final String TAG = "AdRegistration";

	public static void setAppKey(Context context, String appKey) {
		Log.d(TAG, "setAppKey");
	}

	public static void enableTesting(Context context, boolean enabled) {
		Log.d(TAG, "enableTesting " + enabled);
	}

	public static void enableLogging(Context context, boolean enabled) {
		Log.d(TAG, "enableLogging " + enabled);
	}
}
