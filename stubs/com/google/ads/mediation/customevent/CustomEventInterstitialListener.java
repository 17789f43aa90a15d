// Stand-in for the Google AdMob SDK: what a custom-event interstitial reports back to mediation.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
	void onReceivedAd();

	void onFailedToReceiveAd();
}
