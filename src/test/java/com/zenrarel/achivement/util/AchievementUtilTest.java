/*
 * Robolectric tests check AchievementUtil against ScoreloopManagerSingleton. setUp starts a bare
 * activity, calls init with a test secret and empties the manager's private achievements map
 * through reflection. One test checks that unlock and increment reach the manager, that
 * submitScore logs onGamePlayEnded, and that the three show methods start the entry, achievements
 * and leaderboards activities in turn. The other checks that progress keeps its highest value,
 * stops at the award's target, and is not sent again once achieved. Checks on what was sent read
 * the ScoreloopManager log tag through ShadowLog.
 */
package com.zenrarel.achivement.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Award;
import com.scoreloop.client.android.ui.AchievementsScreenActivity;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Scoreloop glue passes the game's awards and scores on and opens the Scoreloop screens. */
@RunWith(RobolectricTestRunner.class)
public class AchievementUtilTest {

	/**
	 * Achievement ids are this prefix followed by a short name.
	 */
	private static final String ID = "com.zenrarel.apps.touchfootball.";

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// setup() runs the activity through its lifecycle so that started activities are recorded
		// on its shadow.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AchievementUtil.init(activity, "game-secret");
		// The Scoreloop manager lives as long as the process: every test starts with no progress.
		awards().clear();
	}

	@Test
	public void awardsAndScoresReachScoreloopAndTheScreensOpen() throws Exception {
		assertTrue(AchievementUtil.unlockAchievement(ID + "footballnovice"));
		assertTrue(manager().getAchievement(ID + "footballnovice").isAchieved());
		assertTrue(AchievementUtil.incrementAchievement(ID + "hundredtouchdowns", 7));
		assertEquals(7, manager().getAchievement(ID + "hundredtouchdowns").getValue());
		// The score appears as 42.0 for both score and result, and 4 is passed through as the
		// mode.
		AchievementUtil.submitScore(42, 4, true);
		assertEquals(List.of("onGamePlayEnded Score 42.0 mode 4 result 42.0"), messages("onGamePlayEnded"));

		AchievementUtil.showScoreLoopDashboard();
		// getNextStartedActivity takes started intents in order, so each check sees only the
		// screen opened just before it.
		assertEquals(EntryScreenActivity.class.getName(), started());
		AchievementUtil.showScoreLoopAchievementsScreen();
		assertEquals(AchievementsScreenActivity.class.getName(), started());
		AchievementUtil.showScoreLoopLeaderboardsScreen();
		assertEquals(LeaderboardsScreenActivity.class.getName(), started());
	}

	@Test
	public void progressNeverGoesBackNorPastItsTargetAndAnAchievedAwardIsNotSentAgain() throws Exception {
		String hundred = ID + "hundredtouchdowns";
		// Gives the award a target of 100. Trace: 40 is stored, the lower 30 is ignored, and 130
		// is capped to 100, which marks it achieved.
		awards().put(hundred, new Achievement(new Award(100)));
		AchievementUtil.incrementAchievement(hundred, 40);
		AchievementUtil.incrementAchievement(hundred, 30);
		assertEquals(40, manager().getAchievement(hundred).getValue());
		AchievementUtil.incrementAchievement(hundred, 130);
		assertEquals(100, manager().getAchievement(hundred).getValue());
		assertTrue(manager().getAchievement(hundred).isAchieved());
		// Clears earlier log lines so the checks below count only what follows: the increment to
		// 140 after achievement sends nothing, and two unlocks of dominator send one achieveAward.
		ShadowLog.clear();
		AchievementUtil.incrementAchievement(hundred, 140);
		assertEquals(100, manager().getAchievement(hundred).getValue());

		AchievementUtil.unlockAchievement(ID + "dominator");
		AchievementUtil.unlockAchievement(ID + "dominator");
		assertEquals(List.of("achieveAward " + ID + "dominator"), messages("achieveAward"));
		assertEquals(List.of(), messages("incrementAward"));
	}

	private String started() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static ScoreloopManager manager() {
		return ScoreloopManagerSingleton.get();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Achievement> awards() throws Exception {
		// Depends on the manager keeping its awards in a private field named "achievements".
		Field achievements = ScoreloopManager.class.getDeclaredField("achievements");
		achievements.setAccessible(true);
		return (Map<String, Achievement>) achievements.get(manager());
	}

	private static List<String> messages(String prefix) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScoreloopManager")) {
			// Keeps only messages starting with the given call name, such as "achieveAward".
			if (item.msg.startsWith(prefix)) {
				messages.add(item.msg);
			}
		}
		return messages;
	}
}
