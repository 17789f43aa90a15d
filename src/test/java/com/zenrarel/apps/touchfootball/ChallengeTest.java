package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The challenge select screen and the three challenges of ChallengeGameScreen, started from
 * GameIntermediateScreen as a user does. The game's surface is never created in the host, so frames
 * are drawn through the Panel and touches go to it. Where a rule needs the ball carrier over a goal
 * line, the test puts him there (the computer's play is random); the game's own frame then sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

	private final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	@Before
	public void setUp() throws Exception {
		TestHost.registerMedia();
		Global.isBackPressed = false;
		Global.isGamePaused = false;
		Global.homeButtonClicked = false;
	}

	@After
	public void restore() {
		Global.berserkDuration = 60;
		Global.timeGap = 60;
		Global.startSeconds = 60;
	}

	@Test
	public void startWithoutTileShowsHintAndEachTileStartsItsChallenge() {
		ChallengeSelectScreen select = selectScreen();
		button(select, "Start").performClick();
		assertEquals(select.getString(R.string.select_challenge), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).getNextStartedActivity());

		int[] tiles = { R.id.challenge1, R.id.challenge2, R.id.challenge3 };
		int[] challenges = { 9, 11, 12 };
		for (int i = 0; i < 3; i++) {
			select.findViewById(tiles[i]).performClick();
			button(select, "Start").performClick();
			Intent intent = shadowOf(select).getNextStartedActivity();
			assertEquals(ChallengeGameScreen.class.getName(), intent.getComponent().getClassName());
			assertEquals(challenges[i], intent.getIntExtra("challenge", 0));
			assertEquals(8, intent.getIntExtra("GameMode", 0));
			assertTrue(intent.getBooleanExtra("isUserTeamBlue", false));
		}
	}

	@Test
	public void starPlayerScoresOnlyByTheStarAndEndsWhenTurnsRunOut() throws Exception {
		ChallengeGameScreen game = start(R.id.challenge1);
		// The star is drawn at random for each play; the test fixes it on the carrier (player 0).
		kickOff(game, 0);
		set(game, "playerToScoreTouchdown", 0);
		carryOver(game, true, 760);
		assertEquals(R.drawable.toucheddown, background(game.findViewById(R.id.teamwhichevent)));
		idle(3500);
		// Now the star is player 2: the carrier's touchdowns cost a turn each; the third ends the game.
		for (int turn = 3; turn > 0; turn--) {
			kickOff(game, 0);
			set(game, "playerToScoreTouchdown", 2);
			carryOver(game, true, 760);
			if (turn > 1)
				assertEquals(R.drawable.wrong_player, background(game.findViewById(R.id.eventname)));
			else
				assertEquals(R.drawable.game_over, background(game.findViewById(R.id.gamelayout_extras_parent)));
			idle(3500);
		}
		assertEquals(6, Global.GAMESTATE);
		assertEquals("7", text(game, R.id.score));
		assertEquals("7", text(game, R.id.bestscore));
		assertEquals(7, prefs().getInt("starPlayerHighScore", 0));

		// The scorecard shares the star player's score and opens the market to rate the game.
		button(game, "Facebook").performClick();
		assertEquals(ShareOnFacebook.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Global.facebookString.startsWith("My star player scored 7"));
		button(game, "Rate it").performClick();
		assertEquals(Uri.parse(Global.marketURL), shadowOf(game).getNextStartedActivity().getData());
	}

	@Test
	public void berserkStartsTheComputerAtTheStoredScoreAndAWinRaisesIt() throws Exception {
		// berserkDuration shortened to one second of play (30 frames) so a game ends quickly.
		Global.berserkDuration = 1;
		prefs().edit().putInt("computerTeamMaxScore", 0).commit();
		ChallengeSelectScreen select = selectScreen();

		ChallengeGameScreen game = start(select, R.id.challenge2);
		kickOff(game, 0);
		for (int i = 0; i < 20; i++)
			frame(game);
		carryOver(game, true, 760);
		idle(3500);
		kickOff(game, 8);
		while (Global.GAMESTATE == 4)
			frame(game);
		idle(2600);
		assertEquals(6, Global.GAMESTATE);
		assertEquals("7-0", text(game, R.id.score));
		assertEquals(7, prefs().getInt("computerTeamMaxScore", 0));

		// The select screen shows the raised lead, and the next game starts the computer there.
		select.findViewById(R.id.challenge2).performClick();
		assertTrue(text(select, R.id.description_text).contains("07"));
		assertEquals(7, get(start(select, R.id.challenge2), "computerTeamscore"));
	}

	@Test
	public void defenseBlitzEndsWhenTheComputerScoresPastTheThreshold() throws Exception {
		ChallengeGameScreen game = start(R.id.challenge3);
		for (int touchdown = 1; touchdown <= 3; touchdown++) {
			kickOff(game, 8);
			for (int i = 0; i < 10; i++)
				frame(game);
			carryOver(game, false, 30);
			idle(3500);
			assertEquals(touchdown < 3 ? 1 : 6, Global.GAMESTATE);
		}
		assertEquals(Global.scoreThresholdForDefenseChallenge, get(game, "computerTeamscore"));
		// 33 frames of play at 30 a second: one second held.
		assertEquals("0:01", text(game, R.id.score));
		assertEquals("0:01", text(game, R.id.bestscore));
		assertEquals(1, prefs().getInt("defenseChallengeHighScore", 0));
	}

	private static ChallengeSelectScreen selectScreen() {
		GameIntermediateScreen teams = Robolectric.buildActivity(GameIntermediateScreen.class,
				new Intent(RuntimeEnvironment.getApplication(), GameIntermediateScreen.class)).setup().get();
		teams.findViewById(R.id.blueTeam1).performClick();
		idle(500);
		teams.findViewById(R.id.challengeMode1).performClick();
		idle(500);
		Intent intent = shadowOf(teams).getNextStartedActivity();
		assertEquals(8, intent.getIntExtra("GameMode", 0));
		return Robolectric.buildActivity(ChallengeSelectScreen.class, intent).setup().get();
	}

	private static ChallengeGameScreen start(int tile) {
		return start(selectScreen(), tile);
	}

	private static ChallengeGameScreen start(ChallengeSelectScreen select, int tile) {
		select.findViewById(tile).performClick();
		button(select, "Start").performClick();
		ChallengeGameScreen game = Robolectric.buildActivity(ChallengeGameScreen.class,
				shadowOf(select).getNextStartedActivity()).setup().get();
		idle(20);
		return game;
	}

	/** Start and the scorecard's buttons have no ids: they are found by their text, or by their description where the image bears the word. */
	static Button button(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text,
				View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		for (View view : found)
			if (view instanceof Button && (((Button) view).getText().toString().equals(text)
					|| text.equals(String.valueOf(view.getContentDescription()))))
				return (Button) view;
		throw new AssertionError("no button " + text);
	}

	/** Places the four players in the strip at the formation offset, runs the zoom and presses Run. */
	private void kickOff(ChallengeGameScreen game, int offset) {
		assertEquals(1, Global.GAMESTATE);
		float left = offset * 800 / 12f;
		tap(game, left + 16, 80);
		tap(game, left + 16, 240);
		tap(game, left + 16, 400);
		tap(game, left + 50, 80);
		while (Global.GAMESTATE == 2)
			frame(game);
		if (Global.GAMESTATE == 3)
			tap(game, offset <= 4 ? 402 : 398, 479);
		assertEquals(4, Global.GAMESTATE);
	}

	/** The ball carrier of the user or the computer stands at x; one frame lets the game see it. */
	private void carryOver(ChallengeGameScreen game, boolean user, float x) throws Exception {
		Player[] team = (Player[]) get(game, user ? "player_UserControlled" : "player_ComputerControlled");
		team[(Integer) get(game, "whohasBall")].position.x = x;
		frame(game);
		idle(0);
	}

	private void frame(TFGameSurfaceActivity game) {
		game.gameSurfaceView.onDraw(new Canvas(bitmap));
	}

	static void tap(TFGameSurfaceActivity game, float x, float y) {
		long t = SystemClock.uptimeMillis();
		game.gameSurfaceView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		game.gameSurfaceView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
