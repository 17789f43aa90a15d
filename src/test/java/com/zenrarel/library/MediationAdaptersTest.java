/*
 * Calls each AdMob custom-event handler directly with a recording listener, then runs the main
 * looper so that answers posted there arrive before the checks. Banner handlers must answer with
 * their own network's view, and interstitial handlers must answer exactly once. The partner-ads
 * test serves pages from a local HTTP server and inits AdLibrary twice through AdLibraryTest.init,
 * because the country code the inclusion list must name is known only after a first init. The
 * Chartboost test sets AdLibrary's static low-memory flag and always clears it, so later tests do
 * not see it.
 */
package com.zenrarel.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.amazon.device.ads.AdLayout;
import com.applovin.adview.AppLovinAdView;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.sun.net.httpserver.HttpServer;
import com.zenrarel.library.mediation.adapters.CustomA9Handler;
import com.zenrarel.library.mediation.adapters.CustomAppLovinBannerHandler;
import com.zenrarel.library.mediation.adapters.CustomAppLovinInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomChartBoostInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomGreystripeBannerHandler;
import com.zenrarel.library.mediation.adapters.CustomGreystripeInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomHeyzapInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomPartnerAdsHandler;
import com.zenrarel.library.mediation.adapters.CustomPlayHavenInterstitialHandler;
import com.zenrarel.library.mediation.adapters.CustomTremorInterstitialHandler;
import com.zenrarel.library.mediation.adapters.HouseAdsHandler;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The AdMob custom-event classes, called as the AdMob host calls them, answer their listener. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdaptersTest {

	private Activity activity;

	@Before
	public void setUp() {
		// Each test gets a freshly set-up activity, and the activities the handlers start are read
		// back from its shadow.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void bannerCustomEventsAnswerWithTheirNetworksView() {
		// The two arrays are parallel: handler i must answer with a view of class views[i].
		CustomEventBanner[] handlers = { new CustomA9Handler(), new CustomAppLovinBannerHandler(), new CustomGreystripeBannerHandler() };
		Class<?>[] views = { AdLayout.class, AppLovinAdView.class, GSMobileBannerAdView.class };
		for (int i = 0; i < handlers.length; i++) {
			Banner listener = new Banner();
			// The Amazon and AppLovin stub views post their answers to the main looper, so the
			// listener only hears back after the idle below.
			handlers[i].requestBannerAd(listener, activity, "label", "param", AdSize.BANNER, new MediationAdRequest(), null);
			shadowOf(Looper.getMainLooper()).idle();
			// If a handler never answers, received stays null and getClass throws, so silence also
			// fails the test.
			assertEquals(views[i], listener.received.getClass());
			assertEquals(0, listener.failed);
		}
	}

	@Test
	public void partnerAdsShowThePartnerPageFromTheConfiguredUrl() throws Exception {
		// Synchronized because the server's handler adds on its own thread while the test reads on
		// this one.
		List<String> queries = Collections.synchronizedList(new ArrayList<String>());
		// A one-element array lets the test swap the page after the lambda has captured it; an
		// empty page makes the server answer 404.
		String[] page = { "<html>partner</html>" };
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/partnerads", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			byte[] body = page[0].getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer there is no body, so the 404 is sent empty.
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			// The first init finds the country; the partner's inclusion list then names it.
			AdLibraryTest.init(activity, AdLibraryTest.config());
			// Read after the first init, which is where the country code is set.
			String country = AdLibrary.getInstance().countryCodeForApp;
			JSONObject config = AdLibraryTest.config();
			// The inclusion list is "XX," plus the found country, so if the country is US the list
			// is "XX,US" and partnerA passes the check.
			AdLibraryTest.ext(config).put("customPartnerAds", new JSONObject()
					.put("supported_partners", "partnerA")
					.put("adFetchUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/partnerads")
					.put("countryCheck", new JSONObject().put("enabled", "yes")
							.put("partnerA", new JSONObject().put("countryCheckType", "inclusion").put("countryList", "XX," + country))));
			AdLibraryTest.init(activity, config);

			Banner listener = new Banner();
			// The asserts follow with no looper idle, so the fetch and the listener's answer both
			// happen inside this call.
			new CustomPartnerAdsHandler().requestBannerAd(listener, activity, "label", "param", AdSize.BANNER, new MediationAdRequest(), null);
			// Exactly one fetch, whose query is the house-ad values from init followed by the
			// country as cc.
			assertEquals(Collections.singletonList("appid=tf&version=1.0&platform=android&uuid=u-1&cc=" + country), queries);
			WebView web = (WebView) listener.received;
			// The web view loads the same server and the same path and query again, rather than
			// being given the fetched HTML.
			assertEquals(server.getAddress().getPort(), android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()).getPort());
			assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/partnerads?" + queries.get(0)));

			// No page from the partner server: the host is told to roll over.
			page[0] = "";
			Banner empty = new Banner();
			new CustomPartnerAdsHandler().requestBannerAd(empty, activity, "label", "param", AdSize.BANNER, new MediationAdRequest(), null);
			// The second request still reached the server, so the failure comes from the empty
			// answer and not from a skipped fetch.
			assertEquals(2, queries.size());
			// A failure must hand over no view.
			assertEquals(1, empty.failed);
			assertEquals(null, empty.received);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void interstitialCustomEventsAnswerTheirListener() {
		// These five handlers must all answer received.
		CustomEventInterstitial[] handlers = { new CustomGreystripeInterstitialHandler(), new CustomAppLovinInterstitialHandler(),
				new CustomHeyzapInterstitialHandler(), new CustomPlayHavenInterstitialHandler(), new HouseAdsHandler() };
		for (CustomEventInterstitial handler : handlers) {
			Interstitial listener = request(handler);
			assertEquals(handler.getClass().getSimpleName(), "received", listener.result());
		}
		// The first activity started during the loop must be the house-ad screen.
		assertEquals(ActivityOtherApps.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The Tremor stand-in never has an ad.
		assertEquals("failed", request(new CustomTremorInterstitialHandler()).result());
	}

	/** A request after destroy starts Tremor again instead of asking the stopped SDK for an ad. */
	@Test
	public void tremorStartsAgainAfterDestroy() {
		CustomTremorInterstitialHandler handler = new CustomTremorInterstitialHandler();
		request(handler);
		handler.destroy();
		// Clearing first means the start message below can only come from the next request.
		ShadowLog.clear();
		// A new handler instance still sees the effect of destroy, so what destroy changes lies
		// outside the instance.
		assertEquals("failed", request(new CustomTremorInterstitialHandler()).result());
		assertTrue(AdLibraryTest.logged("AdLibrary", "Tremor Video is starting download.."));
	}

	/** The slip mended in "Mend two slips": every request used to report a failure, also one that went ahead. */
	@Test
	public void chartboostReportsFailureOnlyWhenTheRequestCannotGoAhead() {
		// With memory normal, the request goes ahead and must answer received.
		assertEquals("received", request(new CustomChartBoostInterstitialHandler()).result());

		// Sets the static flag that makes the Chartboost handler refuse the request.
		AdLibrary.getInstance().lowMemoryReported();
		try {
			assertEquals("failed", request(new CustomChartBoostInterstitialHandler()).result());
		} finally {
			// Cleared in finally so that a failed assert does not leave the flag set for later
			// tests in the same process.
			AdLibrary.bLowMemoryReported = false;
		}
	}

	private Interstitial request(CustomEventInterstitial handler) {
		Interstitial listener = new Interstitial();
		handler.requestInterstitialAd(listener, activity, "label", "param", new MediationAdRequest(), null);
		// Drains answers that stubs post to the main looper before the caller reads the result.
		shadowOf(Looper.getMainLooper()).idle();
		return listener;
	}

	/**
	 * Counts both callbacks instead of keeping a flag, so a handler that answers twice, or both
	 * ways, is caught.
	 */
	private static final class Interstitial implements CustomEventInterstitialListener {
		int received;
		int failed;

		/** Exactly one answer: "received" or "failed"; anything else is shown as the counts. */
		String result() {
			// For example, one received and one failed gives "received 1, failed 1", and no answer
			// gives "received 0, failed 0".
			if (received + failed != 1)
				return "received " + received + ", failed " + failed;
			return received == 1 ? "received" : "failed";
		}

		public void onReceivedAd() {
			received++;
		}

		public void onFailedToReceiveAd() {
			failed++;
		}
	}

	/**
	 * Only the load outcome is checked, so the click and screen callbacks do nothing.
	 */
	private static final class Banner implements CustomEventBannerListener {
		/**
		 * Holds the last view handed over; it stays null when the handler only fails.
		 */
		View received;
		int failed;

		public void onReceivedAd(View view) {
			received = view;
		}

		public void onFailedToReceiveAd() {
			failed++;
		}

		public void onClick() {
		}

		public void onPresentScreen() {
		}

		public void onDismissScreen() {
		}

		public void onLeaveApplication() {
		}
	}
}
