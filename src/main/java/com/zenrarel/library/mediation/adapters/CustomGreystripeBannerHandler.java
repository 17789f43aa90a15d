/*
 * Adapter for AdMob mediation that creates a Greystripe mobile banner view keyed by
 * AdLibrary.greystripeKey. It maps the view's fetch, failure, click-through and dismissal
 * callbacks onto the mediation listener, then starts the fetch with refresh. The view is held only
 * in a local variable, so destroy has nothing to release.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.AdLibrary;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSMobileBannerAdView;

public class CustomGreystripeBannerHandler implements CustomEventBanner
{

    @Override
    public void destroy() {

    }

    @Override
    public void requestBannerAd(final CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest request, Object customEventExtra) {

        // Created with the static key from AdLibrary; the adSize supplied by mediation is not
        // used. final lets the listener hand this view back.
        final GSMobileBannerAdView myBannerView = new GSMobileBannerAdView(activity, AdLibrary.greystripeKey);

        myBannerView.addListener(new GSAdListener() {

            @Override
            public void onFetchedAd(GSAd ad) {
                ZenrarelLogger.i("AdLibrary", "GreyStripe Banner Ad fetched.");
                // The same view that was fetched is returned to mediation for display.
                listener.onReceivedAd(myBannerView);
            }

            @Override
            public void onFailedToFetchAd(GSAd ad, GSAdErrorCode gsErrorCode)
            {
                ZenrarelLogger.e("AdLibrary", "GreyStripe Banner Ad FAILED to fetch. ERROR CODE:" + gsErrorCode);
                // The Greystripe error code is only logged; mediation receives a failure with no
                // detail.
                listener.onFailedToReceiveAd();
            }
            @Override
            public void onAdClickthrough(GSAd ad) {
                ZenrarelLogger.i("AdLibrary", "Greystripe Banner Ad Clickthrough!");
                listener.onClick();
            }

            @Override
            public void onAdDismissal(GSAd ad) {
                ZenrarelLogger.i("AdLibrary", "Greystripe Banner Ad dismissed!");
                listener.onDismissScreen();
            }

            // Expansion and collapse events are ignored and not passed to mediation.
            public void onAdCollapse(GSAd ad) {

            }

            public void onAdExpansion(GSAd ad) {

            }
        });

        // The fetch starts only after the listener is attached, and its result arrives through the
        // callbacks above.
        myBannerView.refresh();

    }

}
