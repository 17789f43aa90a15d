/*
 * Drives Explosion as GameScreen does: updates against an 800×480 surface rect, with draws on a
 * blank bitmap in between, measured by counting pixels that are no longer fully transparent. A new
 * explosion is alive but draws nothing until its first update. It ends when its particles fade,
 * when setState(1) is called, or when every particle has left the surface. Native graphics mode
 * makes draw produce real pixels to count.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The life cycle of the winner's fireworks, as GameScreen drives it: draw every frame, update once started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExplosionTest {

	private static final Rect SURFACE = new Rect(0, 0, 800, 480);

	@Test
	public void itIsDrawnOnlyBetweenItsFirstUpdateAndTheFadeOfItsParticles() {
		Explosion explosion = new Explosion(200, 400, 240);
		assertTrue(explosion.isAlive());
		// Alive yet blank: nothing is drawn before the first update.
		assertEquals(0, pixelsDrawnBy(explosion));

		for (int i = 0; i < 10; i++) {
			explosion.update(SURFACE);
		}
		assertTrue(explosion.isAlive());
		assertTrue(pixelsDrawnBy(explosion) > 0);

		// Each particle fades by at least 4 of its 255 alpha per update.
		int updates = 10;
		// The 64-update cap follows from the fade: 255 alpha at 4 or more per update is gone by
		// update 64 (255 / 4 = 63.75), counting the 10 already done.
		while (explosion.isAlive() && updates < 64) {
			explosion.update(SURFACE);
			updates++;
		}
		assertFalse(explosion.isAlive());
		// A faded explosion reports state 1, the same state setState(1) sets.
		assertEquals(1, explosion.getState());
		assertEquals(0, pixelsDrawnBy(explosion));
	}

	@Test
	public void setStateOneOrParticlesLeavingTheSurfaceEndIt() {
		Explosion stopped = new Explosion(200, 20, 20);
		stopped.update(SURFACE);
		stopped.setState(1);
		assertFalse(stopped.isAlive());
		stopped.update(SURFACE);
		assertFalse(stopped.isAlive());
		assertEquals(0, pixelsDrawnBy(stopped));

		// Started outside the surface, every particle is gone after one update.
		Explosion outside = new Explosion(50, 900, 600);
		outside.update(SURFACE);
		assertFalse(outside.isAlive());
		assertEquals(0, pixelsDrawnBy(outside));
	}

	private static int pixelsDrawnBy(Explosion explosion) {
		Bitmap bitmap = Bitmap.createBitmap(SURFACE.width(), SURFACE.height(), Bitmap.Config.ARGB_8888);
		explosion.draw(new Canvas(bitmap));
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int drawn = 0;
		// A new ARGB_8888 bitmap is all zero, so any nonzero pixel was drawn.
		for (int p : pixels) {
			if (p != 0) {
				drawn++;
			}
		}
		return drawn;
	}
}
