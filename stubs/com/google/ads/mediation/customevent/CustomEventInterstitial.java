// Stand-in for the Google AdMob SDK: a custom-event interstitial that mediation asks for and shows.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial extends CustomEvent {
	void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label,
			String serverParameter, MediationAdRequest request, Object customEventExtra);

	void showInterstitial();
}
