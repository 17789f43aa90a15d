/*
 * Pop-in, pop-out effect for a bitmap centred on the screen. Once setRunning is set, each update
 * grows the scale about the screen centre by 0.08 until it passes 1, then shrinks it until it
 * drops below 0 and stops. render draws only while the effect is running.
 */
package com.zenrarel.apps.touchfootball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class InterceptionAnim {
	Bitmap interception;
	boolean setRunning, animateReverse;
	Matrix matrix;
	float scaleX, scaleY;
	int x, y, mainWidth, mainHeight;

	public InterceptionAnim(Bitmap image, int width, int height) {
		interception = image;
		matrix = new Matrix();
		mainWidth = width;
		mainHeight = height;
		x = mainWidth / 2 - interception.getWidth() / 2;
		y = mainHeight / 2 - interception.getHeight() / 2;
		setRunning = false;
		scaleX = scaleY = 0;
	}

	public void update() {
		if (setRunning) {
			// The matrix is built before the scale changes, so each frame shows the previous
			// step's scale. About 13 steps up (0.08 × 13 = 1.04) trigger the reversal.
			matrix.setTranslate(x, y);
			matrix.postScale(scaleX, scaleY, mainWidth / 2, mainHeight / 2);
			if (!animateReverse) {
				scaleX += 0.08;
				scaleY += 0.08;
			} else {
				scaleX -= 0.08;
				scaleY -= 0.08;
				if (scaleX < 0 || scaleY < 0) {
					setRunning = false;
					animateReverse = false;
				}
			}

			if (scaleX > 1 || scaleY > 1) {
				animateReverse = true;
			}
		}
	}
	public void render(Canvas canvas) {
		if (setRunning) {
			canvas.drawBitmap(interception, matrix, null);
		}
	}
}
