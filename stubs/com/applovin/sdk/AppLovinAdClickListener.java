// Stand-in for the AppLovin SDK: the callback of a click on an ad (the stand-in is never clicked).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
	void adClicked(AppLovinAd ad);
}
