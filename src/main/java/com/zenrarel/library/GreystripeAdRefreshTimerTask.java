/*
 * Timer task that refreshes the given Greystripe banner view on each run, calling it directly from
 * the timer thread without a handler.
 */
package com.zenrarel.library;

import com.zenrarel.common.ZenrarelLogger;
import com.greystripe.sdk.GSMobileBannerAdView;

import java.util.TimerTask;

public class GreystripeAdRefreshTimerTask extends TimerTask {


	public GSMobileBannerAdView gsBannerView;

	public GreystripeAdRefreshTimerTask(GSMobileBannerAdView bannerView) {

		this.gsBannerView = bannerView;
	}

	@Override
	public void run() {
		
    	ZenrarelLogger.i("AdLibrary", "Greystripe banner ads refreshing. ");
		gsBannerView.refresh();
	}

}
