package com.zenrarel.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.heyzap.sdk.HeyzapLib;

public class ZenrarelUtil {

	public static final String TAG = "ZenrarelUtil";

	/**
	 * No analytics SDK is part of the app, so a page view is only logged.
	 */
	public static void trackGAPageViews(String page) {
		ZenrarelLogger.d(TAG, "Page view: " + page);
	}

	/**
	 * True above Android 2.1 (Eclair, API 5 to 7).
	 */
	public static boolean isAboveEclair() {
		return Build.VERSION.SDK_INT > 7;
	}

	/**
	 * True on Android 4.0 (API 14 and 15).
	 */
	public static boolean isIceCreamSandwich() {
		return Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 15;
	}

	/**
	 * True on Android 4.1 to 4.3 (API 16 to 18).
	 */
	public static boolean isJellyBean() {
		return Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 18;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static void handleHeyZapCheckIn(Activity activity, String message) {
		ZenrarelLogger.d(TAG, "Heyzap check-in: " + message);
		HeyzapLib.checkin(activity, message);
	}
}
