// Stand-in for the AppLovin SDK: every load is answered "received" on the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
	public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd()));
	}
}
