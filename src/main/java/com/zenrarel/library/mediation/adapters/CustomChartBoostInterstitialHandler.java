/*
 * Serves Chartboost interstitials through AdMob's custom event interface and through the library's
 * ApInterstitialHandler. Both entry points first require that AdLibrary.bLowMemoryReported is
 * false and that ZenrarelUtil.isAboveEclair() returns true. If either check fails, they report
 * failure at once, which the log text calls rolling over. Otherwise handleRequest builds a
 * delegate and lazily creates the shared Chartboost instance kept in AdLibrary's _cb field. It
 * then calls onCreate, startSession and showInterstitial in that order. The delegate turns the
 * shown and failed-to-load callbacks into results for whichever listener is non-null; every other
 * callback only logs.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class CustomChartBoostInterstitialHandler implements CustomEventInterstitial, ApInterstitialHandler
{

    @Override
    public void destroy() {


    }

    @Override
    public void requestForInterstitial(ApInterstitialCallbackListener listener,
                                       Activity activity) {

        // Both conditions must hold; low memory on its own is enough to skip Chartboost, whatever
        // the result of the other check.
        if (!AdLibrary.bLowMemoryReported && ZenrarelUtil.isAboveEclair())
            handleRequest(activity, null, listener);
        else
        {
            ZenrarelLogger.d("AdLibrary", "not above OS2.1 OR lowMemoryDetected - RollingOver");

            // A null listener skips the failure report, so nothing is notified on this path.
            if(listener != null)
            {
                listener.onFailure("chartboost");
            }
        }

    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener,
                                      Activity activity, String label, String serverParameter,
                                      MediationAdRequest mediationAdRequest, Object customEventExtra) {

        // Same gate as the library path, but failure is reported through the mediation listener's
        // onFailedToReceiveAd.
        if (!AdLibrary.bLowMemoryReported && ZenrarelUtil.isAboveEclair())
            handleRequest(activity, listener,null);
        else
        {
            ZenrarelLogger.d("AdLibrary", "not above OS2.1 OR lowMemoryDetected - RollingOver");

            if(listener != null)
            {
                listener.onFailedToReceiveAd();
            }
        }


    }


    @Override
    public void showInterstitial() {

        ZenrarelLogger.e("AdLibrary", "showInterstitial() called.");
    }


    /**
     * Exactly one of the two listeners is non-null, chosen by the entry point; each result
     * callback checks both.
     */
    private void handleRequest(Activity activity, final CustomEventInterstitialListener adMobListener, final ApInterstitialCallbackListener apListener)
    {

        try {

            // The delegate allows interstitial requests and display, including in the first
            // session, and declines both requesting and displaying more-apps content.
            ChartboostDelegate delegate = new ChartboostDelegate() {

                public boolean shouldRequestInterstitial(String arg0) {

                    ZenrarelLogger.e("AdLibrary","shouldRequestInterstitial");
                    return true;
                }

                public boolean shouldRequestInterstitialsInFirstSession() {

                    ZenrarelLogger.e("AdLibrary","shouldRequestInterstitialsInFirstSession");
                    return true;
                }

                public boolean shouldRequestMoreApps() {

                    ZenrarelLogger.e("AdLibrary","shouldRequestMoreApps");
                    return false;
                }

                public boolean shouldDisplayMoreApps() {

                    ZenrarelLogger.e("AdLibrary","shouldDisplayMoreApps");
                    return false;
                }

                public boolean shouldDisplayLoadingViewForMoreApps() {

                    ZenrarelLogger.e("AdLibrary","shouldDisplayLoadingViewForMoreApps");
                    return false;
                }

                public boolean shouldDisplayInterstitial(String arg0) {

                    ZenrarelLogger.e("AdLibrary","shouldDisplayInterstitial");
                    return true;
                }

                public void didShowMoreApps() {

                    ZenrarelLogger.e("AdLibrary","didShowMoreApps");
                }

                // Success is reported only when the interstitial is actually shown; caching it
                // (didCacheInterstitial) is only logged.
                public void didShowInterstitial(String arg0) {

                    ZenrarelLogger.i("AdLibrary", "ChartBoost interstitial loaded. ");

                    if(adMobListener != null)
                        adMobListener.onReceivedAd();

                    if(apListener != null)
                        apListener.onReceivedAd("chartboost");


                }

                public void didFailToLoadMoreApps() {

                    ZenrarelLogger.e("AdLibrary","didFailToLoadMoreApps");
                }

                // A load failure goes to whichever listener is set, using the provider name
                // "chartboost" for the library listener.
                public void didFailToLoadInterstitial(String arg0) {

                    ZenrarelLogger.e("AdLibrary","didFailToLoadInterstitial");

                    if(adMobListener != null)
                        adMobListener.onFailedToReceiveAd();
                    if(apListener != null)
                        apListener.onFailure("chartboost");
                }

                public void didDismissMoreApps() {

                    ZenrarelLogger.e("AdLibrary","didDismissMoreApps");
                }

                // Dismiss, close and click events for interstitials are logged but not forwarded
                // to either listener.
                public void didDismissInterstitial(String arg0)
                {
                    ZenrarelLogger.e("AdLibrary","didDismissInterstitial");

                }

                public void didCloseMoreApps() {

                    ZenrarelLogger.e("AdLibrary","didCloseMoreApps");
                }

                public void didCloseInterstitial(String arg0) {

                    ZenrarelLogger.e("AdLibrary","didCloseInterstitial");
                }

                public void didClickMoreApps() {

                    ZenrarelLogger.e("AdLibrary","didClickMoreApps");
                }

                public void didClickInterstitial(String arg0) {

                    ZenrarelLogger.e("AdLibrary","didClickInterstitial");
                }

                public void didCacheMoreApps() {

                    ZenrarelLogger.e("AdLibrary","didCacheMoreApps");
                }

                public void didCacheInterstitial(String arg0) {

                    ZenrarelLogger.e("AdLibrary","didCacheInterstitial");
                }

            };

            // Created once and stored on the AdLibrary singleton, so every later request reuses
            // the same Chartboost instance.
            if (AdLibrary.getInstance()._cb == null)
            {
                AdLibrary.getInstance()._cb = Chartboost.sharedChartboost();
            }

            // onCreate runs on every request, not just when the instance is created, and passes
            // this request's activity and delegate.
            AdLibrary.getInstance()._cb.onCreate(activity, AdLibrary.chartBoostAppId, AdLibrary.chartBoostAppSignature, delegate);

            // The session is started before showInterstitial is called; the delegate's shown or
            // failed callback then reports the result.
            AdLibrary.getInstance()._cb.startSession();
            AdLibrary.getInstance()._cb.showInterstitial();


        } catch (Exception e) {

            e.printStackTrace();

            ZenrarelLogger.e("AdLibrary", "Exception caught while handling ChartBoost interstitial. Message:" + e.getMessage());


            // An exception anywhere in setup is reported as a failure to whichever listener is
            // set.
            if(adMobListener != null)
                adMobListener.onFailedToReceiveAd();
            if(apListener != null)
                apListener.onFailure("chartboost");
        }

    }


    @Override
    public String getProviderName() {
        return "chartboost";
    }
}
