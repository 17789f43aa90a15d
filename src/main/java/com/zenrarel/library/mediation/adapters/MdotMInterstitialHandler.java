/*
 * Wraps an MdotM interstitial behind ApInterstitialHandler. requestForInterstitial stores the
 * activity and, on the UI thread, builds and loads a new ad, turning its receive and fail events
 * into onReceivedAd or onFailure on the listener. showInterstitial shows the loaded ad in the
 * stored activity, and destroy drops the ad reference. Each request replaces the previous ad
 * object, so only the latest request can be shown. requestForInterstitial returns before the load
 * finishes; results arrive later through the listener.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.AdLibrary;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;
import com.mdotm.android.utils.MdotMAdSize;
import com.mdotm.android.view.MdotMInterstitial;

/**
 * Interstitial adapter for MdotM. It reports results to the listener under the provider name
 * "mdotm".
 */
public class MdotMInterstitialHandler implements ApInterstitialHandler {

    private MdotMInterstitial mdotMInterstitial;
    /**
     * Set on each request and used later by showInterstitial.
     */
    private Activity activity;

    @Override
    public void requestForInterstitial(final ApInterstitialCallbackListener listener,
                                       final Activity activity) {
        this.activity = activity;
        // The request may come from any thread, so the ad object is built and loaded on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {

            public void run() {

                try {
                    mdotMInterstitial = new MdotMInterstitial(activity);
                    MdotMAdRequest adRequest = new MdotMAdRequest();
                    // The app key and test mode are read from AdLibrary's static state at request
                    // time, not when the adapter is created.
                    adRequest.setAppKey(AdLibrary.mdotminterstitial_key);
                    adRequest.setAdSize(MdotMAdSize.BANNER_320_50);
                    if (AdLibrary.getInstance().ad_testmode) {
                        adRequest.setTestMode("1");
                    }

                    mdotMInterstitial.loadInterstitial(new MdotMAdEventListener() {
                        public void onReceiveInterstitialAd() {
                            ZenrarelLogger.i("AdLibrary", "MdotM interstitial ad received.");
                            // Reports under "mdotm", the name the mediation uses to match this
                            // result to this adapter.
                            listener.onReceivedAd(getProviderName());
                        }

                        // Banner callbacks do not apply to an interstitial and are ignored, as are
                        // the click, dismiss and show events below.
                        public void onReceiveBannerAd() {
                            //  nothing here since this is interstitial.
                        }

                        public void onFailedToReceiveBannerAd() {
                            //  nothing here since this is interstitial.
                        }

                        public void onFailedToReceiveInterstitialAd() {
                            ZenrarelLogger.e("AdLibrary", "Failed to receive MdotM interstitial ad.");
                            listener.onFailure(getProviderName());
                        }

                        public void onDismissScreen() {
                        }

                        public void onBannerAdClick() {
                        }

                        public void onInterstitialAdClick() {
                        }

                        public void onInterstitialDismiss() {
                        }

                        public void onLeaveApplicationFromBanner() {
                        }

                        public void onLeaveApplicationFromInterstitial() {
                        }

                        public void willShowInterstitial() {
                        }

                        public void didShowInterstitial() {
                        }
                    }, adRequest);

                } catch (Exception e) {
                    // An exception while building or loading reaches the listener as the same
                    // onFailure the ad network would send.
                    ZenrarelLogger.e("AdLibrary", "Error while loading MdotM ad. Exception is :" + e.getMessage());
                    listener.onFailure(getProviderName());
                }
            }
        });
    }

    @Override
    public void destroy() {
        // After this, showInterstitial does nothing until a new request creates another ad.
        mdotMInterstitial = null;
    }

    @Override
    public String getProviderName() {
        return "mdotm";
    }

    @Override
    public void showInterstitial() {
        // Does nothing until a request has created the ad, and nothing again after destroy.
        if (mdotMInterstitial != null)
            mdotMInterstitial.showInterstitial(activity);
    }

}
