package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Static game state and settings shared by the screens. init must run (TFGameIntro does it
 * first) before anything reads resources or mContextGeneric.
 */
public class Global {

	public enum ScreenNames {
		GAME_SCREEN, CHALLENGE_SELECT_SCREEN, GAME_INTERMEDIATE_SCREEN
	}

	public enum SelectionScreen {
		teamSelection, modeSelection, modeDescription
	}

	public static Resources resources;
	public static Activity mContextGeneric;

	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	public static final String PREFS_NAME = "TouchFootballPrefs";
	public static final int FPS = 30;

	public static final String BLUE_TEAM_NAME = "Blue Team";
	public static final String YELLOW_TEAM_NAME = "Yellow Team";

	public static final String androidMarketURL = "https://play.google.com/store/apps/details?id=com.zenrarel.apps.touchfootball";
	public static final String shortAndroidMarketURL = "play.google.com/store/apps/details?id=com.zenrarel.apps.touchfootball";
	public static final String marketURL = "market://details?id=com.zenrarel.apps.touchfootball";
	public static final String moreAppsURLForAndroid = "market://search?q=sample-studio";
	public static final String versionCode = "1.0";

	// 3 strategy, 4 touchdown frenzy, 5 training, 8 challenge
	public static int GAMEMODE;
	public static int GAMESTATE;
	// 9 star player, 11 berserk, 12 defense blitz
	public static int selectedChallengeMode;

	// Durations in seconds. The clock shows 0:ss, so none may go above 60.
	public static int quarterDuration = 60;
	public static int frenzyDuration = 60;
	public static int berserkDuration = 60;
	public static int timeGap = 60;
	public static int startSeconds = 60;
	public static int timeForTouchdown;

	// The formation strip has 12 cells: 3 rows by 4 columns, filled column by column.
	public static final int formationWindowDivision = 12;
	public static final int verticalDivision = 3;
	public static final int horizontalDivision = 4;
	public static final int[] setOffensiveFormation = { 1, 4, 7, 10 };
	public static final int[] setDefensiveFormation = { 0, 2, 3, 5 };

	public static final float userPlayerSpeed = 4;
	public static final float userFastPlayerSpeed = 5;
	public static final float userBallPlayerSpeed = 4;
	// The computer starts 1 slower than the user, as in the easiest score band.
	public static float computerPlayerSpeed = userPlayerSpeed - 1;
	public static float computerFastPlayerSpeed = userFastPlayerSpeed - 1;
	public static float computerBallPlayerSpeed = userBallPlayerSpeed - 1;

	// Bands of the user's lead, in points (a touchdown is 7).
	public static final int scoreDifferenceForEasy = 0;
	public static final int scoreDifferenceForMedium = 7;
	public static final int scoreDifferenceForHard = 14;
	public static final int scoreThresholdForBerserk = 35;
	public static final int scoreThresholdForDefenseChallenge = 14;
	public static final int scoreThresholdForInsane = 35;

	// There is no purchase code, so ads are never removed.
	public static final boolean isAdsRemoved = false;

	public static boolean isBackPressed;
	public static boolean isGamePaused;
	public static boolean isFirstTimeLaunch = true;
	public static boolean showInterstitialAds = true;
	public static boolean homeButtonClicked;
	public static boolean shouldShowRateItDialog;
	public static boolean starPlayerPlayed, berserkPlayed, defenseBlitzPlayed;

	public static String kiipAchievementId;
	public static String fbmsg1, fbmsg2, fbmsg3;
	public static String fbmsg4 = "Get the game: ";
	public static String facebookString;
	public static String selectedTeam = BLUE_TEAM_NAME;
	public static String opponentTeam = YELLOW_TEAM_NAME;

	public static void init(Activity activity) {
		resources = activity.getResources();
		mContextGeneric = activity;
	}
}
