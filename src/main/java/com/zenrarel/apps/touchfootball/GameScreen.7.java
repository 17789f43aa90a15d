package com.zenrarel.apps.touchfootball;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.zenrarel.achivement.util.AchievementUtil;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyConnect;

import java.util.HashMap;

public class GameScreen extends TFGameSurfaceActivity
{
	SharedPreferences settings;
	SharedPreferences.Editor editor;

	private boolean userTeamWonLastGame;
	private boolean passingGameMsg;
	private int formationRectangleOffset;
	private TeamFormation formationWindow;
	private String quarterValue;
	Explosion explosion;
	Explosion explosion1;
	Explosion explosion2;
	Explosion explosion3;
	private int explosionAnimcounter;
	private int quarter1ScoreUser;
	private int quarter1ScoreComputer;
	private int totalTouchDown;

	private int quartercount;

	private boolean touchDownHappened;
	private boolean isUserTeamChance;

	private int timeinint;
	private int computerTeamscore;
	private int userTeamScore;

	private int usergettingTackled;
	private int isConsecutive;

	private int quarter2ScoreComputer;

	private int quarter2ScoreUser;

	private int quarter3ScoreComputer;

	private int quarter3ScoreUser;

	private int quarter4ScoreComputer;

	private int quarter4ScoreUser;

	private int quarter5ScoreUser;

