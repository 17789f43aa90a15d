package com.zenrarel.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdLayout;
import com.applovin.adview.AppLovinAdView;
import com.directtap.DirectTapIcon;
import com.google.ads.AdView;
import com.greystripe.sdk.GSMobileBannerAdView;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * AdLibrary.init from the config JSON, banners, interstitial mediation with rollover, the rules that stop a
 * request, house ads and onPause. AdLibrary is a process-wide singleton without a reset, so every test re-inits it
 * with a full config; the orders keep HomeScreen's lengths (3 screen-transition, 1 launch), which the first init fixes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

	private static final String HOUSE_URL = "http://127.0.0.1:9/htmlAd";

	private Activity activity;
	private AdLibrary lib;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		lib = AdLibrary.getInstance();
		ShadowLog.clear();
	}

	@After
	public void tearDown() {
		// As the screen's own onPause does: no refresh timer or interstitial timeout outlives the test.
		lib.onPause();
	}

	@Test
	public void customMediationRollsOverFromTremorAndShowsTheAdMobAnswer() throws Exception {
		JSONObject config = config();
		init(config);
		ViewGroup banner = (ViewGroup) lib.getBannerAds(activity, false);
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// tremor has all the weight, so it is picked first; its stand-in never has an ad.
		lib.getInterstitialAds(activity, AdLibrary.SCREEN_TRANSITION_INTERSTITIAL, "menu");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("admob", lib.fullScreenAdProvider);
		assertTrue(logged("InterstitialAd", "show"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void configKeysChooseTheBannerView() throws Exception {
		String[][] providers = { { "greystripe", GSMobileBannerAdView.class.getName() },
				{ "applovin", AppLovinAdView.class.getName() }, { "a9", AdLayout.class.getName() },
				{ "no_such_network", AdView.class.getName() } };
		for (String[] provider : providers) {
			JSONObject config = config();
			ext(config).put("provider", provider[0]);
			init(config);
			assertEquals(provider[0], provider[1], banner().getChildAt(0).getClass().getName());
		}

		JSONObject off = config();
		ext(off).put("ad_enabled", false);
		init(off);
		ViewGroup none = banner();
		assertEquals(View.INVISIBLE, none.getVisibility());
		assertEquals(0, none.getChildCount());

		// DirectTap with a 100% share always takes the banner slot.
		JSONObject directTap = config();
		ext(directTap).getJSONObject("direct_tap").put("enabled", true);
		init(directTap);
		assertTrue(banner().getChildAt(0) instanceof DirectTapIcon);
	}

	@Test
	public void excludedPlacementAndFrequencyCapStopARequest() throws Exception {
		JSONObject config = config();
		inter(config).put("full_screen_order", new JSONArray("[\"houseInt:100\",\"admob:0\",\"greystripe:0\"]"))
				.put("excluded_placement_ids", "pause,results").put("frequency_cap", 1).put("frequency_cap_low", 1);
		init(config);

		assertNull(request(AdLibrary.SCREEN_TRANSITION_INTERSTITIAL, "Results"));
		assertNotNull(request(AdLibrary.SCREEN_TRANSITION_INTERSTITIAL, "menu"));
		assertNull(request(AdLibrary.SCREEN_TRANSITION_INTERSTITIAL, "menu"));
	}

	@Test
	public void skipCountersLetOnlyTheirTurnsThrough() throws Exception {
		// Launch ads: skip the first launch, then show every second one.
		JSONObject config = config();
		config.getJSONObject("launch_interstitial_ads").put("enabled", true).put("initial_skip_counter", 1).put("skip_step", 1);
		inter(config).put("full_screen_order", new JSONArray("[\"houseInt:100\",\"admob:0\",\"greystripe:0\"]"))
				.put("initial_skip_counter", 1);
		init(config);
		boolean[] shown = new boolean[4];
		for (int launch = 0; launch < 4; launch++)
			shown[launch] = request(AdLibrary.LAUNCH_INTERSTIAL, "launch") != null;
		assertEquals("[false, true, false, true]", java.util.Arrays.toString(shown));

		// Screen transitions: the first session is skipped, the next one shows.
		assertNull(request(AdLibrary.SCREEN_TRANSITION_INTERSTITIAL, "menu"));
		init(config);
		assertEquals("interstitial", request(AdLibrary.SCREEN_TRANSITION_INTERSTITIAL, "menu").getStringExtra("loc"));
	}

	@Test
	public void aNetworkThatDoesNotAnswerInTimeRollsOver() throws Exception {
		JSONObject config = config();
		inter(config).put("full_screen_order", new JSONArray("[\"admob:100\",\"houseInt:0\",\"greystripe:0\"]"));
		init(config);
		// Asked from another thread and with the main looper held, AdMob's request cannot run, let alone answer,
		// before the library's fixed 10-second timeout fires.
		Thread caller = new Thread(() -> lib.getInterstitialAds(activity, AdLibrary.SCREEN_TRANSITION_INTERSTITIAL, "menu"));
		caller.start();
		caller.join(5000);
		ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
		int pending = queue.internalGetSize();
		long end = System.currentTimeMillis() + 15000;
		while (queue.internalGetSize() == pending && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(logged("AdLibrary", "Intersitital Request - Timeout - Automatic Rollover!!"));
		shadowOf(Looper.getMainLooper()).idle();

		Intent house = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityOtherApps.class.getName(), house.getComponent().getClassName());
		// AdMob's late answer is not shown on top.
		assertFalse(logged("InterstitialAd", "show"));
	}

	@Test
	public void houseAdLoadsTheHouseUrlAndClosesOnClose() throws Exception {
		JSONObject config = config();
		inter(config).put("full_screen_order", new JSONArray("[\"houseInt:100\",\"admob:0\",\"greystripe:0\"]"));
		init(config);
		Intent intent = request(AdLibrary.SCREEN_TRANSITION_INTERSTITIAL, "menu");
		assertEquals("interstitial", intent.getStringExtra("loc"));

		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		ActivityOtherApps house = Robolectric.buildActivity(ActivityOtherApps.class, intent).setup().get();
		assertEquals(HOUSE_URL + "?appid=tf&version=1.0&platform=android&uuid=u-1&imei=356938035643809&countryCode="
				+ Locale.getDefault().getCountry() + "&loc=interstitial", shadowOf(house.wvAds).getLastLoadedUrl());

		house.findViewById(R.id.close_btnn).performClick();
		assertTrue(house.isFinishing());
	}

	@Test
	public void onPauseStopsTheBannerRefresh() throws Exception {
		JSONObject config = config();
		ext(config).put("provider", "greystripe").put("ad_refresh_interval", 1);
		init(config);
		lib.getBannerAds(activity, false);
		long end = System.currentTimeMillis() + 5000;
		while (!logged("AdLibrary", "Greystripe banner ads refreshing. ") && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue(logged("AdLibrary", "Greystripe banner ads refreshing. "));

		lib.onPause();
		ShadowLog.clear();
		// Longer than one refresh period (1 s).
		Thread.sleep(1500);
		assertFalse(logged("AdLibrary", "Greystripe banner ads refreshing. "));
	}

	/** Asks for an interstitial; a house ad that starts covers the screen, which pauses it as the app's screens do. */
	private Intent request(int type, String placement) {
		lib.getInterstitialAds(activity, type, placement);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null)
			lib.onPause();
		return started;
	}

	/** A banner from a screen that is then paused, as each screen's onResume/onPause pair does. */
	private ViewGroup banner() {
		ViewGroup holder = (ViewGroup) lib.getBannerAds(activity, false);
		lib.onPause();
		return holder;
	}

	private void init(JSONObject config) {
		init(activity, config);
	}

	/** Also used by MediationAdaptersTest, whose handlers read what init sets. */
	static void init(Activity activity, JSONObject config) {
		// The defaults map as HomeScreen builds it, plus the house-ad query values.
		HashMap<String, Object> defaults = new HashMap<String, Object>();
		defaults.put(AdLibrary.ADLIB_PARAM_FULL_SCREEN_BACKFILL_ORDER_KEY, new String[] { "admob:50", "greystripe:25", "chartboost:25" });
		defaults.put(AdLibrary.ADLIB_PARAM_LAUNCH_AD_BACKFILL_ORDER_KEY, new String[] { "admob:100" });
		defaults.put(AdLibrary.ADLIB_PARAM_LAUNCH_INTERSTITIAL_URL_DEFAULT, HOUSE_URL);
		defaults.put(AdLibrary.ADLIB_PARAM_LAUNCH_INTERSTITIAL_ONOFF_DEFAULT, false);
		defaults.put(AdLibrary.ADLIB_PARAM_LAUNCH_INTERSTITIAL_FREQ_DEFAULT, 5);
		defaults.put(AdLibrary.ADLIB_PARAM_HOUSE_INTADS_APPID_DEFAULT, "tf");
		defaults.put(AdLibrary.ADLIB_PARAM_HOUSE_INTADS_VERSION_DEFAULT, "1.0");
		defaults.put(AdLibrary.ADLIB_PARAM_HOUSE_INTADS_PLATFROM_DEFAULT, "android");
		defaults.put(AdLibrary.ADLIB_PARAM_HOUSE_INTADS_UUID_DEFAULT, "u-1");
		assertTrue(AdLibrary.getInstance().init(activity, defaults, config.toString(), "flurry", 0));
	}

	/** A full config: every value the library keeps from an earlier init is given here. */
	static JSONObject config() throws Exception {
		return new JSONObject("{\"ext_ads_config\": {\"provider\": \"admob\", \"ad_enabled\": true, \"ad_testmode\": true,"
				+ " \"ad_refresh_interval\": 30, \"direct_tap\": {\"enabled\": false, \"percentage\": 100, \"id\": \"dt\"},"
				+ " \"interstitial_ads\": {\"full_screen_enabled\": true, \"mediation_type\": \"custom\","
				+ "  \"full_screen_order\": [\"tremor:100\", \"admob:0\", \"greystripe:0\"], \"initial_interval\": 0,"
				+ "  \"interstitial_ads_interval\": 0, \"delta_interval_secs\": 0, \"max_interval_secs\": 0, \"frequency_cap\": 3,"
				+ "  \"frequency_cap_low\": 3, \"session_threshold\": 7200, \"initial_skip_counter\": 0, \"skip_step\": 0},"
				+ " \"admob\": {\"id\": \"b\", \"interstitialsId\": \"i\"}, \"greystripe\": {\"greyid\": \"g\"},"
				+ " \"chartboost\": {\"chartboost_app_id\": \"c\", \"chartboost_app_signature\": \"s\"},"
				+ " \"tremor\": {\"tremorid\": \"t\"}, \"playhaven\": {\"token\": \"p\", \"secret\": \"q\"}, \"a9\": {\"a9_app_id\": \"a\"}},"
				+ " \"launch_interstitial_ads\": {\"enabled\": false, \"mediation_type\": \"custom\", \"order\": [\"houseInt:100\"],"
				+ "  \"initial_skip_counter\": 0, \"skip_step\": 0},"
				+ " \"houseAdsUrl\": \"" + HOUSE_URL + "\"}");
	}

	static JSONObject ext(JSONObject config) throws Exception {
		return config.getJSONObject("ext_ads_config");
	}

	private static JSONObject inter(JSONObject config) throws Exception {
		return ext(config).getJSONObject("interstitial_ads");
	}

	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (message.equals(item.msg))
				return true;
		return false;
	}
}
