// Stand-in for the Chartboost SDK: showInterstitial only logs and tells the delegate "shown" on the main looper; back is never consumed.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Chartboost {
	private static final Chartboost instance = new Chartboost();
	private ChartboostDelegate delegate;

	public static Chartboost sharedChartboost() {
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void startSession() {
	}

	public void showInterstitial() {
		Log.d("Chartboost", "showInterstitial");
		new Handler(Looper.getMainLooper()).post(() -> {
			if (delegate != null)
				delegate.didShowInterstitial("Default");
		});
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public boolean onBackPressed() {
		return false;
	}
}
