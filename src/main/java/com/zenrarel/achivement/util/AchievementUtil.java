package com.zenrarel.achivement.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.AchievementsScreenActivity;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

/**
 * Static wrapper around the Scoreloop manager singleton. init must run first, since manager and
 * activity stay null until it does.
 */
public class AchievementUtil {
	private static final String TAG = "ScoreLoopUtil";
	private static Activity activity;
	private static ScoreloopManager manager;
	/**
	 * All steps share one try, so if an early call throws, activity and manager stay unset and the
	 * error is only printed.
	 */
	public static void init(Activity activity, String secureKey) {
		try {
			ScoreloopManagerSingleton.init(activity, secureKey);
			ScoreloopManagerSingleton.get()
					.loadAchievements(null);
			// Kept for launching screens and the result overlay later; setActivity can replace it.
			AchievementUtil.activity = activity;
			manager = ScoreloopManagerSingleton.get();
			String[] modeNames = ScoreloopManagerSingleton.get().getModeNames();
			Log.e(TAG, "No of game modes: " + modeNames.length);
			for (int i = 0; i < modeNames.length; i++) {
				Log.e(TAG, modeNames[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void destroy() {
		ScoreloopManagerSingleton.destroy();
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing AchievementUtil object. It opens
	 * the result overlay on the stored activity whatever the status or error.
	 */
	public class ScoreSubmitter implements OnScoreSubmitObserver {

		public void onScoreSubmit(int status, Exception error) {
			activity.startActivity(new Intent(activity, ShowResultOverlayActivity.class));
		}

	}

	/**
	 * 
	 * Unlocks the achievement id in case it is not unlocked already. Also, it
	 * assumes that the achievementID is one that get an award on completion in
	 * the config, rather than being periodic.
	 * 
	 * @param achievementId
	 *            the achievement to unlock
	 * @return false if unlocking failed with an exception
	 */
	public static boolean unlockAchievement(String achievementId) {
		boolean isSuccess = true;
		try {
			// Any exception here, including a null manager before init, is caught and reported as
			// false.
			Achievement achievement = manager.getAchievement(achievementId);
			// An award that is already achieved is not sent again.
			if (!achievement.isAchieved()) {
				ScoreloopManagerSingleton.get().achieveAward(achievementId, true, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;

	}
	

	/**
	 * 
	 * Update the achievement status towards being completed upto a given value.
	 * Assumes that the achievementID is one that gets incremented, and does not
	 * get an award when completed.
	 * 
	 * @param achivementId
	 *            - the achievement to update
	 * @param value
	 *            - to achieve
	 */

	public static boolean incrementAchievement(String achivementId, int value) {
		boolean isSuccess = true;
		try {
			Achievement achievement = manager.getAchievement(achivementId);
			if (!achievement.isAchieved()) {
				// Clamp example: a target of 10 with value 15 becomes 10.
				int achievingValue = achievement.getAward().getAchievingValue();
				// dont allow progress above acheivable value.
				if (value > achievingValue) {
					value = achievingValue;
				}

				if (achievement != null) {

					if (achievement.getValue() < value) { // don't ever make
															// progress go
															// backwards
						value = value - 1;
						achievement.setValue(value);
						ScoreloopManagerSingleton.get().incrementAward(achivementId, true, true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	

	public static void submitScore(double highScore, int leaderboardId,
			boolean bScoreDescOrder) {
		// Both the score value and the result carry highScore; leaderboardId picks the game mode.
		Score score = new Score(Double.valueOf(highScore), null);
		score.setMode(leaderboardId);
		score.setResult(highScore);
		try {
			ScoreloopManagerSingleton.get().onGamePlayEnded(score, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setActivity(Activity activity) {
		AchievementUtil.activity = activity;
	}

	public static void showScoreLoopDashboard() {
		try {
			// The terms prompt shows only when the user has rejected them; otherwise the entry
			// screen opens directly. Only IllegalStateException is caught here, silently.
			boolean userRejectionFlag = ScoreloopManagerSingleton.get()
					.userRejectedTermsOfService(null);
			if (userRejectionFlag) {
				ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(
						activity, new Continuation<Boolean>() {

							public void withValue(Boolean result, Exception error) {
								if (result != null) {

								}
							}
						});
			} else {
				Intent entryScreenIntent = new Intent(activity,
						EntryScreenActivity.class);
				activity.startActivity(entryScreenIntent);
			}
		} catch (IllegalStateException e) {
		}
	}

	public static void showScoreLoopAchievementsScreen() {
		try {
			// A null activity throws here; the exception is caught and printed.
			Intent achievementsScreenIntent = new Intent(activity,
					AchievementsScreenActivity.class);
			activity.startActivity(achievementsScreenIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showScoreLoopLeaderboardsScreen() {
		try {
			Intent leaderboardsScreenIntent = new Intent(activity,
					LeaderboardsScreenActivity.class);
			activity.startActivity(leaderboardsScreenIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
