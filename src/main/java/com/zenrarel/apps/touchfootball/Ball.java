package com.zenrarel.apps.touchfootball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Ball sprite with 12 animation frames in four orientations. Each draw moves position by
 * deltaSpeedPoint toward newMovePoint.
 */
public class Ball extends GameObject {
	private int SpeedConstant = 15;
	int[] bitMap_Integers = {R.drawable.ball_01,R.drawable.ball_02,R.drawable.ball_03,R.drawable.ball_04,R.drawable.ball_05
			,R.drawable.ball_06,R.drawable.ball_07,R.drawable.ball_08,R.drawable.ball_09,R.drawable.ball_10,R.drawable.ball_11,R.drawable.ball_12};
	Matrix matrix = new Matrix(),matrix1 = new Matrix(),matrix2 = new Matrix();
	Bitmap[] bitmap_vertical = new Bitmap[bitMap_Integers.length];
	Bitmap[] bitmap_horizontal = new Bitmap[bitMap_Integers.length];
	Bitmap[] bitmap_leftdiagonal = new Bitmap[bitMap_Integers.length];
	Bitmap[] bitmap_rightdiagonal = new Bitmap[bitMap_Integers.length];
	Bitmap[] currentBitmapDrawn;
	
	PointF deltaSpeedPoint,newMovePoint;
	private int drawcounter;
	boolean isUpdating,lastUpdateDone,extraUpdateFinished,ballAtHalt,readytoRemove;
	boolean ballnotinPlayersHand;

	public Ball(Context mContext, int drawMode) {
		super(mContext, drawMode);		
			
		// The source images are vertical. 45 degrees gives the right-diagonal set, 90 the
		// horizontal set and 135 the left-diagonal set.
		matrix.postRotate(45);
		matrix1.postRotate(90);
		matrix2.postRotate(135);

		for(int i=0;i<=bitMap_Integers.length-1;i++)
		{
			//decode vertical ball bitmaps
			bitmap_vertical[i] = BitmapFactory.decodeResource(this.mContext.getResources(),bitMap_Integers[i]);
			// Each frame is held as four bitmaps, the source plus three rotated copies, 48 in all.
			// recycleBitmaps frees them.
			bitmap_horizontal[i] = Bitmap.createBitmap(bitmap_vertical[i], 0, 0,bitmap_vertical[i].getWidth(),bitmap_vertical[i].getHeight(), matrix1, true);
			//left to right
			bitmap_leftdiagonal[i] = Bitmap.createBitmap(bitmap_vertical[i], 0, 0,bitmap_vertical[i].getWidth(),bitmap_vertical[i].getHeight(), matrix2, true);
			//left to right
			bitmap_rightdiagonal[i] = Bitmap.createBitmap(bitmap_vertical[i], 0, 0,bitmap_vertical[i].getWidth(),bitmap_vertical[i].getHeight(), matrix, true);

		}
		//by default right diagonal image is set which is not released here.
		//if not set will crash on getWidth() at draw phase
		currentBitmapDrawn = bitmap_rightdiagonal;

		checkdrawMode(this.drawMode,currentBitmapDrawn[0]);
		// The matrices are only needed while the rotated frames are built.
		matrix = null;matrix1 = null; matrix2 = null;
		System.gc();
		deltaSpeedPoint = new PointF();
		// The new PointF is dropped at once. newMovePoint now refers to the same object as
		// position, so it follows position until a pass sets a new target.
		newMovePoint = new PointF(); newMovePoint = position;

	}
	public RectF getCollisionArea() {
		return boundaryRect;
	}

	public PointF getCollosionAreaCenter() {
		//returns center of collision area
		return new PointF(boundaryRect.centerX(),boundaryRect.centerY());
	}

	void changeBitmap(Bitmap[] changeBitmap)
	{//no need to relealse current bitmap as it need not be used. it referencing already existing bitmap array.
		currentBitmapDrawn = changeBitmap;		
		checkdrawMode(drawMode,currentBitmapDrawn[0]);

	}