	private int quarter5ScoreComputer;
	private boolean isUserTeamLeft;
	private int whichGameMessage;
	private Player[] player_UserControlled;
	private Player[] player_ComputerControlled;
	public static boolean isUserTeamBlue;
	private int seconds;
	private Handler splashHandler;
	private Integer whrandplayer;

	
	/**
	 * Halts all eight players on their current spot, sets game state 5 and works out the final
	 * message from the quarter and score. It then updates scores, sounds and stored stats and
	 * hands the message to splashHandler.
	 */
	private void passGameMessage(final int whichGameMessage) {
		passingGameMsg = true;

		for (int i = 0; i <= 3; i++) {

			player_UserControlled[i].pointsList.clear();
			player_UserControlled[i].playerMoveToPoint(player_UserControlled[i].position);
			player_ComputerControlled[i].pointsList.clear();
			player_ComputerControlled[i].playerMoveToPoint(player_ComputerControlled[i].position);
		}
		Global.GAMESTATE = 5;
		int gameMessage = whichGameMessage;
		// End of a quarter: switch to the matching quarter/result message
		if ((gameMessage < 6) && (timeinint != 0) && (timeinint % Global.timeGap == 0)) {
			// quartercount counts finished quarters. At 4 the game is decided or goes to extra
			// time (15), and at 5 extra time has run out (16).
			quartercount++;

			restoreDefaultsForComputerOffense();
			whrandplayer = -1;
			userTeamWonLastGame = false;
			if (quartercount == 1) {
				gameMessage = 6;
				quarterValue = "Q2";
				playAudio(R.raw.whistle);
			} else if (quartercount == 2) {
				gameMessage = 7;
				quarterValue = "Q3";
				playAudio(R.raw.whistle);
				// After the second quarter the sides swap. The user team leaves the left, loses
				// the chance and gets the formation at offset 2.
				isUserTeamLeft = false;
				isUserTeamChance = false;
				formationRectangleOffset = 2;
				formationWindow.setUpUserFormation(formationRectangleOffset);
			} else if (quartercount == 3) {
				gameMessage = 8;
				quarterValue = "Q4";
				playAudio(R.raw.whistle);
			} else if (quartercount == 4) {
				quarterValue = "Q5";
				if (userTeamScore == computerTeamscore) {
					// Tied score: go to extra time
					gameMessage = 15;
				} else if (userTeamScore >= computerTeamscore) {
					gameMessage = 9;
				} else {
					gameMessage = 10;

				}
			} else if (quartercount == 5) {
				quarterValue = "Q6";
				gameMessage = 16;
			}
		}
		// Message 3 counts against the user only when the user is blue, and message 2 only when
		// not.
		if (gameMessage == 3) {

			if (isUserTeamBlue) {
				usergettingTackled++;
			}
			playAudio(R.raw.tackled);
		} else if (gameMessage == 2) {
			if (!isUserTeamBlue) {
				usergettingTackled++;
			}
			playAudio(R.raw.tackled);
		} else if (gameMessage == 4) {
			playAudio(R.raw.intercepted);
		}

		// Both 0 and 1 are touchdowns. userTeamWonLastGame, not the message number, decides which
		// side gets the 7 points.
		if ((gameMessage == 1)
				|| (gameMessage == 0)) {
			touchDownHappened = true;
			if (userTeamWonLastGame) {
				// For example, a gap of 60 and seconds of 45 record 15.
				Global.timeForTouchdown = Global.timeGap - seconds;

				// These counts are read before this touchdown is added, so the services receive
				// the total as it was before it.
				incrementAchievement("com.zenrarel.apps.touchfootball.touchdownking",
						settings.getInt(
								"TOTALUSERTOUCHDOWNS", 0));
				incrementAchievement("com.zenrarel.apps.touchfootball.hundredtouchdowns",settings.getInt(
						"TOTALUSERTOUCHDOWNS", 0));
				incrementAchievement("com.zenrarel.apps.touchfootball.fivehundredtouchdowns",settings.getInt(
						"TOTALUSERTOUCHDOWNS", 0));
				
				
				// The default of 999 lets the first touchdown under 999 set the record.
				if (Global.GAMEMODE == 3
						&& Global.timeForTouchdown < settings.getInt(
								"strategyFastestTouchdown", 999)) {
					editor.putInt("strategyFastestTouchdown",
							Global.timeForTouchdown);
				}
				if (Global.GAMEMODE == 4
						&& Global.timeForTouchdown < settings.getInt(
								"actionFastestTouchdown", 999)) {
					editor.putInt("actionFastestTouchdown",
							Global.timeForTouchdown);
				}
				userTeamScore = userTeamScore + 7;

				// The commit must come before the read below, so totalUserTouchdowns already
				// includes this touchdown.
				editor.putInt("TOTALUSERTOUCHDOWNS",
						settings.getInt("TOTALUSERTOUCHDOWNS", 0) + 1);
				editor.commit();
				int totalUserTouchdowns = settings.getInt(
						"TOTALUSERTOUCHDOWNS", 0);
				if (totalUserTouchdowns == 3) {
					TapjoyConnect.getTapjoyConnectInstance().actionComplete(
							"TAPJOY_ACTION_ID_THREE_TOUCHDOWNS");
				}
				// The zero check keeps a missing count from matching 0 % 10.
				if (totalUserTouchdowns != 0 && (totalUserTouchdowns % 10) == 0) {
					Global.shouldShowRateItDialog=true;
				}
				if (Global.GAMEMODE == 4) {
					// Incremented with the count from before this touchdown. The stored count is
					// then raised by one.
					incrementAchievement("com.zenrarel.apps.touchfootball.frenzyman", settings.getInt("ACTIONTOUCHDOWNS", 0));
					editor.putInt("ACTIONTOUCHDOWNS",
							settings.getInt(
									"ACTIONTOUCHDOWNS", 0) + 1);
					editor.commit();
				}
				// These thresholds are checked on every touchdown, so once one is reached the
				// event fires again on each later touchdown.
				if (settings.getInt("ACTIONTOUCHDOWNS", 0) >= 150) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.actionman));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_ACTION_MAN");
				}
				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 1000) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.touchdown_king));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TOUCHDOWN_KING");
				}
				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 100) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.hundred_touchdowns));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_HUNDRED_TOUCHDOWNS");
				}
				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 500) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.fivehundred_touchdowns));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_FIVE_HUNDRED_TOUCHDOWNS");
				}
				// Counts user touchdowns in a row. A computer touchdown resets it, and the reward
				// fires only on the third one.
				isConsecutive++;
				if (isConsecutive == 3 && Global.GAMEMODE == 3) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.touchdown));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockAchievement("com.zenrarel.apps.touchfootball.touchdown");
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TOUCHDOWN");
				} 
				if (quartercount == 0) {
					quarter1ScoreUser = quarter1ScoreUser + 7;
				} else if (quartercount == 1) {
					quarter2ScoreUser = quarter2ScoreUser + 7;
				} else if (quartercount == 2) {
					quarter3ScoreUser = quarter3ScoreUser + 7;
				} else if (quartercount == 3) {
					quarter4ScoreUser = quarter4ScoreUser + 7;
				} else if (quartercount == 4) {
					// A touchdown in extra time ends the game at once: quartercount moves to 5 and
					// the message becomes the win (9) or the loss (10).
					quarter5ScoreUser = quarter5ScoreUser + 7;
					quartercount++;
					gameMessage = 9;
				}

			} else {
				// A computer touchdown breaks the user's streak.
				isConsecutive = 0;
				computerTeamscore = computerTeamscore + 7;
				if (quartercount == 0) {
					quarter1ScoreComputer = quarter1ScoreComputer + 7;
				} else if (quartercount == 1) {
					quarter2ScoreComputer = quarter2ScoreComputer + 7;
				} else if (quartercount == 2) {
					quarter3ScoreComputer = quarter3ScoreComputer + 7;
				} else if (quartercount == 3) {
					quarter4ScoreComputer = quarter4ScoreComputer + 7;
				} else if (quartercount == 4) {
					quarter5ScoreComputer = quarter5ScoreComputer + 7;
					quartercount++;
					gameMessage = 10;
				}
			}
			totalTouchDown++;
			// No crowd sound for a touchdown that has just ended extra time.
			if (quartercount < 5) {
				playAudio(R.raw.touchdown_wth_crowd);
			}
		}
		// Every entry into extra time is counted. The extra-time reward needs 10 of them.
		if ((gameMessage == 15)) {
			editor.putInt("EXTRATIMECOUNT",
					settings.getInt("EXTRATIMECOUNT", 0) + 1);
			editor.commit();
		}

		if (gameMessage == 10) {
			playAudio(R.raw.you_lose);
		}
		if (gameMessage == 9) {
			if (Global.GAMEMODE == 3) {

				playAudio(R.raw.you_win);
			}
			if (explosion != null) {
				explosion.setState(1);
			}
			if (explosion1 != null) {
				explosion1.setState(1);
			}
			if (explosion2 != null) {
				explosion2.setState(1);
			}
			if (explosion3 != null) {
				explosion3.setState(1);
			}
			explosionAnimcounter = 0;
			// Fireworks in the four corners of the screen
			if (explosion == null || explosion.getState() == 1) {
				explosion = new Explosion(200, 20, 20);
			}
			if (explosion1 == null || explosion1.getState() == 1) {
				explosion1 = new Explosion(200, 20, mainHeight - 20);
			}
			if (explosion2 == null || explosion2.getState() == 1) {
				explosion2 = new Explosion(200, mainWidth - 20, mainHeight - 20);
			}
			if (explosion3 == null || explosion3.getState() == 1) {
				explosion3 = new Explosion(200, mainWidth - 20, 0);
			}
			if (Global.GAMEMODE == 3) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.football_novice));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.footballnovice");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_FOOTBALL_NOVICE");
			}
			// A win in mode 3 with the computer still on zero.
			if (computerTeamscore == 0 && Global.GAMEMODE == 3) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.dominator));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.dominator");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_DOMINATOR");
			}

			// Needs a user score in each of the first four quarters. Extra time does not count.
			if (quarter1ScoreUser != 0 && quarter2ScoreUser != 0
					&& quarter3ScoreUser != 0 && quarter4ScoreUser != 0) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.score_machine));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.scoremachine");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_SCORE_MACHINE");
			}

			if (settings.getInt("EXTRATIMECOUNT", 0) >= 10) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.extra_time));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_EXTRA_TIME");
			}

			// Earned only while usergettingTackled is still zero, and only messages 2 and 3 raise
			// it.
			if (usergettingTackled == 0) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.tackle_free));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.tacklefree");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TACKLE_FREE");
			}

			if (Global.GAMEMODE == 3) {
				// Both counts are passed as they stood before this win, and STRATEGYMODECOUNT is
				// raised afterwards.
				incrementAchievement("com.zenrarel.apps.touchfootball.overtime",settings.getInt("EXTRATIMECOUNT", 0));
				incrementAchievement("com.zenrarel.apps.touchfootball.masterofstrategy",settings.getInt("STRATEGYMODECOUNT", 0));
				
				editor.putInt("STRATEGYMODECOUNT",
						settings.getInt("STRATEGYMODECOUNT", 0) + 1);
				editor.commit();

			}
			if (settings.getInt("STRATEGYMODECOUNT", 0) >= 150) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.master_of_strategy));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_MASTER_OF_STRATEGY");
			}

			// Each flag is a boolean preference keyed by achievement id. The first test keeps this
			// reward from firing again once it is stored.
			if (!settings.getBoolean("com.zenrarel.apps.touchfootball.thechamp", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.tacklefree", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.overtime", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.frenzyman", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.masterofstrategy", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.footballnovice", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.touchdownking", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.touchdown", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.scoremachine", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.dominator", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.fivehundredtouchdowns", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.hundredtouchdowns", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.fivestarperformance", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.starscorer", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.fortifieddefense", false)) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.the_champ));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.thechamp");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_THE_CHAMP");
			}

		}

		// Stored before posting, because the handler acts on the final message after any quarter
		// or extra-time change above.
		this.whichGameMessage = gameMessage;
		Message msg = new Message();
		msg.what = 0;
		// Even with no delay, the message is queued and handled only after this method returns.
		splashHandler.sendMessageDelayed(msg, 0L);
	}

	/**
	 * Only the last id given is kept, so when one call earns several rewards, only the final one
	 * stays in Global.kiipAchievementId.
	 */
	private void unlockKiipAchievement(String id) {
		Global.kiipAchievementId = id;
	}
	/**
	 * Off the UI thread the flag is written only once the posted runnable runs, so a settings read
	 * later in the same call may not see it yet.
	 */
	private void unlockAchievement(final String id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AchievementUtil.unlockAchievement(id);
				editor.putBoolean(id, true);
				editor.commit();
			}
		});
	}
	/**
	 * The value is taken when this is called, not when the runnable runs.
	 */
	private void incrementAchievement(final String id,final int value) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AchievementUtil.incrementAchievement(id, value);
			}
		});
		
	}
}
