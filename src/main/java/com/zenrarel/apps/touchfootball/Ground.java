/*
 * Works out the field geometry for one screen size and the candidate player spots on each side of
 * a formation. The constructor sets a ten-yard unit of one twelfth of the width, touchdown lines
 * near both edges and the midline, and loads the background scaled to the screen. Each generate
 * call clears and refills one side's list from the current Global mode and grid divisions. The
 * getters return those same lists, so callers see them change on the next generate.
 */
package com.zenrarel.apps.touchfootball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;

public class Ground {
	int screenWidth, screenHeight;
	float rightTouchDownValue, leftTouchdownValue, middleLine;
	float tenYards;
	Bitmap groundbg;
	Context mContext;

	private ArrayList<PointF> leftPlayerPositions, rightPlayerPositions;

	public Ground(int width, int height, Context context) {
		screenWidth = width;
		screenHeight = height;
		// With width 1200: tenYards is 100, the left touchdown is 102 (integer width / 12 plus 2),
		// the right touchdown is 1098 and the midline is 600.
		tenYards = width / 12.0f;
		leftTouchdownValue = width / 12 + 2;
		rightTouchDownValue = width - width / 12 - 2;

		middleLine = width / 2;

		mContext = context;
		groundbg = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.game_screen_big);
		// Scaling to exactly width by height lets drawGround place the image at 0,0 and cover the
		// whole screen.
		groundbg = Bitmap.createScaledBitmap(groundbg, width, height, false);
		leftPlayerPositions = new ArrayList<PointF>();
		rightPlayerPositions = new ArrayList<PointF>();

		leftPlayerPositions.clear();
		rightPlayerPositions.clear();
	}

	public float getLeftTouchdownValue() {
		return leftTouchdownValue;
	}

	public float getRightTouchdownValue() {
		return rightTouchDownValue;
	}

	public float getMiddleLineValue() {
		return middleLine;
	}

	public void drawGround(Canvas canvas) {
		canvas.drawBitmap(groundbg, 0, 0, null);
	}

	public void generateLeftposition(int formationRectangleOffset) {
		int x = 0;
		// Points are laid out column by column. y starts half a row down and each point moves one
		// row (height / verticalDivision). Every verticalDivision points, y resets and x shifts
		// right by 2 * tenYards / horizontalDivision. Modes other than 3, 4 and 8 start at x 0.
		int y = screenHeight / Global.verticalDivision / 2;
		if (Global.GAMEMODE == 3
				|| Global.GAMEMODE == 8) {
			x = (int) (tenYards * (formationRectangleOffset - 1) - tenYards / 2);
		} else if (Global.GAMEMODE == 4) {
			x = (int) (tenYards * (formationRectangleOffset - 2) - tenYards / 2);
		}
		int increX = 0;
		int increY = 0;
		leftPlayerPositions.clear();
		for (int i = 0; i <= Global.formationWindowDivision - 1; i++) {
			if (i % Global.verticalDivision == 0 && i != 0) {
				increY = 0;
				increX = (int) (increX + tenYards * 2
						/ Global.horizontalDivision);
			}
			leftPlayerPositions.add(new PointF(x + increX, y + increY));
			increY += screenHeight / Global.verticalDivision;
		}
	}

	public void generateRightposition(int formationRectangleOffset) {
		int x = 0;
		int y = screenHeight / Global.verticalDivision / 2;
		if (Global.GAMEMODE == 3
				|| Global.GAMEMODE == 8) {
			x = (int) (tenYards * (formationRectangleOffset + 2) + tenYards / 2);
		} else if (Global.GAMEMODE == 4) {
			x = (int) (tenYards * (formationRectangleOffset + 3) + tenYards / 2);
			// With tenYards 100 and offset 8, mode 4 gives x = 1150, which is past 1100, so x
			// falls back to the offset + 2 value of 1050.
			if (x > tenYards * 11) {
				x = (int) (tenYards * (formationRectangleOffset + 2) + tenYards / 2);
			}
		}
		int increX = 0;
		int increY = 0;
		rightPlayerPositions.clear();
		for (int i = 0; i <= Global.formationWindowDivision - 1; i++) {
			if (i % Global.verticalDivision == 0 && i != 0) {
				increY = 0;
				increX = (int) (increX + tenYards * 2
						/ Global.horizontalDivision);
			}
			rightPlayerPositions.add(new PointF(x + increX, y + increY));
			increY += screenHeight / Global.verticalDivision;
		}
	}

	public ArrayList<PointF> getLeftPlayerPosition() {
		return leftPlayerPositions;
	}

	public ArrayList<PointF> getRightPlayerPosition() {
		return rightPlayerPositions;
	}

	/**
	 * After this the background can no longer be drawn, so drawGround must not be called again.
	 */
	public void recycleBitmaps() {
		groundbg.recycle();
	}
}