	public void draw(Canvas canvas) {

		// Position is moved before the bounds are set, so the rectangle matches this frame's move.
		updateGameObjectCoodinates();

		boundaryRect.set(position.x - offset.x, position.y - offset.y,
				position.x - offset.x + currentBitmapDrawn[drawcounter].getWidth(),
				position.y - offset.y + currentBitmapDrawn[drawcounter].getHeight());

		// A ball in a player's hand is not drawn, but its bounds and frame still update, so
		// getCollisionArea stays current.
		if(ballnotinPlayersHand)
		{
			canvas.drawBitmap(currentBitmapDrawn[drawcounter], null, boundaryRect, null);
		}

		// The frame advances on every draw and wraps from 11 to 0. At halt it is pinned to index 5
		// after the wrap.
		drawcounter++;
		if(drawcounter==bitMap_Integers.length)
		{
			drawcounter=0;
		}
		//if ball is at halt on top it must be in set to 0 pos.
		if(ballAtHalt)		
		{
			drawcounter = 5;//as this 5th index in array is matching ball rotation at halt position.
		}

	}
	/**
	 * this function is called ... when player passes the ball
	 */
	public void playerMoveToPoint(PointF passPoint)
	{
		newMovePoint = passPoint;		
		deltaSpeedPoint = GamePhysics.deltaSpeeds(position, newMovePoint, SpeedConstant);
		ballAtHalt=false;

		// Direction codes are 1 horizontal, 2 vertical, 3 left diagonal and 4 right diagonal. Any
		// other code keeps the current frames.
		int directionofmovement = GamePhysics.directionOfTravel(position, newMovePoint);	

		if(directionofmovement==GameObjectConstants.ANIMATION_HORIZONTAL)
		{
			changeBitmap(bitmap_horizontal);
		}
		else if(directionofmovement==GameObjectConstants.ANIMATION_VERTICAL)
		{
			changeBitmap(bitmap_vertical);
		}
		else if(directionofmovement==GameObjectConstants.ANIMATION_LEFTDIAGONAL)//leftdiagonal
		{
			changeBitmap(bitmap_leftdiagonal);		
		}
		else if(directionofmovement==GameObjectConstants.ANIMATION_RIGHTDIAGONAL)//rightdiagonal
		{
			changeBitmap(bitmap_rightdiagonal);		
		}

	}
	/**
	 * 
	 * changes position of ball
	 */
	public void playerMoveToPoint(PointF from,PointF passPoint)
	{
		newMovePoint = passPoint;
		// position now refers to the caller's PointF, so later moves also change the caller's
		// object.
		position = from;
		ballAtHalt=false;
		deltaSpeedPoint = GamePhysics.deltaSpeeds(position, newMovePoint, SpeedConstant);

		int directionofmovement = GamePhysics.directionOfTravel(from, passPoint);	

		if(directionofmovement==GameObjectConstants.ANIMATION_HORIZONTAL)
		{
			changeBitmap(bitmap_horizontal);
		}
		else if(directionofmovement==GameObjectConstants.ANIMATION_VERTICAL)
		{
			changeBitmap(bitmap_vertical);
		}
		else if(directionofmovement==GameObjectConstants.ANIMATION_LEFTDIAGONAL)//leftdiagonal
		{
			changeBitmap(bitmap_leftdiagonal);		
		}
		else if(directionofmovement==GameObjectConstants.ANIMATION_RIGHTDIAGONAL)//rightdiagonal
		{
			changeBitmap(bitmap_rightdiagonal);		
		}

	}



	/**
	 * The ball counts as arrived when x or y lies within one step of the target, in a half-open
	 * range. Example: target x 100 with dx 15 means x in [85,115).
	 */
	private void updateGameObjectCoodinates() {
		//in case position crosses to new coordinates recieved
		//also times diff will vary after meassuring does not move ball equals to the line itself.

		if( (position.x >=  newMovePoint.x - Math.abs(deltaSpeedPoint.x)    && position.x < newMovePoint.x + Math.abs(deltaSpeedPoint.x)) ||
				((position.y >= newMovePoint.y - Math.abs(deltaSpeedPoint.y) && position.y < newMovePoint.y + Math.abs(deltaSpeedPoint.y)))
				|| ballAtHalt 
				)	
		{
			// On arrival the ball takes one more step and then halts. extraUpdateFinished stops
			// that step from repeating until movement resumes.
			if(ballAtHalt==false&&extraUpdateFinished==false)
			{
				//Position change 
				position.x = position.x + deltaSpeedPoint.x;
				position.y = position.y + deltaSpeedPoint.y;
				extraUpdateFinished=true;
			}
			// Once ballAtHalt is set the condition stays true, so the ball stays halted until
			// playerMoveToPoint clears the flag.
			ballAtHalt = true;
		}
		else
		{
			ballAtHalt=false;
			//Position change 
			position.x = position.x + deltaSpeedPoint.x;
			position.y = position.y + deltaSpeedPoint.y;
			extraUpdateFinished=false;
		}
			
	}
	@Override
	public void setPosition(PointF position) {			
		super.setPosition(position);
		// Resetting the target to the new position drops any earlier pass target.
		newMovePoint = this.position;
	}
	/**
	 * Drawing a recycled Bitmap throws, so draw must not be called after this.
	 */
	public void recycleBitmaps(){
		for(int i=0;i<=bitMap_Integers.length-1;i++)
		{
			bitmap_horizontal[i].recycle();
			bitmap_vertical[i].recycle();
			bitmap_leftdiagonal[i].recycle();
			bitmap_rightdiagonal[i].recycle();	
		}	
	}
}
