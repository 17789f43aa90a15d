// Stand-in for the AppLovin SDK: the callbacks of an interstitial shown and hidden (the stand-in shows none).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}
