/*
 * Lets the user pick player positions in a formation window two twelfths of the screen wide and
 * full height. The window is split into Global.formationWindowDivision equal cells, filled column
 * by column with verticalDivision cells per column. A touch toggles one cell, which keeps the
 * selection flags and the two position lists in step. The selection checks disable the window at
 * four picks, or two in training. While enabled, the window draws its outline and a blinking
 * offense or defense bitmap.
 */
package com.zenrarel.apps.touchfootball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeamFormation {
	private float screenHeight,screenWidth;
	private Context mContext;
	private boolean isEnabled;
	/**
	 * Parallel lists: cell i's rectangle and whether it is selected share the same index.
	 */
	CopyOnWriteArrayList<RectF> divisionRectF;
	CopyOnWriteArrayList<Boolean> divisionRectF_boolean;
	boolean showOffenseAndDefense,isFormationDefensive;
	RectF boundaryRect;
	private int counter,blinkDrawCount,drawCounter;
	float formationWindowWidth, formationWindowHeight;
	Random random;
	/**
	 * Also parallel: selected cell indexes and those cells' centre points, kept in the order they
	 * were picked.
	 */
	CopyOnWriteArrayList<Integer> playerposition;
	CopyOnWriteArrayList<PointF> playerposition1;
	Bitmap offense,defence;
	int formationDivisionWidth,formationDivisionHeight;
	public TeamFormation(float _screenWidth, float _screenHeight,Context context) {
		screenWidth = _screenWidth;
		screenHeight = _screenHeight;
		mContext = context;
		 
		divisionRectF = new CopyOnWriteArrayList<RectF>();
		divisionRectF_boolean = new CopyOnWriteArrayList<Boolean>();
		showOffenseAndDefense=true;
		
		// With a 1200 px wide screen the window is 1200 / 12 * 2 = 200 px wide.
		boundaryRect = new RectF(0, 0, (screenWidth / 12) * 2,
				screenHeight);
 
		formationWindowWidth = boundaryRect.right - boundaryRect.left;
		formationWindowHeight = boundaryRect.bottom - boundaryRect.top;
		float left = boundaryRect.left;
		float top = boundaryRect.top;
		float right = boundaryRect.left + formationWindowWidth
				/ Global.horizontalDivision;
		float bottom = boundaryRect.top + formationWindowHeight
				/ Global.verticalDivision;

		float incrX = 0;
		float incrY = 0;

		// Each time i reaches a multiple of verticalDivision the y offset resets and x moves one
		// column right; with verticalDivision 3, cells 0 to 2 fill the first column and cell 3
		// starts the second.
		for (int i = 0; i < Global.formationWindowDivision; i++) {
			if (i % Global.verticalDivision == 0 && i != 0) {
				incrY = 0;
				incrX += formationWindowWidth / Global.horizontalDivision;
			}

			divisionRectF.add(new RectF(left + incrX, top + incrY, right
					+ incrX, bottom + incrY));
			incrY += formationWindowHeight / Global.verticalDivision;
			divisionRectF_boolean.add(false);

			// All cells are the same size, so the first cell's size is used; it is recomputed on
			// each pass with the same result.
			formationDivisionWidth=(int) (divisionRectF.get(0).right-divisionRectF.get(0).left);
			formationDivisionHeight=(int) (divisionRectF.get(0).bottom-divisionRectF.get(0).top);
		
		}
		
		random = new Random();
		playerposition  = new CopyOnWriteArrayList<Integer>();
		playerposition1  = new CopyOnWriteArrayList<PointF>();
		offense=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.offensive);
		defence=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.defensive);
		
		}

	void setUpUserFormation(int formationOffsetX_int) {

		// Moves the window to column offset formationOffsetX_int of twelve; with a 1200 px screen
		// and offset 5 it spans 500 to 700. Cell sizes reuse the constructor's window size, which
		// is the same two-twelfths width.
		int left_int= (int) ((screenWidth / 12 )* (formationOffsetX_int));
		int right_int = (int) (left_int + (screenWidth / 12) * 2);

		boundaryRect.set(left_int, 0, right_int,  screenHeight);

		float left = boundaryRect.left;
		float top = boundaryRect.top;
		float right = boundaryRect.left + formationWindowWidth
				/ Global.horizontalDivision;
		float bottom = boundaryRect.top + formationWindowHeight
				/ Global.verticalDivision;

		// Rebuilds the cells at the new position with every selection flag cleared.
		divisionRectF.clear();
		divisionRectF_boolean.clear();
		float incrX = 0;
		float incrY = 0;

		for (int i = 0; i < Global.formationWindowDivision; i++) {
			if (i % Global.verticalDivision == 0 && i != 0) {
				incrY = 0;
				incrX += formationWindowWidth / Global.horizontalDivision;
			}

			divisionRectF.add(new RectF(left + incrX, top + incrY, right
					+ incrX, bottom + incrY));
			incrY += formationWindowHeight / Global.verticalDivision;
			divisionRectF_boolean.add(false);

		}

	}

	void drawFormationWindow(Canvas canvas, Paint paint_,Paint paint_team) {
		if (isEnabled) {
			canvas.drawRect(boundaryRect, paint_);

			if (showOffenseAndDefense) {

				// counter rises once every 5 draws, and the bitmap is hidden while counter % 10 is
				// 7, 8 or 9, so in each 50-draw cycle 35 draws show it and 15 hide it.
				blinkDrawCount++;
				
				if(blinkDrawCount %5==0)
					counter++;
				// Blink: skip drawing for part of every ten-count cycle
				if (counter % 10 == 7 ||counter % 10 == 8|| counter % 10 == 9 ) {

				} else {
					if (isFormationDefensive) {
						// Both bitmaps are centred on the screen using the offense bitmap's size.
						canvas.drawBitmap(defence, screenWidth / 2 - offense.getWidth() / 2,
								screenHeight / 2 - offense.getHeight() / 2,
								paint_team);
						
					} else {
						canvas.drawBitmap(offense, screenWidth / 2 - offense.getWidth() / 2,
								screenHeight / 2 - offense.getHeight() / 2,
								paint_team);
					}
				}
			}
		}
	}

	void setEnabled(boolean isEnabled_) {
		isEnabled = isEnabled_;
		// Resetting the counters when disabled makes the next enable start in the visible phase of
		// the blink.
		if (!isEnabled_) {
			counter=0;
			blinkDrawCount=0;
		}
	}

	/**
	 * Counts selected cells and stops at the fourth, disabling the window; fewer than four returns
	 * false and leaves it enabled.
	 */
	boolean isAllPlayerPositionSelected() {
		int value = 0;
		for (int i = 0; i <= divisionRectF.size() - 1; i++) {
			if (divisionRectF_boolean.get(i)) {
				value++;
				if (value == 4) {
					isEnabled = false;
					return true;
				}

			}
		}
		return false;

	}

	/**
	 * Same as the match check, but the training formation needs only two positions.
	 */
	boolean isAllPlayerPositionSelectedInTraining() {
		int value = 0;
		for (int i = 0; i <= divisionRectF.size() - 1; i++) {
			if (divisionRectF_boolean.get(i)) {
				value++;
				if (value == 2) {
					isEnabled = false;
					return true;
				}

			}
		}
		return false;

	}

	boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * Toggles the first cell that contains the point; a point outside every cell changes nothing.
	 * On deselect, playerposition1 is trimmed first, because its index comes from playerposition
	 * before that list changes.
	 */
	void whichRectTouched(PointF point_touch) {
		for (int i = 0; i <= divisionRectF.size() - 1; i++) {

			if (divisionRectF.get(i).contains(point_touch.x, point_touch.y)) {

				if (divisionRectF_boolean.get(i)) {
					divisionRectF_boolean.set(i, false);
					playerposition1.remove(playerposition.indexOf(i));
					playerposition.remove(playerposition.indexOf(i));
				} else {
					divisionRectF_boolean.set(i, true);
					playerposition.add(i);
					playerposition1.add(new PointF(divisionRectF.get(i)
							.centerX(), divisionRectF.get(i).centerY()));
				}
				break;
			}
		}

	}
	
	/**
	 * After recycling, neither bitmap may be drawn, so drawFormationWindow must not run again.
	 */
	public void recycleBitmaps(){
		offense.recycle();
		defence.recycle();
		
	}
	
	int value;
	
	
	/**
	 * Clears every selection but keeps the cell geometry, so the same window can be used again.
	 */
	void deinitialise(){
		for (int i = 0; i <= divisionRectF.size() - 1; i++) {
			divisionRectF_boolean.set(i, false);
		}
		playerposition1.clear();
		playerposition.clear();
		value=0;
	}
}
