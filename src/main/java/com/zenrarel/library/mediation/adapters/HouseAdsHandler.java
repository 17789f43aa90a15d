/*
 * Serves the library's own house ads to AdMob custom events or to the library's handler interface
 * by launching ActivityOtherApps. adType, set through the constructor, chooses the "loc" extra
 * given to that activity. Success is reported as soon as startActivity returns, and any exception
 * during the launch reports failure, so showInterstitial and destroy have nothing to do.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;
import android.content.Intent;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.ActivityOtherApps;
import com.zenrarel.library.AdLibrary;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class HouseAdsHandler implements ApInterstitialHandler, CustomEventInterstitial {

    private static final String providerName = "houseads";
    /**
     * Left at 0 by the no-argument constructor; compared against the library's placement constants
     * to choose the extra.
     */
    int adType;

    public HouseAdsHandler() {
    }

    public HouseAdsHandler(int adType) {
        this.adType = adType;
    }

    @Override
    public void requestForInterstitial(ApInterstitialCallbackListener listener, Activity activity) {
        handleRequest(null, listener, activity);
    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener customEventInterstitialListener, Activity activity, String s, String s1, MediationAdRequest mediationAdRequest, Object o) {
        handleRequest(customEventInterstitialListener, null, activity);
    }

    private void handleRequest(CustomEventInterstitialListener gmsListener, ApInterstitialCallbackListener apListener, Activity activity) {
        try {
            ZenrarelLogger.d("AdLibrary", "handleHouseAds() called");
            // When adType matches neither placement constant, no "loc" extra is added and the
            // activity starts without one.
            Intent intent = new Intent(activity, ActivityOtherApps.class);
            // 1 = interstitial placement, 0 = launch placement
            if (adType == AdLibrary.SCREEN_TRANSITION_INTERSTITIAL)
                intent.putExtra("loc", "interstitial");
            else if (adType == AdLibrary.LAUNCH_INTERSTIAL)
                intent.putExtra("loc", "launch");

            // A null activity makes building or starting the intent throw, and the catch turns
            // that into a failure report.
            activity.startActivity(intent);
            // Success means only that the launch was requested; nothing waits for the activity to
            // appear.
            if (gmsListener != null)
                gmsListener.onReceivedAd();
            if (apListener != null)
                apListener.onReceivedAd(providerName);
        } catch (Exception e) {
            ZenrarelLogger.d("AdLibrary", "Exception in handleHouseAds(). RollingOver. Exception is-->" + e.toString());
            if (gmsListener != null)
                gmsListener.onFailedToReceiveAd();
            if (apListener != null)
                apListener.onFailure(providerName);
        }
    }

    @Override
    public String getProviderName() {
        // Returns the same constant passed to the library listener in both outcomes.
        return providerName;
    }
}
