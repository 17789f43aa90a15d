/*
 * Adapter for AdMob mediation that fetches an AppLovin banner through the SDK's ad service and
 * renders it into an AppLovinAdView. That view is then handed to the mediation listener. The view
 * is created and its click listener attached before the load starts, so clicks are already wired
 * when the ad arrives. The view lives only in local variables, so destroy has nothing to release.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class CustomAppLovinBannerHandler implements CustomEventBanner {
	@Override
	public void destroy() {
		// Do nothing.
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener,
			Activity activity, String label, String serverParameter,
			AdSize adSize, MediationAdRequest request,
			Object customEventExtra) {


		AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(activity);
		// The size is fixed at BANNER whatever adSize mediation asks for; final lets the anonymous
		// listeners below use the view.
		final AppLovinAdView adView = new AppLovinAdView(appLovinSdk, AppLovinAdSize.BANNER, activity);
		
		adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
            	ZenrarelLogger.e("AdLibrary","CustomAppLovinBannerHandler - adClicked "+ ad);
                // A single click is reported to mediation as three events, in this order: click,
                // present screen, leave application.
                listener.onClick();
                listener.onPresentScreen();
                listener.onLeaveApplication();
            }
		});

        appLovinSdk.getAdService().loadNextAd(AppLovinAdSize.BANNER, new AppLovinAdLoadListener(){
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				ZenrarelLogger.i("AdLibrary", "CustomAppLovinBannerHandler - adReceived called. Banner Ad Received.");
				// The ad is rendered into the view before onReceivedAd, so mediation receives a
				// view that already shows the ad.
				adView.renderAd(appLovinAd);
				listener.onReceivedAd(adView);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				ZenrarelLogger.e("AdLibrary", "CustomAppLovinBannerHandler - failedToReceiveAd called. Banner Ad Failed with error:." + errorCode);
				// The numeric error code is only logged; mediation gets a failure with no detail.
				listener.onFailedToReceiveAd();
				
			}
			
		});
		
	}
}
