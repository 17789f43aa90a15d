// Stand-in for the NativeX SDK: initialize marks it initialized and the offer wall is only logged.
package com.nativex.monetization;

import android.content.Context;
import android.util.Log;

public class MonetizationManager {
	private static final String TAG = "MonetizationManager";
	private static boolean initialized;

	public static void initialize(Context context, ApplicationInputs inputs) {
		Log.d(TAG, "initialize " + inputs.appId + " " + inputs.packageName);
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void showNonRewardWebOfferWall() {
		Log.d(TAG, "showNonRewardWebOfferWall");
	}
}
