/*
 * Serves a partner-ad banner to AdMob custom-event mediation. requestBannerAd checks the library's
 * country code, its country-check flag and its display flag, then requests the partner URL over
 * HTTP. Only a non-empty response leads to a WebView that loads the same URL and is handed to
 * AdMob. Every other branch, and any exception, reports failure so mediation rolls over. The inner
 * WebViewClient reports page errors as failures and turns clicked links into browser intents,
 * optionally logging a Flurry event carried inside the link.
 */
package com.zenrarel.library.mediation.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.HttpRequest;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class CustomPartnerAdsHandler implements CustomEventBanner {
    /**
     * Splits a clicked link into the real target URL and an appended Flurry payload.
     */
    private static final String ELEMENT_DIVIDER_TO_CAPTURE_URL = "&_AP_FLURRY_=";
    /**
     * Splits the Flurry payload into event name and banner label.
     */
    private static final String ELEMENT_DIVIDER_FOR_FLURRY = " - ";

    /**
     * Created only on a successful request; destroy releases it and clears the reference.
     */
    private WebView webview;

    @Override
    public void destroy() {
        if (webview != null)
            webview.destroy();
        webview = null;
    }

    @Override
    public void requestBannerAd(CustomEventBannerListener bannerListener, Activity activity, String s, String s1, AdSize adSize, MediationAdRequest mediationAdRequest, Object o) {
        try {
            ZenrarelLogger.d("AdLibrary", "Trying to load partner ads.");
            String countryCode = AdLibrary.getInstance().countryCodeForApp;
            // An empty country code rolls over at once, with no HTTP request made.
            if (!"".equalsIgnoreCase(countryCode)) {
                ZenrarelLogger.d("AdLibrary", "Country code not empty..");
                // Compared to "Yes" ignoring case, so "yes" or "YES" enable it, and any other
                // value, including null, disables it.
                boolean countryCheckEnabled = "Yes".equalsIgnoreCase(AdLibrary.getInstance().customPartnerAdsCCEnabled);
                ZenrarelLogger.d("AdLibrary", "partner ads enabled:" + countryCheckEnabled);
                if (countryCheckEnabled && AdLibrary.getInstance().shouldDisplayCustomPartnerAd) {
                    ZenrarelLogger.d("AdLibrary", "Trying to make HTTP request for Partner ads.");
                    // The body serves only as a non-empty check; the WebView below fetches the URL
                    // again itself rather than rendering this response.
                    String response = HttpRequest.makeHttpRequest(AdLibrary.getInstance().customPartnersAdUrl);
                    if (!"".equalsIgnoreCase(response)) {
                        ZenrarelLogger.d("AdLibrary", "Response for Partner ads not empty..");
                        response = TextUtils.htmlEncode(response);
                        webview = new WebView(activity);
                        webview.setMinimumHeight(320);
                        webview.setMinimumWidth(50);

                        // The client keeps the banner listener so a later page-load error can
                        // still report failure.
                        webview.setWebViewClient(new CustomWebViewPartnerAdScreen(activity, bannerListener));
                        webview.setWebChromeClient(new WebChromeClient());
                        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webview.setVisibility(View.VISIBLE);
                        webview.loadUrl(AdLibrary.getInstance().customPartnersAdUrl);
                        webview.setBackgroundColor(Color.TRANSPARENT);
                        // Success is reported right after loadUrl starts, before the page has
                        // finished loading.
                        bannerListener.onReceivedAd(webview);
                    } else {
                        ZenrarelLogger.e("AdLibrary", "");
                        bannerListener.onFailedToReceiveAd();
                    }
                } else {
                    bannerListener.onFailedToReceiveAd();
                }
            } else {
                ZenrarelLogger.d("AdLibrary", "Empty country code for Custom Ads, rolling over now.");
                bannerListener.onFailedToReceiveAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZenrarelLogger.e("AdLibrary", "Exception occured in Partner Ad determination. AdMob rollover Called.");
            bannerListener.onFailedToReceiveAd();
        }
    }

    /**
     * Connects WebView events to the banner listener and activity captured when the request was
     * made.
     */
    private class CustomWebViewPartnerAdScreen extends WebViewClient {

        CustomEventBannerListener listener;
        Activity activity;

        public CustomWebViewPartnerAdScreen(Activity activity, CustomEventBannerListener partnerAdsListener) {
            listener = partnerAdsListener;
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ZenrarelLogger.d("AdLibrary", "Custom WebView for Partner Ads - onPageFinished.");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            ZenrarelLogger.d("AdLibrary", "Custom WebView for Partner Ads - onReceivedError.");
            // This can arrive after onReceivedAd was already sent for the same WebView, so AdMob
            // may get both callbacks.
            listener.onFailedToReceiveAd();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // A null or empty URL returns false, leaving the WebView to handle the navigation
                // itself.
                if (url != null && url.length() > 0) {
                    // The clicked URL may carry a Flurry event after the divider
                    String[] url_parts = url.split(ELEMENT_DIVIDER_TO_CAPTURE_URL);
                    String redirectUrl = null;
                    String flurryString = null;
                    // Splitting a URL made only of the divider yields an empty array, so the
                    // length check guards index 0; in that case redirectUrl stays null and nothing
                    // is launched.
                    if (url_parts != null && url_parts.length > 0) {
                        redirectUrl = URLDecoder.decode(url_parts[0]);
                        if (url_parts.length > 1)
                            flurryString = URLDecoder.decode(url_parts[1]);
                    }

                    if (AdLibrary.getInstance().ENABLE_FLURRY_EVENTS && flurryString != null) {
                        try {
                            if (flurryString != null && flurryString.contains(ELEMENT_DIVIDER_FOR_FLURRY)) {
                                String[] str_array = flurryString.split(ELEMENT_DIVIDER_FOR_FLURRY);
                                // Continuing the example, "Click - Top" splits into two parts and
                                // logs event "Click" with Banner "Top"; a payload such as "A - B -
                                // C" splits into three parts and logs nothing.
                                if (str_array.length == 2) {
                                    Map<String, String> flurry_params = new HashMap<String, String>();
                                    flurry_params.put("Banner", str_array[1]);
                                    FlurryAgent.onEvent(str_array[0], flurry_params);
                                }
                            }
                        } catch (Exception ex) {
                        }

                    }


                    if (redirectUrl != null) {
                        // ACTION_VIEW with the BROWSABLE category opens the link outside the
                        // WebView; a null component leaves the choice of app to the system.
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                        in.addCategory(Intent.CATEGORY_BROWSABLE);
                        in.setComponent(null);
                        activity.startActivity(in);
                    }
                    // True stops the WebView from loading the URL itself, even when no intent was
                    // started.
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after an exception, so the WebView then loads the URL on its own.
            return false;
        }
    }
}
