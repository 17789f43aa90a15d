/*
 * Timer task that asks the given AppLovin banner view for its next ad on each run, calling it
 * directly on the timer's thread.
 */
package com.zenrarel.library;

import com.zenrarel.common.ZenrarelLogger;
import com.applovin.adview.AppLovinAdView;

import java.util.TimerTask;

public class AppLovinAdRefreshTimerTask extends TimerTask
{
	private AppLovinAdView appLovinBannerAdView;
	
	public AppLovinAdRefreshTimerTask(AppLovinAdView bannerAdView)
	{
		appLovinBannerAdView = bannerAdView;
	}

	@Override
	public void run()
	{
		ZenrarelLogger.i("AdLibrary", "AppLovin banner ads refreshing. ");
		appLovinBannerAdView.loadNextAd();
	}

}
