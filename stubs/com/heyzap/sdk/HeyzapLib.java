// Stand-in for the Heyzap SDK: load, ads and check-ins are only logged.
package com.heyzap.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class HeyzapLib {
	private static final String TAG = "HeyzapLib";

	public static void load(Context context, boolean showNotification) {
		Log.d(TAG, "load");
	}

	public static void enableAds(Context context) {
		Log.d(TAG, "enableAds");
	}

	/**
	 * Only logs here; the Heyzap SDK would display an ad.
	 */
	public static void showAd(Activity activity) {
		Log.d(TAG, "showAd");
	}

	public static void checkin(Context context) {
		Log.d(TAG, "checkin");
	}

	public static void checkin(Context context, String message) {
		Log.d(TAG, "checkin " + message);
	}
}
