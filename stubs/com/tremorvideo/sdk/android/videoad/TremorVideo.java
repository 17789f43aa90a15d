// Stand-in for the Tremor Video SDK: calls are only logged, and no video ad is ever ready.
package com.tremorvideo.sdk.android.videoad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TremorVideo {
	private static final String TAG = "TremorVideo";

	public static void initialize(Context context, String appId) {
		Log.d(TAG, "initialize");
	}

	public static void start() {
		Log.d(TAG, "start");
	}

	public static void stop() {
		Log.d(TAG, "stop");
	}

	public static void destroy() {
		Log.d(TAG, "destroy");
	}

	public static boolean showAd(Activity activity, int adType) {
		Log.d(TAG, "showAd: no ad ready");
		return false;
	}
}
