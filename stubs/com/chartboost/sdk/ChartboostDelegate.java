// Stand-in for the Chartboost SDK: the delegate asked about and told of interstitials and More Apps.
package com.chartboost.sdk;

public interface ChartboostDelegate {
	boolean shouldRequestInterstitial(String location);

	boolean shouldRequestInterstitialsInFirstSession();

	boolean shouldDisplayInterstitial(String location);

	boolean shouldRequestMoreApps();

	boolean shouldDisplayMoreApps();

	boolean shouldDisplayLoadingViewForMoreApps();

	void didCacheInterstitial(String location);

	void didShowInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didClickInterstitial(String location);

	void didCloseInterstitial(String location);

	void didDismissInterstitial(String location);

	void didCacheMoreApps();

	void didShowMoreApps();

	void didFailToLoadMoreApps();

	void didClickMoreApps();

	void didCloseMoreApps();

	void didDismissMoreApps();
}
