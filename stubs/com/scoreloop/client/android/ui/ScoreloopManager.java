// Stand-in for the Scoreloop SDK: keeps awards and scores in memory for the process; nothing reaches a server.
package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.util.Log;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Award;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Score;

public class ScoreloopManager {
	private static final String TAG = "ScoreloopManager";
	private final Map<String, Achievement> achievements = new HashMap<String, Achievement>();
	private final List<Score> scores = new ArrayList<Score>();

	ScoreloopManager() {
	}

	/**
	 * Calls back at once with TRUE on the caller's thread; the Scoreloop SDK loads achievements
	 * from its server first.
	 */
	public void loadAchievements(Continuation<Boolean> continuation) {
		if (continuation != null) {
			continuation.withValue(Boolean.TRUE, null);
		}
	}

	// No award or mode configuration here.
	public String[] getModeNames() {
		return new String[0];
	}

	// Award targets are unknown here, so an award is achieved only by achieveAward.
	public Achievement getAchievement(String awardId) {
		Achievement achievement = achievements.get(awardId);
		if (achievement == null) {
			achievement = new Achievement(new Award(Integer.MAX_VALUE));
			achievements.put(awardId, achievement);
		}
		return achievement;
	}

	public void achieveAward(String awardId, boolean showToast, boolean submitNow) {
		Achievement achievement = getAchievement(awardId);
		achievement.setValue(achievement.getAward().getAchievingValue());
		Log.d(TAG, "achieveAward " + awardId);
	}

	public void incrementAward(String awardId, boolean showToast, boolean submitNow) {
		Achievement achievement = getAchievement(awardId);
		achievement.setValue(achievement.getValue() + 1);
		Log.d(TAG, "incrementAward " + awardId + " to " + achievement.getValue());
	}

	public void onGamePlayEnded(Score score, Boolean shouldShowResult) {
		scores.add(score);
		Log.d(TAG, "onGamePlayEnded " + score);
	}

	public boolean userRejectedTermsOfService(Continuation<Boolean> continuation) {
		return false;
	}

	/**
	 * Reports acceptance at once without showing any terms dialog, unlike the Scoreloop SDK.
	 */
	public void askUserToAcceptTermsOfService(Activity activity, Continuation<Boolean> continuation) {
		if (continuation != null) {
			continuation.withValue(Boolean.TRUE, null);
		}
	}
}
