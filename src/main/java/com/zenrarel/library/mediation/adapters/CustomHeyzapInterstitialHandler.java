/*
 * Wraps Heyzap interstitials for both the AdMob custom-event path and the library's
 * ApInterstitialHandler path. A request stores the activity, loads and enables Heyzap
 * synchronously, and reports success at once without waiting for an ad to arrive. showInterstitial
 * later shows an ad in the stored activity.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.heyzap.sdk.HeyzapLib;

public class CustomHeyzapInterstitialHandler implements CustomEventInterstitial, ApInterstitialHandler {
    /**
     * Kept only so showInterstitial has an activity to show into; cleared by destroy, after which
     * showing does nothing.
     */
    private Activity activity;

    @Override
    public void destroy() {
        activity = null;
    }

    @Override
    public void requestForInterstitial(ApInterstitialCallbackListener listener, final Activity activity) {
        this.activity = activity;
        handleRequest(activity, null, listener);
    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener customEventInterstitialListener, Activity activity, String s, String s1, MediationAdRequest mediationAdRequest, Object o) {
        this.activity = activity;
        handleRequest(activity, customEventInterstitialListener, null);
    }

    @Override
    public void showInterstitial() {
        if (activity != null)
            HeyzapLib.showAd(activity);
    }

    private void handleRequest(final Activity activity, final CustomEventInterstitialListener gmsAdMobListener, final ApInterstitialCallbackListener apListener) {
        try {
            ZenrarelLogger.d("AdLibrary", "handleHeyZapInterstitials() called");
            // Success is signalled as soon as load and enableAds return without throwing; an
            // exception from either one is reported as a failure instead.
            HeyzapLib.load(activity, false);
            HeyzapLib.enableAds(activity);

            if (gmsAdMobListener != null)
                gmsAdMobListener.onReceivedAd();

            if (apListener != null)
                apListener.onReceivedAd(getProviderName());
        } catch (Exception e) {
            e.printStackTrace();
            ZenrarelLogger.d("AdLibrary", "handleHeyZapInterstitials() exception caught. Rolling over");
            if (gmsAdMobListener != null)
                gmsAdMobListener.onFailedToReceiveAd();

            if (apListener != null)
                apListener.onFailure(getProviderName());
        }
    }

    @Override
    public String getProviderName() {
        // Passed to the library listener in both outcomes.
        return "heyzap";
    }
}
