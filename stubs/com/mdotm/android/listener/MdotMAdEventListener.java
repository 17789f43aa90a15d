// Stand-in for the MdotM SDK: the callbacks of a banner or interstitial.
package com.mdotm.android.listener;

public interface MdotMAdEventListener {
	void onReceiveBannerAd();

	void onFailedToReceiveBannerAd();

	void onReceiveInterstitialAd();

	void onFailedToReceiveInterstitialAd();

	void onBannerAdClick();

	void onInterstitialAdClick();

	void onDismissScreen();

	void onInterstitialDismiss();

	void onLeaveApplicationFromBanner();

	void onLeaveApplicationFromInterstitial();

	void willShowInterstitial();

	void didShowInterstitial();
}
