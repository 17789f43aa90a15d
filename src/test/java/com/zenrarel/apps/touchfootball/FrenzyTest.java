package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zenrarel.apps.touchfootball.StrategyMatchTest.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Touchdown frenzy (GameMode 4), started from the selection screen; frames and touches as in StrategyMatchTest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestHost.SurfaceViewWithFrame.class)
public class FrenzyTest {

	private final int frenzyDuration = Global.frenzyDuration;

	@Before
	public void setUp() {
		StrategyMatchTest.resetGlobals();
	}

	@After
	public void restore() {
		Global.frenzyDuration = frenzyDuration;
	}

	@Test
	public void aTouchdownScoresAndThePeriodsEndShowsTheScorecardAndStoresTheBest() throws Exception {
		// Shortened: a period of 7 game seconds (210 frames) holds the first play's touchdown (about 190
		// frames) and the start of the next play.
		Global.frenzyDuration = 7;
		Game game = Game.start(R.id.blueTeam1, R.id.actionMode1);
		int carrierRow = game.laneAwayFromTheChaser();
		game.placeFormation(carrierRow, 1, 2 - carrierRow, 3 + 2 - carrierRow);
		game.framesWhile(2, 20);
		// No Start button: the play runs at once, and the run is drawn while it goes.
		assertEquals(4, Global.GAMESTATE);
		game.runToTheEndZone(carrierRow);
		int played = game.framesWhile(4, 400);
		game.idle(0);
		assertEquals(R.drawable.toucheddown, game.backgroundOf(R.id.teamwhichevent));
		assertEquals(7, (int) game.field("userTeamScore"));
		SharedPreferences prefs = game.prefs();
		assertEquals(1, prefs.getInt("ACTIONTOUCHDOWNS", 0));
		assertEquals(played / Global.FPS, prefs.getInt("actionFastestTouchdown", -1));

		// The user attacks again, until the clock ends the period.
		game.idle(4000);
		assertEquals(1, Global.GAMESTATE);
		assertTrue(game.<Boolean>field("doesUserTeamHasBall"));
		game.placeFormation(0, 5, 8, 11);
		game.framesWhile(2, 20);
		assertEquals(7 * Global.FPS - played, game.framesWhile(4, 100));
		game.idle(0);
		assertEquals(R.drawable.times_up, game.backgroundOf(game.screen.gamelayoutExtras));
		// The winner's fireworks go off with the score while the message shows.
		for (int i = 0; i < 100; i++) {
			game.frame();
		}
		game.save("frenzy-times-up");
		game.idle(2600);
		assertEquals(6, Global.GAMESTATE);
		assertEquals(R.drawable.touchdown_frenzy, game.backgroundOf(R.id.scoreboard_mode_name));
		assertEquals(Global.BLUE_TEAM_NAME, game.text(R.id.teamname));
		assertEquals("7", game.text(R.id.score));
		assertEquals("7", game.text(R.id.bestscore));

		// A touch ends the screen, which stores the best score and the period's score.
		game.tap(400, 240);
		assertTrue(game.screen.isFinishing());
		game.controller.pause().stop().destroy();
		assertEquals(7, prefs.getInt("actionHighScore", 0));
		assertEquals(7, prefs.getInt("userScoreACTIONMODE", 0));
		assertTrue(prefs.getBoolean("com.zenrarel.apps.touchfootball.tacklefree", false));
	}

	@Test
	public void aPeriodThatDoesNotBeatTheBestKeepsIt() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(Global.PREFS_NAME, 0).edit().putInt("actionHighScore", 21).commit();
		// Shortened: a period of one game second (30 frames), over before the defenders reach the carrier.
		Global.frenzyDuration = 1;
		Game game = Game.start(R.id.blueTeam1, R.id.actionMode1);
		game.placeFormation(0, 5, 8, 11);
		game.framesWhile(2, 20);
		assertEquals(Global.FPS, game.framesWhile(4, 100));
		game.idle(0);
		game.idle(2600);
		assertEquals("0", game.text(R.id.score));
		assertEquals("21", game.text(R.id.bestscore));
		game.tap(400, 240);
		game.controller.pause().stop().destroy();
		assertEquals(21, game.prefs().getInt("actionHighScore", 0));
	}

	@Test
	public void afterThreeTacklesTheUserStillAttacks() throws Exception {
		Game game = Game.start(R.id.blueTeam1, R.id.actionMode1);
		for (int turnsAfter = 2; turnsAfter >= 0; turnsAfter--) {
			// The carrier stands behind the line without a run until the defenders reach him.
			game.placeFormation(0, 4, 5, 2);
			game.framesWhile(2, 20);
			game.framesWhile(4, 400);
			game.idle(0);
			assertEquals(R.drawable.cruncing_tackle_txt, game.backgroundOf(R.id.teamwhichevent));
			assertEquals(turnsAfter, (int) game.field("turnsLeft"));
			game.idle(4000);
		}
		assertEquals(1, Global.GAMESTATE);
		assertTrue(game.<Boolean>field("doesUserTeamHasBall"));
		assertEquals(3, (int) game.field("turnsLeft"));
	}
}
