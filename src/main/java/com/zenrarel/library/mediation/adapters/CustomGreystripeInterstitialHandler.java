/*
 * Wraps the Greystripe fullscreen ad for two callers: the AdMob custom-event interstitial path and
 * the library's own ApInterstitialHandler path. Both entry points go through handleRequest. It
 * builds the ad on the UI thread, attaches a listener and starts a fetch. The fetch outcome is
 * reported to whichever of the two listeners is non-null. The ad object is kept in gsFullScreenAd
 * so showInterstitial can display it later, and destroy drops it.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.AdLibrary;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;

public class CustomGreystripeInterstitialHandler implements CustomEventInterstitial, ApInterstitialHandler {
    /**
     * Assigned only inside the UI-thread runnable of handleRequest, so it stays null until that
     * runnable has run; showInterstitial relies on the null check for that window and after
     * destroy.
     */
    private GSFullscreenAd gsFullScreenAd;

    @Override
    public void destroy() {
        gsFullScreenAd = null;
    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener customEventInterstitialListener, Activity activity, String s, String s1, MediationAdRequest mediationAdRequest, Object o) {
        // Passes null for the library listener, so only the AdMob listener hears the outcome.
        handleRequest(activity, customEventInterstitialListener, null);
    }

    @Override
    public void showInterstitial() {
        // Before any request has run, or after destroy, the field is null and this call does
        // nothing.
        if (gsFullScreenAd != null)
            gsFullScreenAd.display();
    }

    @Override
    public void requestForInterstitial(ApInterstitialCallbackListener listener, final Activity activity) {
        // The AdMob listener is null on this path, so only the library listener hears back.
        handleRequest(activity, null, listener);
    }

    /**
     * Callers pass one listener and null for the other; every callback below checks both, so the
     * same code serves either caller.
     */
    private void handleRequest(final Activity activity, final CustomEventInterstitialListener gmsAdMobListener, final ApInterstitialCallbackListener apListener) {
        try {
            // The ad is built and fetched later on the UI thread, so this method returns before
            // the outcome is known and callers learn it only through the listeners.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ZenrarelLogger.e("AdLibrary", "GreyStripe ID inside AdLib:" + AdLibrary.greystripeKey);
                    // Each request replaces any earlier ad object, so showInterstitial acts on the
                    // most recent one.
                    gsFullScreenAd = new GSFullscreenAd(activity, AdLibrary.greystripeKey);
                    gsFullScreenAd.addListener(new GSAdListener() {
                        @Override
                        public void onFetchedAd(GSAd ad) {
                            ZenrarelLogger.i("AdLibrary", "Greystripe intersitial fetched!! Displaying now..");
                            // Success is reported at fetch time; the ad is not shown here and
                            // waits for showInterstitial.
                            if (gmsAdMobListener != null)
                                gmsAdMobListener.onReceivedAd();

                            if (apListener != null)
                                apListener.onReceivedAd(getProviderName());
                        }

                        @Override
                        public void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode) {
                            ZenrarelLogger.e("AdLibrary", "Greystripe intersitial FAILED to fetch. ERROR CODE:" + errorCode);
                            if (gmsAdMobListener != null)
                                gmsAdMobListener.onFailedToReceiveAd();

                            if (apListener != null)
                                apListener.onFailure(getProviderName());
                        }

                        public void onAdExpansion(GSAd ad) {
                        }

                        public void onAdCollapse(GSAd ad) {
                        }

                        @Override
                        public void onAdDismissal(GSAd ad) {
                            ZenrarelLogger.i("AdLibrary", "Greystripe intersitial dismissed");
                        }

                        @Override
                        public void onAdClickthrough(GSAd ad) {
                            ZenrarelLogger.i("AdLibrary", "Greystripe intersitial click through.");
                        }
                    });
                    // The fetch starts only after the listener is attached, so the result
                    // callbacks have a receiver.
                    gsFullScreenAd.fetch();
                }
            });

        } catch (Exception e) {
            // Only failures while scheduling the runnable land here; exceptions thrown later
            // inside run() on the UI thread are outside this try.
            ZenrarelLogger.e("AdLibrary", "Exception caught while trying to handle GreyString interstitials.. ");
            e.printStackTrace();
            if (gmsAdMobListener != null)
                gmsAdMobListener.onFailedToReceiveAd();

            if (apListener != null)
                apListener.onFailure(getProviderName());
        }
    }

    @Override
    public String getProviderName() {
        // Passed to the library listener in both the success and the failure callbacks.
        return "greystripe";
    }
}
