/*
 * Serves AppLovin interstitials through two entry points: AdMob's custom event interstitial
 * interface and the library's own ApInterstitialHandler. Both call handleRequest with exactly one
 * non-null listener. On the UI thread, handleRequest creates an interstitial dialog, attaches
 * display and load listeners, and shows it at once. Because the ad is shown as part of the
 * request, showInterstitial only logs. Each outcome goes to whichever listener is non-null, and
 * the library listener gets the provider name "applovin".
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class CustomAppLovinInterstitialHandler implements CustomEventInterstitial, ApInterstitialHandler {

    private AppLovinInterstitialAdDialog dialog;

    @Override
    public void destroy() {
        ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler destroy()");
    }

    @Override
    public void requestInterstitialAd(final CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtra) {
        ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler requestInterstitialAd(AdMobMediation)");
        // The mediation path passes null for the library listener, so only adMobListener is
        // notified.
        handleRequest(listener, null, activity);
    }

    @Override
    public void showInterstitial() {
        // The ad is already shown when it is requested.
        ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler showInterstitial");
    }

    @Override
    public void requestForInterstitial(final ApInterstitialCallbackListener listener, final Activity activity) {
        ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler requestInterstitialAd(custom)");
        // The library path passes null for the mediation listener, so only the library listener is
        // notified.
        handleRequest(null, listener, activity);
    }


    /**
     * Every callback below checks both listeners for null, so the same body serves either caller.
     */
    private void handleRequest(final CustomEventInterstitialListener adMobListener, final ApInterstitialCallbackListener zenrarelListener, final Activity activity) {
        try {

            // When this is called on the UI thread, runOnUiThread runs the body immediately and
            // its exceptions reach the catch below. From another thread the body is posted, and
            // only the posting itself is covered.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler handleRequest");

                    AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
                    // Both adDisplayed and adReceived call onReceivedAd, so one successful show
                    // can notify the listener once from each callback.
                    dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler  handleRequest adDisplayed");
                            if (adMobListener != null) {
                                adMobListener.onReceivedAd();
                            }
                            if (zenrarelListener != null) {
                                zenrarelListener.onReceivedAd("applovin");
                            }
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler  handleRequest adHidden");
                        }
                    });
                    dialog.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler  handleRequest adReceived");
                            if (adMobListener != null) {
                                adMobListener.onReceivedAd();
                            }
                            if (zenrarelListener != null) {
                                zenrarelListener.onReceivedAd("applovin");
                            }
                        }

                        @Override
                        public void failedToReceiveAd(int i) {
                            // The integer error code is dropped; listeners receive only a failure.
                            ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler  handleRequest failedToReceiveAd");
                            if (adMobListener != null) {
                                adMobListener.onFailedToReceiveAd();
                            }
                            if (zenrarelListener != null) {
                                zenrarelListener.onFailure("applovin");
                            }
                        }
                    });
                    // Shown right after the listeners are attached, which is why no separate show
                    // step is needed later.
                    dialog.show();

                }
            });

        } catch (Exception e) {
            ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler  handleRequest catch");
            ZenrarelLogger.d("AdLibrary", "CustomAppLovinInterstitialHandler  handleRequest calling onFailedToReceived");
            // Reports failure to whichever listener was supplied, so an exception still produces
            // an answer.
            e.printStackTrace();
            if (adMobListener != null) {
                adMobListener.onFailedToReceiveAd();
            }
            if (zenrarelListener != null) {
                zenrarelListener.onFailure("applovin");
            }
        }
    }


    @Override
    public String getProviderName() {
        return "applovin";
    }

}
