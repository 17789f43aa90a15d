/*
 * Wraps Tremor video ads for AdMob custom events and the library's handler interface. The first
 * request in a process initializes and starts Tremor with the library's app id, then reports
 * failure so mediation moves on. Later requests try to show an ad on the UI thread and report
 * success or failure depending on whether Tremor had one ready. destroy stops and destroys Tremor
 * and clears the shared flag, so the next request repeats the cycle.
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
import com.tremorvideo.sdk.android.videoad.TremorVideo;

public class CustomTremorInterstitialHandler implements CustomEventInterstitial, ApInterstitialHandler {

    /**
     * Static, so initialization happens once per process across all instances. destroy resets it,
     * so the request after a stop/destroy initializes again.
     */
    private static boolean tremorInitialized = false;

    /**
     * Only logs; all setup is deferred to the first request.
     */
    public CustomTremorInterstitialHandler() {
        ZenrarelLogger.d("AdLibrary", "CustomTremorInterstitialHandler called");
    }

    @Override
    public void requestForInterstitial(ApInterstitialCallbackListener listener, Activity activity) {
        handleRequest(activity, null, listener);
    }

    /**
     * Showing happens during the request itself, so nothing is left to do here.
     */
    @Override
    public void showInterstitial() {

    }

    @Override
    public void destroy() {
        // Stop comes before destroy, and the flag is cleared after both.
        TremorVideo.stop();
        TremorVideo.destroy();
        tremorInitialized = false;
    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener customEventInterstitialListener, Activity activity, String s, String s1, MediationAdRequest mediationAdRequest, Object o) {
        handleRequest(activity, customEventInterstitialListener, null);
    }

    private void handleRequest(final Activity activity, final CustomEventInterstitialListener adMobListener, final ApInterstitialCallbackListener apListener) {
        try {
            if (!tremorInitialized) {
                // Init TremorVideo; the first request only starts the download and rolls over
                ZenrarelLogger.d("AdLibrary", "Tremor Video is starting download..");
                // Reads the static app id at call time, so it must be set before the first
                // request.
                TremorVideo.initialize(activity, AdLibrary.tremorAppId);
                ZenrarelLogger.d("AdLibrary", "Tremor App id is: " + AdLibrary.tremorAppId);
                TremorVideo.start();
                // Set before the failure callbacks, so a request made from inside them goes
                // straight to the show branch.
                tremorInitialized = true;

                if (adMobListener != null)
                    adMobListener.onFailedToReceiveAd();

                if (apListener != null)
                    apListener.onFailure(getProviderName());

            } else {

                // handleRequest returns before showAd runs; exceptions inside run() are handled by
                // the inner try, because the outer one has already exited.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A false result is treated as no fill and rolls over; a true result
                            // is reported as a received ad.
                            boolean readyForAd = TremorVideo.showAd(activity, 1);
                            if (!readyForAd) {
                                ZenrarelLogger.d("AdLibrary", "No Tremor Ad Ready. Moving to next provider");
                                if (adMobListener != null)
                                    adMobListener.onFailedToReceiveAd();

                                if (apListener != null)
                                    apListener.onFailure(getProviderName());
                            } else {
                                ZenrarelLogger.d("AdLibrary", "Showing Tremor Ad");
                                if (adMobListener != null)
                                    adMobListener.onReceivedAd();

                                if (apListener != null)
                                    apListener.onReceivedAd(getProviderName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZenrarelLogger.d("AdLibrary", "" + e.getMessage());
                            ZenrarelLogger.d("AdLibrary", "Exception caught in TremorVideo. Moving to next provider. Exception is" + e.toString());
                            if (adMobListener != null)
                                adMobListener.onFailedToReceiveAd();

                            if (apListener != null)
                                apListener.onFailure(getProviderName());
                        }
                    }
                });


            }
        } catch (Exception e) {
            // Reached only by exceptions from initialization or from scheduling the runnable.
            ZenrarelLogger.e("AdLibrary", "Exception caught while trying to handle Tremor interstitials.. ");
            e.printStackTrace();
            if (adMobListener != null)
                adMobListener.onFailedToReceiveAd();

            if (apListener != null)
                apListener.onFailure(getProviderName());
        }
    }

    @Override
    public String getProviderName() {
        // Passed to the library listener in every outcome.
        return "tremor";
    }
}
