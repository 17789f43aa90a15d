package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Strategy match (GameMode 3), started from the selection screen as a user starts it. Frames are drawn
 * by calling the game's Panel.onDraw with a Canvas over a Bitmap (the host never creates the surface),
 * touches go to the Panel, and the main looper is advanced for the screen's Handler messages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrategyMatchTest {

	private final int quarterDuration = Global.quarterDuration;

	@Before
	public void setUp() throws Exception {
		resetGlobals();
	}

	@After
	public void restore() {
		Global.quarterDuration = quarterDuration;
	}

	@Test
	public void formationRouteAndStartPlayUntilATouchdownScores() throws Exception {
		Game game = Game.start(R.id.blueTeam1, R.id.strategyMode1);
		assertEquals(1, Global.GAMESTATE);

		int carrierRow = game.laneAwayFromTheChaser();
		game.placeFormation(carrierRow, 1, 2 - carrierRow, 3 + 2 - carrierRow);
		assertEquals(2, Global.GAMESTATE);
		game.framesWhile(2, 20);
		assertEquals(3, Global.GAMESTATE);

		game.runToTheEndZone(carrierRow);
		game.tapStart();
		assertEquals(4, Global.GAMESTATE);
		int played = game.framesWhile(4, 60);
		game.save("strategy-play");
		played += game.framesWhile(4, 400);
		assertEquals(5, Global.GAMESTATE);

		// The touchdown message: the overlay names the event, the score goes up by 7 and the stats are stored.
		game.idle(0);
		assertEquals(View.VISIBLE, game.screen.gamelayoutExtras.getVisibility());
		assertEquals(R.drawable.toucheddown, game.backgroundOf(R.id.teamwhichevent));
		assertEquals(R.drawable.touched_downny, game.backgroundOf(R.id.whichteamimage));
		assertEquals(7, (int) game.field("userTeamScore"));
		assertEquals(0, (int) game.field("computerTeamscore"));
		SharedPreferences prefs = game.prefs();
		assertEquals(1, prefs.getInt("TOTALUSERTOUCHDOWNS", 0));
		assertEquals(played / Global.FPS, prefs.getInt("strategyFastestTouchdown", -1));

		// The message chain hides the overlay and sets up the next play, where the computer attacks.
		game.idle(2500);
		assertEquals(View.GONE, game.screen.gamelayoutExtras.getVisibility());
		game.idle(1000);
		assertEquals(1, Global.GAMESTATE);
		assertFalse(game.<Boolean>field("doesUserTeamHasBall"));
	}

	@Test
	public void eachTackleCostsATurnAndTheThirdGivesTheComputerTheBall() throws Exception {
		Game game = Game.start(R.id.blueTeam1, R.id.strategyMode1);
		for (int turnsAfter = 2; turnsAfter >= 0; turnsAfter--) {
			// The carrier stands behind the line without a run until the defenders reach him.
			game.placeFormation(0, 4, 5, 2);
			game.framesWhile(2, 20);
			game.tapStart();
			game.framesWhile(4, 400);
			game.idle(0);

			assertEquals(R.drawable.cruncing_tackle_txt, game.backgroundOf(R.id.teamwhichevent));
			assertEquals(R.drawable.crunching_tacklepb, game.backgroundOf(R.id.whichteamimage));
			assertEquals(turnsAfter, (int) game.field("turnsLeft"));
			assertEquals(0, (int) game.field("userTeamScore"));
			game.idle(4000);
			assertEquals(1, Global.GAMESTATE);
			assertEquals(turnsAfter > 0, game.<Boolean>field("doesUserTeamHasBall"));
		}
		assertEquals(3, (int) game.field("turnsLeft"));
	}

	@Test
	public void theQuarterEndsOnTheClockWithItsMessageAndTheScorecard() throws Exception {
		// Shortened: a quarter of 7 game seconds is 210 frames of play, so the first play's touchdown
		// (about 190 frames) falls in it and the next play runs into the end of the quarter.
		Global.quarterDuration = 7;
		Game game = Game.start(R.id.blueTeam1, R.id.strategyMode1);
		int carrierRow = game.laneAwayFromTheChaser();
		game.placeFormation(carrierRow, 1, 2 - carrierRow, 3 + 2 - carrierRow);
		game.framesWhile(2, 20);
		game.runToTheEndZone(carrierRow);
		game.tapStart();
		int played = game.framesWhile(4, 400);
		assertTrue(played < 7 * Global.FPS);
		game.idle(4000);

		// The computer attacks; the user's players stand two columns deep, out of its reach until the
		// clock runs out.
		game.placeFormation(0, 1, 3, 4);
		game.framesWhile(2, 20);
		game.tapStart();
		assertEquals(7 * Global.FPS - played, game.framesWhile(4, 400));
		game.idle(0);
		assertEquals(R.drawable.times_up, game.backgroundOf(game.screen.gamelayoutExtras));
		game.idle(2500);
		assertEquals(6, Global.GAMESTATE);
		game.assertScorecard(R.string.first_quarter, "7", "0", "7", "0", "-", "-", "-", "-", "-", "-", "-", "-");
		assertEquals(View.VISIBLE, game.screen.findViewById(R.id.txt_cpu2).getVisibility());
		assertEquals(View.INVISIBLE, game.screen.findViewById(R.id.txt_cpu1).getVisibility());

		// A touch dismisses the scorecard: the second quarter's image, then the next play.
		game.tap(400, 240);
		assertEquals(R.drawable.quatertime2, game.backgroundOf(game.screen.gamelayoutExtras));
		game.idle(1000);
		assertEquals(1, Global.GAMESTATE);
		assertEquals("Q2", game.field("quarterValue"));
	}

	@Test
	public void aTieAfterFourQuartersGoesToExtraTimeAndATiedExtraTimeEndsTheMatch() throws Exception {
		// Shortened: each quarter lasts one game second (30 frames), too short for either side to reach
		// the other, so every quarter ends on the clock at 0 - 0.
		Global.quarterDuration = 1;
		Game game = Game.start(R.id.blueTeam1, R.id.strategyMode1);

		game.playAQuarterWithoutContact();
		assertEquals(R.drawable.times_up, game.backgroundOf(game.screen.gamelayoutExtras));
		game.idle(2500);
		game.assertScorecard(R.string.first_quarter, "0", "0", "0", "0", "-", "-", "-", "-", "-", "-", "-", "-");
		game.tap(400, 240);
		game.idle(1000);

		game.playAQuarterWithoutContact();
		assertEquals(R.drawable.halftime, game.backgroundOf(game.screen.gamelayoutExtras));
		game.idle(2500);
		game.assertScorecard(R.string.half_time, "0", "0", "0", "0", "0", "0", "-", "-", "-", "-", "-", "-");
		game.tap(400, 240);
		assertEquals(R.drawable.quartertime3, game.backgroundOf(game.screen.gamelayoutExtras));
		game.idle(1000);
		// After half time the user's team plays from the right and the computer attacks.
		assertFalse(game.<Boolean>field("isUserTeamLeft"));
		assertFalse(game.<Boolean>field("doesUserTeamHasBall"));

		game.playAQuarterWithoutContact();
		game.idle(2500);
		game.assertScorecard(R.string.third_quarter, "0", "0", "0", "0", "0", "0", "0", "0", "-", "-", "-", "-");
		game.tap(400, 240);
		game.idle(1000);

		game.playAQuarterWithoutContact();
		game.idle(2500);
		game.assertScorecard(R.string.fourth_quarter, "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "-", "-");
		assertEquals(1, game.prefs().getInt("EXTRATIMECOUNT", 0));
		game.tap(400, 240);
		assertEquals(R.drawable.extratime, game.backgroundOf(game.screen.gamelayoutExtras));
		game.idle(1000);
		assertEquals(1, Global.GAMESTATE);

		game.playAQuarterWithoutContact();
		assertEquals(R.drawable.itsatie, game.backgroundOf(game.screen.gamelayoutExtras));
		game.idle(2500);
		game.assertScorecard(R.string.word_final, "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
		game.tap(400, 240);
		assertTrue(game.screen.isFinishing());
	}

	static void resetGlobals() {
		Global.GAMESTATE = 0;
		Global.isBackPressed = false;
		Global.isGamePaused = false;
		Global.homeButtonClicked = false;
		Global.computerPlayerSpeed = Global.userPlayerSpeed - 1;
		Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed - 1;
		Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed - 1;
	}

	/**
	 * Drives one GameScreen: starts it from the selection screen, draws its frames, touches its Panel
	 * and reads what the screen shows. Shared by the game screen tests of this package.
	 */
	static final class Game {
		final ActivityController<GameScreen> controller;
		final GameScreen screen;
		private final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		// Far from the players' previous touch time 0, so a single tap is never read as a double tap.
		private long downTime = 100_000;

		private Game(ActivityController<GameScreen> controller) {
			this.controller = controller;
			this.screen = controller.get();
		}

		/** Picks the team and the mode on GameIntermediateScreen, presses Start and opens the GameScreen it asks for. */
		static Game start(int team, int mode) throws Exception {
			TestHost.registerMedia();
			GameIntermediateScreen selection = Robolectric.buildActivity(GameIntermediateScreen.class).setup().get();
			selection.findViewById(team).performClick();
			idleMain(600);
			selection.findViewById(mode).performClick();
			idleMain(1100);
			selection.findViewById(R.id.startButton1).performClick();
			idleMain(600);
			Intent intent = shadowOf(selection).getNextStartedActivity();
			assertEquals(GameScreen.class.getName(), intent.getComponent().getClassName());
			Game game = new Game(Robolectric.buildActivity(GameScreen.class, intent).setup());
			idleMain(0);
			return game;
		}

		private static void idleMain(long millis) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		}

		void idle(long millis) {
			idleMain(millis);
		}

		void frame() {
			screen.gameSurfaceView.onDraw(new Canvas(bitmap));
		}

		/** Draws frames while Global.GAMESTATE is state, at most max; returns how many. */
		int framesWhile(int state, int max) {
			int n = 0;
			while (Global.GAMESTATE == state && n < max) {
				frame();
				n++;
			}
			return n;
		}

		private void touch(int action, float x, float y) {
			MotionEvent event = MotionEvent.obtain(downTime, downTime, action, x, y, 0);
			screen.gameSurfaceView.onTouchEvent(event);
			event.recycle();
		}

		void tap(float x, float y) {
			downTime += 1000;
			touch(MotionEvent.ACTION_DOWN, x, y);
			touch(MotionEvent.ACTION_UP, x, y);
		}

		void tap(PointF p) {
			tap(p.x, p.y);
		}

		/** A second tap 100 ms after the first. */
		void doubleTap(PointF p) {
			tap(p);
			downTime += 100;
			touch(MotionEvent.ACTION_DOWN, p.x, p.y);
			touch(MotionEvent.ACTION_UP, p.x, p.y);
		}

		/** Touches the first point and drags through the others in steps of at most 8 px. */
		void drag(PointF... points) {
			downTime += 1000;
			touch(MotionEvent.ACTION_DOWN, points[0].x, points[0].y);
			for (int i = 1; i < points.length; i++) {
				PointF a = points[i - 1], b = points[i];
				int steps = (int) Math.ceil(Math.max(Math.abs(b.x - a.x), Math.abs(b.y - a.y)) / 8) + 1;
				for (int s = 1; s <= steps; s++) {
					// A small zigzag, so that each point differs from the last in both x and y.
					float wiggle = s % 2 == 0 ? 2 : 0;
					touch(MotionEvent.ACTION_MOVE, a.x + (b.x - a.x) * s / steps + wiggle, a.y + (b.y - a.y) * s / steps + wiggle);
				}
			}
			PointF last = points[points.length - 1];
			touch(MotionEvent.ACTION_UP, last.x, last.y);
		}

		/** The centre of a cell of the formation strip as it is drawn now (index = column * 3 + row). */
		PointF cell(int index) throws Exception {
			TeamFormation formation = field("formationWindow");
			RectF r = formation.divisionRectF.get(index);
			return new PointF(r.centerX(), r.centerY());
		}

		/** Taps formation cells; the first becomes the ball carrier. */
		void placeFormation(int... cells) throws Exception {
			for (int c : cells) {
				frame();
				tap(cell(c));
			}
		}

		Player[] computerPlayers() throws Exception {
			return field("player_ComputerControlled");
		}

		/** The edge row (0 or 2) farther from the computer's first player. */
		int laneAwayFromTheChaser() throws Exception {
			return computerPlayers()[0].position.y >= 240 ? 0 : 2;
		}

		/**
		 * Draws the carrier's run along the screen edge of his row to the far end, then a long tail down
		 * (or up) the far side: the computer's second player heads for a point two thirds along the run,
		 * which the tail keeps away from where the carrier crosses the touchdown line.
		 */
		void runToTheEndZone(int carrierRow) throws Exception {
			PointF start = cell(carrierRow);
			float edge = carrierRow == 0 ? 30 : 450;
			float far = carrierRow == 0 ? 450 : 30;
			PointF corner = new PointF(790, edge);
			downTime += 1000;
			touch(MotionEvent.ACTION_DOWN, start.x, start.y);
			for (float x = start.x + 10; x <= corner.x; x += 10) {
				touch(MotionEvent.ACTION_MOVE, x, edge + (x % 20 == 0 ? 3 : 0));
			}
			for (float y = edge; Math.abs(y - far) > 3; y += far > edge ? 3 : -3) {
				touch(MotionEvent.ACTION_MOVE, corner.x - (y % 6 == 0 ? 3 : 0), y);
			}
			touch(MotionEvent.ACTION_UP, corner.x, far);
		}

		void tapStart() throws Exception {
			Rect start = field("startButtonRect");
			tap(start.centerX(), start.centerY());
		}

		/**
		 * One quarter of Global.quarterDuration 1 in which nobody meets: attacking from the left, the
		 * carrier stands in the first column, far from the defenders; defending from the right, the
		 * user's players stand in the two rows the computer's carrier does not run along.
		 */
		void playAQuarterWithoutContact() throws Exception {
			if (this.<Boolean>field("doesUserTeamHasBall")) {
				placeFormation(0, 5, 8, 11);
			} else {
				int carrierRow = (int) (computerPlayers()[0].position.y / 160);
				int a = (carrierRow + 1) % 3, b = (carrierRow + 2) % 3;
				placeFormation(6 + a, 6 + b, 9 + a, 9 + b);
			}
			framesWhile(2, 20);
			tapStart();
			assertEquals(Global.FPS, framesWhile(4, 100));
			idle(0);
		}

		/** The title, then blue and black: the big totals, each quarter, the total row. */
		void assertScorecard(int title, String... expected) {
			assertEquals(Global.resources.getString(title), text(R.id.txt_whichquater));
			int[] ids = { R.id.txt_bluebigtotal, R.id.txt_blackbigtotal, R.id.txt_blueq1score, R.id.txt_blackq1score,
					R.id.txt_blueq2score, R.id.txt_blackq2score, R.id.txt_blueq3score, R.id.txt_blackq3score,
					R.id.txt_blueq4score, R.id.txt_blackq4score, R.id.txt_blueqtotalscore, R.id.txt_blacktotalscore };
			assertEquals(ids.length, expected.length);
			for (int i = 0; i < ids.length; i++) {
				assertEquals(screen.getResources().getResourceEntryName(ids[i]), expected[i], text(ids[i]));
			}
		}

		String text(int id) {
			return ((TextView) screen.findViewById(id)).getText().toString();
		}

		int backgroundOf(int viewId) {
			return backgroundOf(screen.findViewById(viewId));
		}

		int backgroundOf(View view) {
			return shadowOf(view.getBackground()).getCreatedFromResId();
		}

		SharedPreferences prefs() {
			return screen.getSharedPreferences(Global.PREFS_NAME, 0);
		}

		@SuppressWarnings("unchecked")
		<T> T field(String name) throws Exception {
			Field f = GameScreen.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(screen);
		}

		/** Writes the last frame drawn to target/name.png. */
		void save(String name) throws Exception {
			new File("target").mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
