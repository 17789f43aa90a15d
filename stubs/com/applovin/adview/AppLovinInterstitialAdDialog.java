// Stand-in for the AppLovin SDK: show only logs, and answers "received" to the load listener on the main looper.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
	private AppLovinAdLoadListener loadListener;

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		loadListener = listener;
	}

	public void show() {
		Log.d("AppLovinInterstitialAd", "show");
		new Handler(Looper.getMainLooper()).post(() -> {
			if (loadListener != null)
				loadListener.adReceived(new AppLovinAd());
		});
	}
}
