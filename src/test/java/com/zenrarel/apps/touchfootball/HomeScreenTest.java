/*
 * Covers HomeScreen's menu buttons, its sound toggle, the rate-it dialog and the homeButtonClicked
 * chain, and supplies two helpers that other tests share, useClosedConfigServer and openHome.
 * openHome resets the AdLibrary singleton, starts HomeScreen and polls the main looper until
 * AdLibrary reports init, since the config load runs on background threads. Static Global flags
 * and the config URL persist across tests, so setUp sets them and tearDown restores them. Each
 * next screen is built from the intent recorded on the previous screen's shadow.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenrarel.common.ConfigLibrary;
import com.zenrarel.library.AdLibrary;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home menu opens the other screens, switches sound, asks for a rating, and is where a game's Home leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * Read once at class load, so tearDown can restore what useClosedConfigServer replaces.
	 */
	private static final String CONFIG_SERVER_URL = ConfigLibrary.configServerUrl;
	private Context app;

	@Before
	public void setUp() throws Exception {
		TestHost.registerMedia();
		app = RuntimeEnvironment.getApplication();
		// Kept false so no rate-it dialog opens unless a test asks for one.
		Global.shouldShowRateItDialog = false;
		Global.homeButtonClicked = false;
		Global.showInterstitialAds = false;
		useClosedConfigServer();
	}

	@After
	public void tearDown() {
		ConfigLibrary.configServerUrl = CONFIG_SERVER_URL;
		Global.showInterstitialAds = true;
	}

	@Test
	public void menuButtonsOpenScreensAndSoundSwitchesBothPrefs() {
		HomeScreen home = openHome().get();
		assertEquals(GameIntermediateScreen.class.getName(), click(home, R.id.btn_play).getComponent().getClassName());
		assertEquals(HelpScreen.class.getName(), click(home, R.id.btn_help).getComponent().getClassName());
		assertEquals(InfoScreen.class.getName(), click(home, R.id.btn_info).getComponent().getClassName());

		SharedPreferences prefs = app.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE);
		View sound = home.findViewById(R.id.btn_sound);
		assertEquals(R.drawable.btn_soundon, shadowOf(sound.getBackground()).getCreatedFromResId());
		// The sound button starts no screen, so click returns null.
		assertNull(click(home, R.id.btn_sound));
		// One press sets both the sound and the music preference, and the second press clears
		// both.
		assertTrue(prefs.getBoolean("isSoundDisabled_", false));
		assertTrue(prefs.getBoolean("isMusicDisabled_", false));
		assertEquals(R.drawable.btn_soundoff, shadowOf(sound.getBackground()).getCreatedFromResId());
		click(home, R.id.btn_sound);
		assertFalse(prefs.getBoolean("isSoundDisabled_", true));
		assertFalse(prefs.getBoolean("isMusicDisabled_", true));
		assertEquals(R.drawable.btn_soundon, shadowOf(sound.getBackground()).getCreatedFromResId());
	}

	@Test
	public void rateItDialogShowsWhenAskedUntilNever() {
		Global.shouldShowRateItDialog = true;
		ActivityController<HomeScreen> controller = openHome();
		HomeScreen home = controller.get();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog opens during setup and consumes the flag.
		assertTrue(first.isShowing());
		assertEquals(home.getString(R.string.rate_it_dialog), ((TextView) first.findViewById(android.R.id.message)).getText().toString());
		assertFalse(Global.shouldShowRateItDialog);
		// Positive opens the market URL with ACTION_VIEW; the looper is idled so the click handler
		// runs.
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse(Global.marketURL), market.getData());

		// Not asked: no dialog on the next return.
		controller.pause().resume();
		// Same dialog object: nothing new was shown while the flag was false.
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

		Global.shouldShowRateItDialog = true;
		controller.pause().resume();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(second != first && second.isShowing());
		// Negative stores rateItNever, which keeps the dialog from showing again.
		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("rateItNever", false));

		Global.shouldShowRateItDialog = true;
		// Even with the flag set after Never, no new dialog appears, and the flag is still
		// cleared.
		controller.pause().resume();
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(Global.shouldShowRateItDialog);
	}

	@Test
	public void gameHomeButtonFinishesSelectionScreensBackToHome() {
		ActivityController<HomeScreen> home = openHome();
		ActivityController<GameIntermediateScreen> selection = Robolectric
				.buildActivity(GameIntermediateScreen.class, click(home.get(), R.id.btn_play)).setup();
		// Stopped, as when a new screen covers it.
		home.pause().stop();
		selection.get().findViewById(R.id.blueTeam1).performClick();
		// Lets delayed work from the team and mode clicks run before the challenge screen is
		// built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		selection.get().findViewById(R.id.challengeMode1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ActivityController<ChallengeSelectScreen> challenges = Robolectric
				.buildActivity(ChallengeSelectScreen.class, shadowOf(selection.get()).getNextStartedActivity()).setup();
		selection.pause().stop();
		challenges.pause().stop();

		// A game's Home button sets the flag and finishes; the screens below it come back one by one.
		Global.homeButtonClicked = true;
		// Returning to a screen while the flag is set makes it finish; the flag stays set for the
		// next screen down.
		challenges.restart().start().resume();
		assertTrue(challenges.get().isFinishing());
		challenges.pause().stop();
		selection.restart().start().resume();
		assertTrue(selection.get().isFinishing());
		// The selection screen clears the flag as it finishes, so the home screen beneath it stays
		// open.
		assertFalse(Global.homeButtonClicked);
		selection.pause().stop();
		home.restart().start().resume();
		assertFalse(home.get().isFinishing());
	}

	/** Points the config server at a closed port on this machine, so the config comes from the app's asset. */
	static void useClosedConfigServer() throws Exception {
		// Port 0 takes a free port and backlog 1 keeps the socket small; closing it at the end of
		// the try leaves that port with no listener, so connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			ConfigLibrary.configServerUrl = "http://127.0.0.1:" + socket.getLocalPort();
		}
	}

	/**
	 * Starts HomeScreen as TFGameIntro does, with a new AdLibrary, and waits (bounded) until its config load has
	 * run on its background threads and reached AdLibrary.init.
	 */
	static ActivityController<HomeScreen> openHome() {
		// Nulls the private singleton so the AdLibrary initialised by an earlier test is not
		// reused.
		ReflectionHelpers.setStaticField(AdLibrary.class, "adLibInstance", null);
		ActivityController<HomeScreen> home = Robolectric
				.buildActivity(HomeScreen.class, new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup();
		// At most 500 passes of 10 ms, about 5 s; each pass idles the looper so callbacks posted
		// from the background threads can run.
		for (int i = 0; i < 500 && !AdLibrary.getInstance().isAdLibInitialized(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Fails the test if init was never reached within the bound.
		assertTrue(AdLibrary.getInstance().isAdLibInitialized());
		return home;
	}

	/** Clicks a home button and returns the screen it started, or null. */
	private static Intent click(HomeScreen home, int id) {
		// performClick returns true only when a click listener handled it.
		assertTrue(home.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the click started nothing.
		return shadowOf(home).getNextStartedActivity();
	}
}
