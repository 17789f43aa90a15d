/*
 * Checks that screens reached from the home menu get an AdMob banner in their layout_ad, and that
 * a screen-transition interstitial is requested only when Global.showInterstitialAds has been
 * armed. Each test opens HomeScreen through HomeScreenTest.openHome, then walks on by clicking
 * buttons and building each next activity from the intent recorded on the previous screen's
 * shadow. Global flags and ConfigLibrary.configServerUrl are static and outlive a test, so setUp
 * sets them and tearDown undoes them. The helpers read the banner from the view tree and the
 * interstitial count from a private AdLibrary field.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.zenrarel.common.ConfigLibrary;
import com.zenrarel.library.ActivityOtherApps;
import com.zenrarel.library.AdLibrary;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Banners in the screens' layout_ad and interstitials between screens, through AdLibrary and the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {

	/**
	 * Read once at class load, so tearDown can put back the URL that useClosedConfigServer
	 * overwrites in every setUp.
	 */
	private static final String CONFIG_SERVER_URL = ConfigLibrary.configServerUrl;

	@Before
	public void setUp() throws Exception {
		TestHost.registerMedia();
		// Both flags are static and keep values from earlier tests; with showInterstitialAds
		// false, no screen asks for an interstitial until a test arms it.
		Global.homeButtonClicked = false;
		Global.showInterstitialAds = false;
		// Connections to the config server are refused, so the config is read from the app's
		// assets and not from the network.
		HomeScreenTest.useClosedConfigServer();
	}

	@After
	public void tearDown() {
		ConfigLibrary.configServerUrl = CONFIG_SERVER_URL;
		// Leaves interstitials armed again after each test, undoing the false set in setUp.
		Global.showInterstitialAds = true;
	}

	@Test
	public void homeInitGivesScreensAdMobBannersAndGameScreenOneInterstitial() {
		// assets/config.json names admob as the banner provider.
		HomeScreen home = HomeScreenTest.openHome().get();
		assertTrue(banner(home) instanceof AdView);
		// The click records its intent on the shadow; building the next activity from that intent
		// reproduces the launch a user would cause.
		home.findViewById(R.id.btn_play).performClick();
		GameIntermediateScreen selection = Robolectric.buildActivity(GameIntermediateScreen.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertTrue(banner(selection) instanceof AdView);
		Intent game = startStrategyGame(selection);

		// The screen before the game finished (e.g. a restarted game), which arms the interstitial.
		Global.showInterstitialAds = true;
		// After setup the request is still posted, so the looper is idled before the placement id
		// and count are read.
		Robolectric.buildActivity(GameScreen.class, game).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Global.ScreenNames.GAME_SCREEN.name(), AdLibrary.getInstance().placementIdForCurrentRequest);
		// The flag is consumed by the one interstitial: count 1 and showInterstitialAds back to
		// false.
		assertEquals(1, interstitialsShown());
		assertFalse(Global.showInterstitialAds);
	}

	@Test
	public void finishingScreenArmsInterstitialOfTheNextOnly() {
		HomeScreen home = HomeScreenTest.openHome().get();
		home.findViewById(R.id.btn_help).performClick();
		ActivityController<HelpScreen> help = Robolectric.buildActivity(HelpScreen.class,
				shadowOf(home).getNextStartedActivity()).setup();
		// Back finishes the help screen; pausing it while it finishes is what arms the flag for
		// the next screen.
		help.get().onBackPressed();
		help.pause();
		assertTrue(Global.showInterstitialAds);

		home.findViewById(R.id.btn_play).performClick();
		GameIntermediateScreen selection = Robolectric.buildActivity(GameIntermediateScreen.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The selection screen uses the armed flag, so its name becomes the placement id and the
		// flag is cleared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Global.ScreenNames.GAME_INTERMEDIATE_SCREEN.name(), AdLibrary.getInstance().placementIdForCurrentRequest);
		assertEquals(1, interstitialsShown());
		assertFalse(Global.showInterstitialAds);

		// Not armed: the game asks for nothing.
		Robolectric.buildActivity(GameScreen.class, startStrategyGame(selection)).setup();
		// The placement id is still the selection screen's, showing that the game made no new
		// request.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Global.ScreenNames.GAME_INTERMEDIATE_SCREEN.name(), AdLibrary.getInstance().placementIdForCurrentRequest);
	}

	@Test
	public void houseAdPageCarriesTheAppsQueryValues() {
		HomeScreen home = HomeScreenTest.openHome().get();
		// As the house-ad handler of a houseInt order starts it.
		Intent houseInt = new Intent(home, ActivityOtherApps.class).putExtra("loc", "interstitial");
		ActivityOtherApps house = Robolectric.buildActivity(ActivityOtherApps.class, houseInt).setup().get();
		// The page is loaded into the web view, so the shadow's last loaded URL holds the query
		// values.
		String url = shadowOf(house.wvAds).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://house-ads.example/htmlAd?appid=touchfootball&version=" + Global.versionCode
				+ "&platform=android&uuid="));
		// The uuid must be filled in, not the text of a null value.
		assertFalse(url, url.contains("uuid=null"));
	}

	/** The banner view inside the holder that AdLibrary put into the screen's layout_ad. */
	private static View banner(Activity screen) {
		// Exactly one holder in layout_ad and one view in the holder; a second banner added to
		// either fails these checks.
		ViewGroup layout = (ViewGroup) screen.findViewById(R.id.layout_ad);
		assertEquals(1, layout.getChildCount());
		ViewGroup holder = (ViewGroup) layout.getChildAt(0);
		assertEquals(1, holder.getChildCount());
		return holder.getChildAt(0);
	}

	/** AdLibrary's own count of the screen-transition interstitials shown in this session. */
	private static int interstitialsShown() {
		// Reflection on a private field: renaming it in AdLibrary breaks this helper at run time.
		return ReflectionHelpers.<Integer>getField(AdLibrary.getInstance(), "numOfInterstitialsShowedInASession");
	}

	private static Intent startStrategyGame(GameIntermediateScreen selection) {
		// Team, then strategy mode, then start, in that order; 1.1 s of looper time after each
		// click lets any work that the click posted with a delay run first.
		for (int card : new int[] { R.id.blueTeam1, R.id.strategyMode1, R.id.startButton1 }) {
			selection.findViewById(card).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		}
		// Null if the start card launched nothing.
		return shadowOf(selection).getNextStartedActivity();
	}
}
