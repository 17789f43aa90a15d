/*
 * Requests an AdMob interstitial on the activity's UI thread and reports the result, under the
 * provider name "admob", to an ApInterstitialCallbackListener. The ad unit ID, keywords and
 * test-mode flag all come from static settings on AdLibrary. The created InterstitialAd is kept in
 * a field, so a later showInterstitial call can display it. An SDK failure callback and an
 * exception thrown while building or loading the request both end in listener.onFailure, which the
 * log text describes as moving to the next provider.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.AdLibrary;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class AdMobInterstitialHandler implements ApInterstitialHandler {

    /**
     * Null until the first request runs its UI-thread body; each request then replaces it, so
     * showInterstitial shows the most recent ad.
     */
    private InterstitialAd adMobInterstitialView;

    @Override
    public void requestForInterstitial(final ApInterstitialCallbackListener listener,
                                       final Activity activity) {

        // All view creation and loading happens inside this runnable, so the method returns before
        // any ad work is done.
        activity.runOnUiThread(new Runnable() {

            public void run() {

                try {

                    ZenrarelLogger.e("AdLibrary", "AdMob Pub ID:" + AdLibrary.admobInterstitialsPubId);
                    adMobInterstitialView = new InterstitialAd(activity, AdLibrary.admobInterstitialsPubId);

                    AdRequest adMobAdRequestObj = new AdRequest();

                    // In test mode, the emulator and one fixed device ID are registered as test
                    // devices on this request only.
                    if (AdLibrary.getInstance().ad_testmode)
                    {
                        adMobAdRequestObj.addTestDevice(AdRequest.TEST_EMULATOR);
                        adMobAdRequestObj.addTestDevice("357fb365b723ca1e");

                    }
                    adMobAdRequestObj.setKeywords(AdLibrary.adMobKeywords);
                    adMobInterstitialView.loadAd(adMobAdRequestObj);


                    adMobInterstitialView.setAdListener(new AdListener() {
                        @Override
                        public void onDismissScreen(Ad arg0) {
                            ZenrarelLogger.d("AdLibrary", "onDismissScreen");
                        }

                        @Override
                        public void onLeaveApplication(Ad arg0) {
                            ZenrarelLogger.d("AdLibrary", "onLeaveApplication");
                        }

                        @Override
                        public void onPresentScreen(Ad arg0) {
                            ZenrarelLogger.d("AdLibrary", "onPresentScreen of Admob");
                        }

                        @Override
                        public void onReceiveAd(Ad arg0) {
                            ZenrarelLogger.d("AdLibrary", "Received interstitial ad of admob");
                            // The string passed here matches getProviderName, so the caller can
                            // tell which provider answered.
                            listener.onReceivedAd("admob");
                        }

                        @Override
                        public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
                            ZenrarelLogger.d("AdLibrary", "failed to receive interstitial ad from AdMob [" + arg1 + "]");
                            ZenrarelLogger.d("AdLibrary", "AdMob ad request failed. Moving to next provider");
                            listener.onFailure("admob");
                        }
                    });

                } catch (Exception e) {
                    // Any exception from constructing, configuring or loading the ad is turned
                    // into a failure, so the listener still gets an answer.
                    ZenrarelLogger.e("AdLibrary", "Error while loading Admob ad. Exception is :" + e.getMessage());
                    listener.onFailure("admob");
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getProviderName() {
        return "admob";
    }

    @Override
    public void showInterstitial() {
        // Guards against showInterstitial being called before any request has created the view.
        if (adMobInterstitialView != null)
            adMobInterstitialView.show();
    }

}
