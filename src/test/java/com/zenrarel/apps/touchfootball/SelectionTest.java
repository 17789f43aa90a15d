/*
 * Drives GameIntermediateScreen's three panels by clicking its flip cards: team cards, then mode
 * cards, then the description with Start. The tests check the visibility swaps each flip ends with
 * and the Intent that starting a game sends. tap idles the main looper for 1.1 seconds after each
 * click, so the flip and the panel change that follows have finished before the next assertion.
 * assertStarted reads the target class, the team extra and GameMode. For example, strategy starts
 * GameScreen with 3, frenzy with 4 and training with 5, while challenge goes to
 * ChallengeSelectScreen with 8.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Team and mode selection in GameIntermediateScreen, with its card flips. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

	@Before
	public void setUp() throws Exception {
		TestHost.registerMedia();
		// A homeButtonClicked flag left set by another test would make the screen close itself
		// when it comes back to the front.
		Global.homeButtonClicked = false;
		Global.showInterstitialAds = false;
	}

	@After
	public void tearDown() {
		// Global is shared by all tests, so the ads flag is restored after each one.
		Global.showInterstitialAds = true;
	}

	@Test
	public void blueStrategyStartStartsStrategyGame() {
		GameIntermediateScreen screen = open().get();
		tap(screen, R.id.blueTeam1);
		// The flip has ended: the front card is swapped for its back.
		assertEquals(View.GONE, screen.findViewById(R.id.blueTeam1).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.blueTeam2).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.parent2).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.parent1).getVisibility());

		tap(screen, R.id.strategyMode1);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.strategyMode2).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.parent3).getVisibility());
		assertEquals(screen.getString(R.string.strategy_mode_description),
				((TextView) screen.findViewById(R.id.modesdescription)).getText().toString());

		tap(screen, R.id.startButton1);
		// Start is a flip card too: its back side shows once it is pressed.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.startButton2).getVisibility());
		assertStarted(screen, GameScreen.class, true, 3);
	}

	@Test
	public void eachModeStartsItsGame() {
		GameIntermediateScreen frenzy = open().get();
		tap(frenzy, R.id.yellowTeam1);
		tap(frenzy, R.id.actionMode1);
		assertEquals(frenzy.getString(R.string.action_mode_description),
				((TextView) frenzy.findViewById(R.id.modesdescription)).getText().toString());
		tap(frenzy, R.id.startButton1);
		assertEquals(View.VISIBLE, frenzy.findViewById(R.id.startButton2).getVisibility());
		assertStarted(frenzy, GameScreen.class, false, 4);

		GameIntermediateScreen training = open().get();
		tap(training, R.id.blueTeam1);
		tap(training, R.id.trainingMode1);
		tap(training, R.id.startButton1);
		assertStarted(training, GameScreen.class, true, 5);

		// Challenge skips the description panel.
		GameIntermediateScreen challenge = open().get();
		tap(challenge, R.id.blueTeam1);
		tap(challenge, R.id.challengeMode1);
		assertStarted(challenge, ChallengeSelectScreen.class, true, 8);
	}

	@Test
	public void backStepsBackOnePanelWhereCardsCanBePickedAgain() {
		GameIntermediateScreen screen = open().get();
		tap(screen, R.id.blueTeam1);
		tap(screen, R.id.trainingMode1);
		// Each back press goes up one panel and disables the cards of the panel it leaves, so
		// those cards cannot be clicked while hidden.
		screen.onBackPressed();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.parent2).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.parent3).getVisibility());
		assertFalse(screen.findViewById(R.id.startButton1).isEnabled());
		screen.onBackPressed();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.parent1).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.parent2).getVisibility());
		assertFalse(screen.findViewById(R.id.trainingMode1).isEnabled());
		assertFalse(screen.isFinishing());
		// No card keeps a flip's end angle.
		for (int card : new int[] { R.id.blueTeam1, R.id.blueTeam2, R.id.trainingMode1, R.id.trainingMode2 })
			assertNull(screen.findViewById(card).getAnimation());

		tap(screen, R.id.blueTeam1);
		tap(screen, R.id.trainingMode1);
		tap(screen, R.id.startButton1);
		assertStarted(screen, GameScreen.class, true, 5);
		// After a start the screen is still on the description panel: two presses climb to the
		// team panel, and only the third finishes.
		screen.onBackPressed();
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void returningFromGameShowsModePanelAndStartsAgain() {
		ActivityController<GameIntermediateScreen> controller = open();
		GameIntermediateScreen screen = controller.get();
		tap(screen, R.id.blueTeam1);
		tap(screen, R.id.strategyMode1);
		tap(screen, R.id.startButton1);
		assertStarted(screen, GameScreen.class, true, 3);

		// The game finishes and this screen comes back.
		controller.pause().stop().restart().start().resume();
		// The mode panel is shown again, not the description panel the game was started from.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.parent2).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.parent3).getVisibility());
		tap(screen, R.id.strategyMode1);
		tap(screen, R.id.startButton1);
		assertStarted(screen, GameScreen.class, true, 3);
	}

	/** Starts the screen as HomeScreen's Play button does. */
	private static ActivityController<GameIntermediateScreen> open() {
		return Robolectric.buildActivity(GameIntermediateScreen.class,
				new Intent(RuntimeEnvironment.getApplication(), GameIntermediateScreen.class)).setup();
	}

	private static void assertStarted(GameIntermediateScreen screen, Class<?> next, boolean blue, int mode) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		// The default is the opposite of the expected value, so a missing extra fails instead of
		// passing by chance.
		assertEquals(blue, intent.getBooleanExtra("isUserTeamBlue", !blue));
		assertEquals(mode, intent.getIntExtra("GameMode", 0));
	}

	/** Taps a card and lets its flip and the panel change that follows run to their end. */
	private static void tap(GameIntermediateScreen screen, int id) {
		View card = screen.findViewById(id);
		// A hidden or disabled card fails the test before the click, instead of the click doing
		// nothing unnoticed.
		assertTrue(card.isShown() && card.isEnabled());
		assertTrue(card.performClick());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}
}
