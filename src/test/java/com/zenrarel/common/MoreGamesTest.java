/*
 * Drives the MoreGames singleton under Robolectric and identifies what each showMoreApps call
 * started: a VIEW intent's link, the NativeX offer wall or a PlayHaven content request. The last
 * two are recognised from their log messages. Each test re-runs init with its own setup. A first
 * argument of false turns the partners off, and a sixth argument of 1 switches the store link to
 * Amazon. outcome() then demands exactly one result per call and clears the logs for the next one.
 */
package com.zenrarel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.nativex.monetization.MonetizationManager;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each More Games target starts what it names. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	/**
	 * The link every store-bound target is expected to open, except in the Amazon setup.
	 */
	private static final String STORE = "market://search?q=zenrarel";

	private Activity activity;
	private final MoreGames moreGames = MoreGames.getInstance();

	@Before
	public void setUp() throws Exception {
		// NativeX keeps its "initialized" for the whole process: every test starts without it.
		Field initialized = MonetizationManager.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		// A fresh activity per test starts with an empty list of started intents.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void eachTargetStartsWhatItNames() {
		moreGames.init(true, 77, "token", "secret", false, 0, activity);

		moreGames.showMoreApps(activity, MoreGames.MOREAPPS_TARGET_ZENRAREL, null);
		assertEquals(STORE, outcome());
		moreGames.showMoreApps(activity, MoreGames.MOREAPPS_TARGET_PARTNERS_W3I, null);
		assertEquals("w3i offer wall", outcome());
		moreGames.showMoreApps(activity, MoreGames.MOREAPPS_TARGET_PARTNERS_PLAYHAVEN, null);
		assertEquals("playhaven more_games", outcome());

		// The second argument picks the partner behind the dialog's "others" button.
		moreGames.showMoreApps(activity, MoreGames.MOREAPPS_TARGET_DIALOG, MoreGames.MOREAPPS_TARGET_PARTNERS_PLAYHAVEN);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.bt_moreapps_zenrarel).performClick();
		assertEquals(STORE, outcome());
		dialog.findViewById(R.id.bt_moreapps_others).performClick();
		assertEquals("playhaven more_games", outcome());
	}

	@Test
	public void withoutPartnersEveryTargetGoesToTheStoreAndTheAmazonBuildToAmazon() {
		moreGames.init(false, 0, "", null, false, 0, activity);
		for (String target : new String[] { MoreGames.MOREAPPS_TARGET_PARTNERS_W3I, MoreGames.MOREAPPS_TARGET_PARTNERS_PLAYHAVEN,
				MoreGames.MOREAPPS_TARGET_PARTNERS_RANDOM, MoreGames.MOREAPPS_TARGET_DIALOG }) {
			// The W3I fallback is passed to show it is ignored when partners are off.
			moreGames.showMoreApps(activity, target, MoreGames.MOREAPPS_TARGET_PARTNERS_W3I);
			assertEquals(target, STORE, outcome());
		}
		// Every call above, the dialog target included, went straight to the store, so no dialog
		// was ever shown.
		assertNull("no dialog without a partner", ShadowDialog.getLatestDialog());

		moreGames.init(true, 77, "token", "secret", false, 1, activity);
		moreGames.showMoreApps(activity, MoreGames.MOREAPPS_TARGET_DIALOG, MoreGames.MOREAPPS_TARGET_PARTNERS_W3I);
		// With the sixth argument at 1, the dialog target opens this Amazon link at once, with no
		// button press.
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.zenrarel.SlotMachine&showAll=1", outcome());
	}

	@Test
	public void randomPicksOneOfTheStoreAndTheEnabledPartnersEachTime() {
		moreGames.init(true, 77, "token", "secret", false, 0, activity);
		Set<String> seen = new HashSet<String>();
		// 60 draws miss one of three equal choices with a chance of 3 * (2/3)^60, about 1e-10.
		for (int i = 0; i < 60; i++) {
			moreGames.showMoreApps(activity, MoreGames.MOREAPPS_TARGET_PARTNERS_RANDOM, null);
			seen.add(outcome());
		}
		assertEquals(Set.of(STORE, "w3i offer wall", "playhaven more_games"), seen);
	}

	@Test
	public void withoutAStoreAppTheUserIsTold() {
		// Makes startActivity fail when no activity handles the intent, so the market link cannot
		// open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		moreGames.init(false, 0, null, null, false, 0, activity);
		moreGames.showMoreApps(activity, MoreGames.MOREAPPS_TARGET_ZENRAREL, null);
		assertEquals("Google Play is not available on this device.", ShadowToast.getTextOfLatestToast());
	}

	/** What the last call started, exactly one thing: a store link, the NativeX offer wall or a PlayHaven request. */
	private String outcome() {
		Set<String> started = new HashSet<String>();
		Intent intent;
		// Drains every intent started since the previous check, so a call that started two would
		// be caught by the size check below.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			started.add(intent.getDataString());
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonetizationManager")) {
			if (item.msg.equals("showNonRewardWebOfferWall")) {
				started.add("w3i offer wall");
			}
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PHPublisherContentRequest")) {
			if (item.msg.startsWith("send ")) {
				// Strips "send " so the result names the placement; "send more_games" becomes
				// "playhaven more_games".
				started.add("playhaven " + item.msg.substring(5));
			}
		}
		// Clears the log so the next call's outcome counts only its own messages.
		ShadowLog.clear();
		assertEquals(started.toString(), 1, started.size());
		return started.iterator().next();
	}
}
