/*
 * Adapter for AdMob mediation that serves banners from the com.amazon.device.ads SDK. It registers
 * the app key from AdLibrary, creates an AdLayout whose size depends on the tablet flag, attaches
 * a listener, and starts the load. That listener passes the loaded layout, or a failure, to the
 * mediation listener. The layout is kept in a field so that destroy can release it.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.AdLibrary;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class CustomA9Handler implements CustomEventBanner
{
    /**
     * Holds the layout from the latest request; it stays null until requestBannerAd runs, which is
     * why destroy checks it.
     */
    AdLayout a9AdView;

    @Override
    public void destroy()
    {
        if (a9AdView != null)
            a9AdView.destroy();
    }

    @Override
    public void requestBannerAd(final CustomEventBannerListener listener, Activity activity, String label, String serverParameter, AdSize adSize, MediationAdRequest request, Object customEventExtra)
    {
        // Registration happens before the layout is created and loaded, using the app ID stored
        // statically on AdLibrary.
        AdRegistration.setAppKey(activity, AdLibrary.a9AppId);


        // Size comes only from AdLibrary.customizeTablet: 600x90 when it is set, otherwise 320x50.
        // The adSize that mediation supplies is not used.
        if(!AdLibrary.customizeTablet)
            a9AdView = new AdLayout(activity, AdLayout.AdSize.AD_SIZE_320x50);
        else
            a9AdView = new AdLayout(activity, AdLayout.AdSize.AD_SIZE_600x90);


        // Test mode turns on the SDK's testing and logging, both keyed to this activity.
        if(AdLibrary.getInstance().ad_testmode)
        {
            AdRegistration.enableTesting(activity, true);
            AdRegistration.enableLogging(activity, true);
        }
        a9AdView.setListener(new AdListener()
        {

            @Override
            public void onAdLoaded(AdLayout adLayout, AdProperties adProperties) {
                ZenrarelLogger.i("AdLibrary", "A9 Banner Ads. onAdLoaded.");
                // Hands back the same AdLayout that was created above, so mediation displays the
                // view that loaded.
                listener.onReceivedAd(a9AdView);
            }

            @Override
            public void onAdFailedToLoad(AdLayout adLayout, AdError error) {
                ZenrarelLogger.e("AdLibrary", "A9 Banner Ads. onAdFailedToLoad. ErrorCode:" + error.getResponseCode() + ", Error Msg:" + error.getResponseMessage());
                // The SDK's response code and message are only logged; the mediation listener gets
                // a bare failure.
                listener.onFailedToReceiveAd();

            }

            @Override
            public void onAdExpanded(AdLayout adLayout)
            {

            }

            @Override
            public void onAdCollapsed(AdLayout adLayout) {

            }
        });
        // Loads with empty targeting options, after the listener is attached.
        a9AdView.loadAd(new AdTargetingOptions());

    }
}
