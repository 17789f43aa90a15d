package com.zenrarel.apps.touchfootball;

import java.util.Random;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A burst of particles that fly out of (x, y) and fade. It is dead once every particle has faded
 * or left the surface, or after setState(STATE_DEAD). Nothing is drawn before the first update,
 * so an explosion created early stays hidden until it starts.
 */
public class Explosion {

	public static final int STATE_ALIVE = 0;
	public static final int STATE_DEAD = 1;

	private static final Random random = new Random();

	private Particle[] particles;
	private Paint paint;
	private int state;
	private boolean started;

	public Explosion(int particleCount, int x, int y) {
		particles = new Particle[particleCount];
		for (int i = 0; i < particleCount; i++) {
			particles[i] = new Particle(x, y);
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		state = STATE_ALIVE;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isAlive() {
		return state == STATE_ALIVE;
	}

	public void update(Rect surfaceFrame) {
		if (state == STATE_DEAD) {
			return;
		}
		started = true;
		boolean anyAlive = false;
		for (Particle particle : particles) {
			if (particle.isAlive()) {
				particle.update(surfaceFrame);
				anyAlive |= particle.isAlive();
			}
		}
		if (!anyAlive) {
			state = STATE_DEAD;
		}
	}

	public void draw(Canvas canvas) {
		if (state == STATE_DEAD || !started) {
			return;
		}
		for (Particle particle : particles) {
			if (particle.isAlive()) {
				particle.draw(canvas, paint);
			}
		}
	}

	/**
	 * One spark: a small square with its own direction, speed, colour and fade rate. At 30 FPS it
	 * fades out in one to two seconds.
	 */
	private static class Particle {
		float x, y, xv, yv;
		int size, color, fade;
		int alpha = 255;

		Particle(int x, int y) {
			this.x = x;
			this.y = y;
			double angle = random.nextDouble() * 2 * Math.PI;
			float speed = 1 + random.nextFloat() * 7;
			xv = (float) (Math.cos(angle) * speed);
			yv = (float) (Math.sin(angle) * speed);
			size = 2 + random.nextInt(4);
			color = Color.rgb(155 + random.nextInt(101), 155 + random.nextInt(101),
					random.nextInt(256));
			fade = 4 + random.nextInt(5);
		}

		boolean isAlive() {
			return alpha > 0;
		}

		void update(Rect surfaceFrame) {
			x += xv;
			y += yv;
			alpha -= fade;
			if (!surfaceFrame.contains((int) x, (int) y)) {
				alpha = 0;
			}
		}

		void draw(Canvas canvas, Paint paint) {
			paint.setColor(color);
			paint.setAlpha(alpha);
			canvas.drawRect(x, y, x + size, y + size, paint);
		}
	}
}
