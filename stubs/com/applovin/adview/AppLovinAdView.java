// Stand-in for the AppLovin SDK: an empty banner view whose every load is answered "received" on the main looper.
package com.applovin.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {
	private AppLovinAdLoadListener loadListener;

	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Activity activity) {
		super(activity);
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		loadListener = listener;
	}

	public void setAdClickListener(AppLovinAdClickListener listener) {
	}

	/**
	 * Always answers adReceived; the real view fetches over the network and can report
	 * failedToReceiveAd.
	 */
	public void loadNextAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (loadListener != null)
				loadListener.adReceived(new AppLovinAd());
		});
	}

	public void renderAd(AppLovinAd ad) {
		Log.d("AppLovinAdView", "renderAd");
	}
}
