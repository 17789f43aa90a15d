package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;

import com.zenrarel.apps.touchfootball.StrategyMatchTest.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Training (GameMode 5), started from the selection screen: the tutorial types each of the
 * traning_messages under the field; steps 1, 2, 3, 6 and 7 wait for their task, the others for Next,
 * and Finish on the last one closes the screen. Frames and touches as in StrategyMatchTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainingTest {

	private Game game;

	@Before
	public void setUp() {
		StrategyMatchTest.resetGlobals();
	}

	@Test
	public void nextAndEachTaskWalkTheThirteenMessagesAndFinishEndsTheScreen() throws Exception {
		game = Game.start(R.id.blueTeam1, R.id.trainingMode1);
		assertArrayEquals(Global.resources.getStringArray(R.array.traning_messages), game.<String[]>field("MessageList"));
		assertEquals(13, game.<String[]>field("MessageList").length);

		// 0: the welcome moves on by itself.
		waitForStep(1);
		// 1: one player placed from the formation.
		game.tap(game.cell(0));
		waitForStep(2);
		// 2: his run drawn from him.
		PointF player = game.cell(0);
		game.drag(player, new PointF(300, 120), new PointF(400, 200));
		waitForStep(3);
		// 3: two players placed.
		game.placeFormation(0, 1);
		waitForStep(4);
		next(5);
		next(6);
		// 6: a pass to the teammate and back, each by a double tap on the receiver.
		pass(game.cell(1));
		pass(game.cell(0));
		waitForStep(7);
		// 7: all four placed.
		game.placeFormation(0, 1, 2, 3);
		waitForStep(8);
		for (int step = 8; step <= 11; step++) {
			next(step + 1);
		}
		game.save("training-last-step");

		tap(nextButton());
		assertTrue(game.screen.isFinishing());
	}

	@Test
	public void aStepThatWaitsMovesOnlyOnItsOwnTouch() throws Exception {
		game = Game.start(R.id.blueTeam1, R.id.trainingMode1);
		waitForStep(1);
		// Next does nothing on a task step, nor does a tap beside the formation.
		tap(nextButton());
		game.tap(600, 240);
		stays(1);
		game.tap(game.cell(0));
		waitForStep(2);
		game.drag(game.cell(0), new PointF(300, 120), new PointF(400, 200));
		waitForStep(3);
		game.placeFormation(0, 1);

		// Step 4 waits for Next: a tap elsewhere leaves it, and Next while the text is still typed
		// only shows the whole text.
		while (this.<Integer>field("textListCounter") != 4) {
			game.frame();
		}
		game.frame();
		assertTrue(this.<Boolean>field("animateTextValue"));
		game.tap(400, 240);
		tap(nextButton());
		game.frame();
		assertFalse(this.<Boolean>field("animateTextValue"));
		stays(4);
		next(5);
	}

	private Rect nextButton() throws Exception {
		return game.field("buttonRectnext");
	}

	private void next(int nextStep) throws Exception {
		Rect next = nextButton();
		game.tap(next.centerX(), next.centerY());
		waitForStep(nextStep);
	}

	/** Double-taps the receiver and draws frames until he has caught the ball. */
	private void pass(PointF receiver) throws Exception {
		game.doubleTap(receiver);
		Ball ball = game.field("ball");
		assertTrue(ball.ballnotinPlayersHand);
		for (int i = 0; i < 100 && ball.ballnotinPlayersHand; i++) {
			game.frame();
		}
		assertFalse(ball.ballnotinPlayersHand);
	}

	/** Draws frames until the tutorial shows the step and has typed its whole message. */
	private void waitForStep(int step) throws Exception {
		for (int i = 0; i < 200 && this.<Integer>field("textListCounter") != step; i++) {
			game.frame();
		}
		assertEquals(step, (int) this.<Integer>field("textListCounter"));
		for (int i = 0; i < 200 && this.<Boolean>field("animateTextValue"); i++) {
			game.frame();
		}
		assertFalse(this.<Boolean>field("animateTextValue"));
	}

	/** Three seconds of frames (more than the 20-frame pause between messages) leave the step as it is. */
	private void stays(int step) throws Exception {
		for (int i = 0; i < 3 * Global.FPS; i++) {
			game.frame();
		}
		assertEquals(step, (int) this.<Integer>field("textListCounter"));
	}

	private <T> T field(String name) throws Exception {
		return game.field(name);
	}

	private void tap(Rect r) {
		game.tap(r.centerX(), r.centerY());
	}
}
