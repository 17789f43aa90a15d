/*
 * Routes interstitial requests, from AdMob custom events or from the library's handler interface,
 * to a PlayHaven content request for the library's current placement id. Both entry points refuse
 * up front when low memory has been reported or the OS is not above Eclair, and report failure
 * instead. Otherwise handleRequest builds the request, attaches a delegate and sends it. Success
 * is reported only when the delegate hears that content was displayed; failure is reported when
 * the request fails or throws. Because success is tied to display, showInterstitial and destroy
 * are left empty.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.zenrarel.library.mediation.ApInterstitialCallbackListener;
import com.zenrarel.library.mediation.ApInterstitialHandler;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

import org.json.JSONObject;

public class CustomPlayHavenInterstitialHandler implements CustomEventInterstitial, ApInterstitialHandler {
    @Override
    public void destroy() {

    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener customEventInterstitialListener, Activity activity, String s, String s1, MediationAdRequest mediationAdRequest, Object o) {
        // Both conditions must hold; a low-memory report or an OS at or below Eclair rolls over
        // without contacting PlayHaven.
        if (!AdLibrary.bLowMemoryReported && ZenrarelUtil.isAboveEclair()) {
            handleRequest(activity, customEventInterstitialListener, null);
        } else {
            ZenrarelLogger.d("AdLibrary", "not above OS2.1 OR lowMemoryDetected - RollingOver");
            if (customEventInterstitialListener != null)
                customEventInterstitialListener.onFailedToReceiveAd();
        }
    }

    @Override
    public void showInterstitial() {

    }

    @Override
    public void requestForInterstitial(ApInterstitialCallbackListener listener, Activity activity) {
        // Same guard as requestInterstitialAd; the failure goes to the library listener with the
        // provider name.
        if (!AdLibrary.bLowMemoryReported && ZenrarelUtil.isAboveEclair()) {
            handleRequest(activity, null, listener);
        } else {
            ZenrarelLogger.d("AdLibrary", "not above OS2.1 OR lowMemoryDetected - RollingOver");
            if (listener != null)
                listener.onFailure(getProviderName());
        }
    }

    private void handleRequest(Activity activity, final CustomEventInterstitialListener gmsAdMobListener, final ApInterstitialCallbackListener zenrarelListener) {
        try {
            // The placement id is read from the library at call time, so it must be set before a
            // request is made.
            PHPublisherContentRequest request = new PHPublisherContentRequest(activity, AdLibrary.getInstance().placementIdForCurrentRequest);
            request.setOnContentListener(new PHPublisherContentRequest.ContentDelegate() {
                // A successful API call alone is not counted as a fill, and no listener is told
                // here.
                public void requestSucceeded(PHAPIRequest phapiRequest, JSONObject jsonObject) {
                    ZenrarelLogger.d("AdLibrary", "handlePlayHavenInterstitials() requestSucceeded");
                }

                public void requestFailed(PHAPIRequest phapiRequest, Exception e) {
                    ZenrarelLogger.d("AdLibrary", "handlePlayHavenInterstitials() requestFailed");

                    // requestFailed is the only asynchronous failure path; both listeners are
                    // checked because either caller may be waiting.
                    if (gmsAdMobListener != null)
                        gmsAdMobListener.onFailedToReceiveAd();

                    if (zenrarelListener != null)
                        zenrarelListener.onFailure(getProviderName());
                }

                public void willGetContent(PHPublisherContentRequest phPublisherContentRequest) {
                    ZenrarelLogger.d("AdLibrary", "handlePlayHavenInterstitials() willGetContent");
                }

                public void willDisplayContent(PHPublisherContentRequest phPublisherContentRequest, PHContent phContent) {
                    ZenrarelLogger.d("AdLibrary", "handlePlayHavenInterstitials() willDisplayContent");
                }

                public void didDisplayContent(PHPublisherContentRequest phPublisherContentRequest, PHContent phContent) {
                    ZenrarelLogger.d("AdLibrary", "handlePlayHavenInterstitials() didDisplayContent");

                    // Fill is reported only at display time, after the content is already on
                    // screen.
                    if (gmsAdMobListener != null)
                        gmsAdMobListener.onReceivedAd();

                    if (zenrarelListener != null)
                        zenrarelListener.onReceivedAd(getProviderName());
                }

                // Dismissal is only logged; no listener is notified.
                public void didDismissContent(PHPublisherContentRequest phPublisherContentRequest, PHPublisherContentRequest.PHDismissType phDismissType) {
                    ZenrarelLogger.d("AdLibrary", "handlePlayHavenInterstitials() didDismissContent");

                }
            });
            // Sent only once the delegate is attached, so an answer that comes at once still finds it.
            ZenrarelLogger.d("AdLibrary", "handlePlayHavenInterstitials() sending request");
            request.send();
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request land here; later
            // failures come through requestFailed.
            e.printStackTrace();
            ZenrarelLogger.d("AdLibrary", "handlePlayHavenInterstitials() exception caught. Rolling over");
            if (gmsAdMobListener != null)
                gmsAdMobListener.onFailedToReceiveAd();

            if (zenrarelListener != null)
                zenrarelListener.onFailure(getProviderName());
        }
    }

    @Override
    public String getProviderName() {
        // Passed to the library listener in every callback.
        return "playhaven";
    }
}
