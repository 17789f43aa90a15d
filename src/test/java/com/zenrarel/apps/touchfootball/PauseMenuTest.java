/*
 * Plays short games through the real selection flow to check the pause menu. The checks cover
 * resume restoring the saved in-game message and state, the sound, share and rate buttons, and
 * restart, quit and home, each behind a confirmation dialog. GameScreen and ChallengeGameScreen
 * are built from the Intents that GameIntermediateScreen and ChallengeSelectScreen start, and each
 * frame is one onDraw call on an off-screen bitmap. The tests share Global statics such as
 * GAMESTATE, isBackPressed and homeButtonClicked. setUp clears the flags, and restore puts the
 * timing fields back to 60 so a shortened period does not carry into later tests.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zenrarel.apps.touchfootball.ChallengeTest.background;
import static com.zenrarel.apps.touchfootball.ChallengeTest.idle;
import static com.zenrarel.apps.touchfootball.ChallengeTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The pause menu that the back key opens in GameScreen and ChallengeGameScreen, and the
 * share and rate buttons of the scorecards. GameScreen is started from the Intent that
 * GameIntermediateScreen builds; its frames are drawn through the Panel (the host never creates the
 * surface).
 */
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {

	/**
	 * One bitmap backs every Canvas handed to onDraw, and the taps in kickOff fall within its 800
	 * by 480 area.
	 */
	private final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	/**
	 * The controllers of the screens that led to the game are kept so a test can bring them back
	 * to the front and see whether they close.
	 */
	private ActivityController<GameIntermediateScreen> teams;
	private ActivityController<ChallengeSelectScreen> select;

	@Before
	public void setUp() throws Exception {
		TestHost.registerMedia();
		Global.isBackPressed = false;
		Global.isGamePaused = false;
		Global.homeButtonClicked = false;
	}

	@After
	public void restore() {
		// A test may shorten any of these, so all three are reset after each test.
		Global.frenzyDuration = 60;
		Global.timeGap = 60;
		Global.startSeconds = 60;
	}

	@Test
	public void backPausesAndResumeContinuesFromTheSavedMessage() {
		// frenzyDuration shortened to one second of play (30 frames) so the period ends soon.
		Global.frenzyDuration = 1;
		GameScreen game = frenzy();
		kickOff(game);
		// kickOff leaves the state at 4; frames are drawn until the one-second period moves it on.
		while (Global.GAMESTATE == 4)
			frame(game);
		// idle(0) runs the posted UI work, so the times-up image is set before its background is
		// read.
		idle(0);
		assertEquals(R.drawable.times_up, background(game.findViewById(R.id.gamelayout_extras_parent)));

		back(game);
		assertTrue(Global.isBackPressed);
		assertEquals(View.VISIBLE, game.findViewById(R.id.resume_btn).getVisibility());
		// The back key saves the message on screen under GAMEMESSAGE; the default of 100 makes a
		// missing entry fail.
		assertEquals(1, prefs().getInt("GAMEMESSAGE", 100));
		idle(5000);
		assertEquals(5, Global.GAMESTATE);

		game.findViewById(R.id.resume_btn).performClick();
		assertFalse(Global.isBackPressed);
		// Resume removes the pause layout from the view tree, so its button is no longer found at
		// all.
		assertNull(game.findViewById(R.id.resume_btn));
		idle(100);
		assertEquals(6, Global.GAMESTATE);
		// Nothing was scored during the one-second period, so the score reads 0.
		assertEquals("0", ((TextView) game.findViewById(R.id.score)).getText().toString());

		// The scorecard shares the frenzy score on Facebook and opens the market to rate the game.
		ChallengeTest.button(game, "Facebook").performClick();
		assertEquals(ShareOnFacebook.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// The shared text begins with the score line and ends with the market URL from Global.
		assertTrue(Global.facebookString.startsWith("I scored 0 points in Touchdown Frenzy!\n"));
		assertTrue(Global.facebookString.endsWith(Global.androidMarketURL));
		ChallengeTest.button(game, "Rate it").performClick();
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(Global.marketURL), rate.getData());
	}

	@Test
	public void soundHeyzapAndTwitterOnThePauseScreen() {
		GameScreen game = frenzy();
		back(game);
		View sound = game.findViewById(R.id.sound_btn);
		// Each click toggles sound and music together and swaps the button's background to match.
		sound.performClick();
		assertTrue(prefs().getBoolean("isSoundDisabled_", false));
		assertTrue(prefs().getBoolean("isMusicDisabled_", false));
		assertEquals(R.drawable.dissable_sound_btn, background(sound));
		sound.performClick();
		assertFalse(prefs().getBoolean("isSoundDisabled_", true));
		assertFalse(prefs().getBoolean("isMusicDisabled_", true));
		assertEquals(R.drawable.sound_btn, background(sound));

		game.findViewById(R.id.heyzap_btn).performClick();
		// The Heyzap button is checked only through the checkin line logged under the HeyzapLib
		// tag.
		assertTrue(ShadowLog.getLogsForTag("HeyzapLib").stream().anyMatch(log -> log.msg.equals("checkin")));

		game.findViewById(R.id.twitter_btn).performClick();
		Intent tweet = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
		// The tweet link carries the text parameter first and the short market URL last.
		assertTrue(tweet.getDataString().endsWith("&url=" + Global.shortAndroidMarketURL));
	}

	@Test
	public void restartQuitAndHomeAskFirst() {
		GameScreen game = frenzy();
		back(game);
		game.findViewById(R.id.restart_btn).performClick();
		// Answering no leaves the game running; only yes finishes it and starts a fresh GameScreen
		// with the same team and mode extras.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		game.findViewById(R.id.restart_btn).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		Intent restart = shadowOf(game).getNextStartedActivity();
		assertEquals(GameScreen.class.getName(), restart.getComponent().getClassName());
		assertTrue(restart.getBooleanExtra("isUserTeamBlue", false));
		assertEquals(4, restart.getIntExtra("GameMode", 0));

		// The restarted game is built from the Intent the restart sent, so the quit path is tested
		// on a game that was itself restarted.
		game = Robolectric.buildActivity(GameScreen.class, restart).setup().get();
		back(game);
		game.findViewById(R.id.btn_quit).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		// Quit does not set homeButtonClicked, so the selection screen stays open when it comes
		// back to the front.
		assertFalse(Global.homeButtonClicked);
		teams.restart().resume();
		assertFalse(teams.get().isFinishing());

		// startFrenzy reuses the teams controller, whose team card is already turned, so only the
		// mode card and Start are tapped.
		game = startFrenzy();
		back(game);
		game.findViewById(R.id.home_btn).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		assertTrue(Global.homeButtonClicked);
		// Back in the selection screen, it closes too on the way home and clears the flag.
		teams.restart().resume();
		assertTrue(teams.get().isFinishing());
		assertFalse(Global.homeButtonClicked);
	}

	@Test
	public void challengeScreenComesBackPausedAndResumeReplaysTheMessage() throws Exception {
		ActivityController<ChallengeGameScreen> controller = challenge(R.id.challenge1);
		ChallengeGameScreen game = controller.get();
		kickOff(game);
		// The star is drawn at random; the test fixes it on the carrier and puts him over the line.
		Field star = ChallengeGameScreen.class.getDeclaredField("playerToScoreTouchdown");
		star.setAccessible(true);
		star.set(game, 0);
		Field users = ChallengeGameScreen.class.getDeclaredField("player_UserControlled");
		users.setAccessible(true);
		((Player[]) users.get(game))[0].position.x = 760;
		frame(game);

		// The user leaves the app before the touchdown message shows, and comes back to the pause screen.
		controller.pause().stop();
		// Stopping saves the pending message; 0 is the one that Resume later replays as the
		// touchdown image.
		assertEquals(0, prefs().getInt("GAMEMESSAGE", 100));
		controller.restart().resume();
		// Coming back does not resume play: the screen raises isBackPressed and shows the pause
		// menu by itself.
		assertTrue(Global.isBackPressed);
		assertEquals(View.VISIBLE, game.findViewById(R.id.resume_btn).getVisibility());
		idle(3000);
		// No message layout appears while paused, even after three seconds.
		assertNull(game.findViewById(R.id.teamwhichevent));

		// Sound off first: the host's looping MediaPlayer (music restarts on Resume) spins while the clock is advanced.
		game.findViewById(R.id.sound_btn).performClick();
		assertTrue(prefs().getBoolean("isSoundDisabled_", false));
		assertTrue(prefs().getBoolean("isMusicDisabled_", false));
		game.findViewById(R.id.resume_btn).performClick();
		idle(100);
		// Resume replays the saved message; 3.5 seconds later it has run its course and the state
		// reads 1.
		assertEquals(R.drawable.toucheddown, background(game.findViewById(R.id.teamwhichevent)));
		idle(3500);
		assertEquals(1, Global.GAMESTATE);
	}

	@Test
	public void challengeScreenMenuSharesRestartsAndGoesHome() {
		ChallengeGameScreen game = challenge(R.id.challenge3).get();
		back(game);

		game.findViewById(R.id.facebook_btn).performClick();
		assertEquals(ShareOnFacebook.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// The share text reports the time held, which is 0:00 here because no frame was drawn.
		assertTrue(Global.facebookString.startsWith("I held off the Defense Blitz for 0:00 minutes!\n"));

		game.findViewById(R.id.restart_btn).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		Intent restart = shadowOf(game).getNextStartedActivity();
		assertEquals(ChallengeGameScreen.class.getName(), restart.getComponent().getClassName());
		// The third challenge tile restarts as challenge 12 in GameMode 8.
		assertEquals(12, restart.getIntExtra("challenge", 0));
		assertEquals(8, restart.getIntExtra("GameMode", 0));

		game = Robolectric.buildActivity(ChallengeGameScreen.class, restart).setup().get();
		back(game);
		game.findViewById(R.id.home_btn).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		// On the way home the challenge list and the selection screen close in turn.
		select.restart().resume();
		// The selection screen closes but leaves homeButtonClicked set, otherwise the teams screen
		// would stay open; the teams screen then clears it.
		assertTrue(select.get().isFinishing());
		teams.restart().resume();
		assertTrue(teams.get().isFinishing());
		assertFalse(Global.homeButtonClicked);
	}

	/** Blue team and Challenge in GameIntermediateScreen, then a tile and Start in ChallengeSelectScreen. */
	private ActivityController<ChallengeGameScreen> challenge(int tile) {
		// Every click is followed by an idle so card flips finish before the next tap. Each
		// earlier screen is paused and stopped before the next activity is built, as happens when
		// a new activity covers it.
		teams = Robolectric.buildActivity(GameIntermediateScreen.class,
				new Intent(RuntimeEnvironment.getApplication(), GameIntermediateScreen.class)).setup();
		teams.get().findViewById(R.id.blueTeam1).performClick();
		idle(500);
		teams.get().findViewById(R.id.challengeMode1).performClick();
		idle(500);
		// ChallengeSelectScreen is built from the Intent the teams screen started, not from a
		// hand-made one.
		select = Robolectric.buildActivity(ChallengeSelectScreen.class, shadowOf(teams.get()).getNextStartedActivity());
		teams.pause().stop();
		select.setup().get().findViewById(tile).performClick();
		ChallengeTest.button(select.get(), "Start").performClick();
		Intent intent = shadowOf(select.get()).getNextStartedActivity();
		select.pause().stop();
		ActivityController<ChallengeGameScreen> game = Robolectric.buildActivity(ChallengeGameScreen.class, intent).setup();
		// A short idle lets the game screen's posted startup work run before the test touches it.
		idle(20);
		return game;
	}

	/** Blue team, touchdown frenzy and Start in GameIntermediateScreen; GameScreen from its Intent. */
	private GameScreen frenzy() {
		teams = Robolectric.buildActivity(GameIntermediateScreen.class,
				new Intent(RuntimeEnvironment.getApplication(), GameIntermediateScreen.class)).setup();
		teams.get().findViewById(R.id.blueTeam1).performClick();
		idle(500);
		return startFrenzy();
	}

	private GameScreen startFrenzy() {
		teams.get().findViewById(R.id.actionMode1).performClick();
		idle(1000);
		teams.get().findViewById(R.id.startButton1).performClick();
		idle(500);
		Intent intent = shadowOf(teams.get()).getNextStartedActivity();
		teams.pause().stop();
		GameScreen game = Robolectric.buildActivity(GameScreen.class, intent).setup().get();
		idle(20);
		return game;
	}

	/** Places the four players in the strip at the left, runs the zoom and presses Run if shown: the play is on. */
	private void kickOff(TFGameSurfaceActivity game) {
		tap(game, 16, 80);
		tap(game, 16, 240);
		tap(game, 16, 400);
		tap(game, 50, 80);
		// State 2 lasts while the zoom plays, so frames are drawn until it ends. State 3 appears
		// only when Run is shown, and the tap at (402, 479), near the bottom centre, presses it.
		while (Global.GAMESTATE == 2)
			frame(game);
		if (Global.GAMESTATE == 3)
			tap(game, 402, 479);
		assertEquals(4, Global.GAMESTATE);
	}

	private static void back(Activity activity) {
		// Only the key-down event is sent; the pause menu opens on it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Clicks a button of the confirmation dialog, as the user would. */
	private static void answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog must be showing, so a dismissed dialog from an earlier click cannot be
		// answered by mistake.
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		// idle(0) runs what the button handler posted before the test looks at the activity.
		idle(0);
	}

	private void frame(TFGameSurfaceActivity game) {
		game.gameSurfaceView.onDraw(new Canvas(bitmap));
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE);
	}
}
