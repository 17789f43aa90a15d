/*
 * Animates one player sprite. It loads a team's nine-frame sprite sets, with and without the ball,
 * and keeps copies rotated to the current heading in currentBitmapDrawn, which draw cycles
 * through. Movement is a target point plus a per-frame step: playerMoveToPoint sets both and picks
 * the rotation, and updateGameObjectCoodinates, called at the start of draw, steps the position.
 * On arrival it pops the head of pointsList and heads for the next point. Selection and
 * ball-in-air flags choose the sprite set and highlight, and the area getters derive hit boxes
 * from the boundary rect that draw refreshes every frame.
 */
package com.zenrarel.apps.touchfootball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class Player extends GameObject {
    /**
     * When isSelected is true the with-ball sprites and the highlight image are used, and
     * isFastRunner adds a badge drawn beneath the sprite.
     */
    boolean isSelected, isPlayerCalled, isFastRunner;
    /**
     * CurrentAbsoluteAngle is the rotation in degrees applied by the last changeBitmap, and the
     * fast-runner badge is rotated by the same angle.
     */
    int  TriggerTackle, CurrentAbsoluteAngle;
    /**
     * Holds the last direction code from GamePhysics other than -1, so it survives calls where no
     * direction is found.
     */
    int direction;
    boolean isUserControl;

    Bitmap drawntackleDplayer;
    Paint paint;
    /**
     * drawcounter is the frame index in 0..8, and maincounter counts draw calls to pace it.
     */
    private int drawcounter, maincounter;
    /**
     * Set when the player has arrived with no further point to head for, and draw then pins the
     * frame to index 3.
     */
    private boolean playeratHalt;
    /**
     * Per-frame step added to position while moving, also used as the arrival tolerance on each
     * axis.
     */
    PointF deltaSpeedPoint;
    /**
     * Current target, which may be the very same object as position (see the constructor and
     * setPosition), in which case the arrival test compares position with itself.
     */
    PointF newMovePoint;
    /**
     * Passed to GamePhysics.deltaSpeeds to size each step.
     */
    float SpeedConstant = 3;
    /**
     * Frames advance once every this many draw calls.
     */
    private int SpeedConstantforSprite = 2;

    /**
     * Makes arrival handling take effect only on a frame after it was set, see
     * updateGameObjectCoodinates.
     */
    boolean readytoRemove;
    long previousTouchTime;

    boolean isBallinAir, shouldPlayerMove, isStarPlayer, isPreviousPlayer, isCollisionEnabled;

    /**
     * Path still to walk, head first; playerMoveAlongPath replaces it with the caller's list
     * object.
     */
    CopyOnWriteArrayList<PointF> pointsList = new CopyOnWriteArrayList<PointF>();
    CopyOnWriteArrayList<PointF> tempPointsList = new CopyOnWriteArrayList<PointF>();

    int playerTeamBlue[] = {R.drawable.ny_nor01, R.drawable.ny_nor02, R.drawable.ny_nor03,
            R.drawable.ny_nor04, R.drawable.ny_nor05, R.drawable.ny_nor06, R.drawable.ny_nor07,
            R.drawable.ny_nor08, R.drawable.ny_nor09

    };

    int playerTeamBlack[] = {R.drawable.pb_nor01, R.drawable.pb_nor02, R.drawable.pb_nor03,
            R.drawable.pb_nor04, R.drawable.pb_nor05, R.drawable.pb_nor06, R.drawable.pb_nor07,
            R.drawable.pb_nor08, R.drawable.pb_nor009};

    // images with ball

    int playerTeamBlueWithBall[] = {R.drawable.ny_withball01, R.drawable.ny_withball02, R.drawable.ny_withball03,
            R.drawable.ny_withball04, R.drawable.ny_withball05, R.drawable.ny_withball06, R.drawable.ny_withball07,
            R.drawable.ny_withball08, R.drawable.ny_withball09

    };

    int playerTeamBlaclWithBall[] = {R.drawable.pb_withball01, R.drawable.pb_withball02, R.drawable.pb_withball03,
            R.drawable.pb_withball04, R.drawable.pb_withball05, R.drawable.pb_withball06, R.drawable.pb_withball07,
            R.drawable.pb_withball08, R.drawable.pb_withball09};

    /**
     * All three arrays are sized from playerTeamBlue, so each sprite set needs nine frames to
     * match; currentBitmapDrawn holds the rotated copies that draw uses.
     */
    Bitmap[] bitmap_withball = new Bitmap[playerTeamBlue.length],
            bitmap_withoutball_top = new Bitmap[playerTeamBlue.length],
            currentBitmapDrawn = new Bitmap[playerTeamBlue.length];

    /**
     * playerMatrix is scratch space for rotating sprites in changeBitmap, and fastRunnerMatrix
     * positions the badge in draw.
     */
    Matrix playerMatrix,fastRunnerMatrix;
    Bitmap bitmap_highlight,fastestRunner;
    /**
     * Read from the first frame once in the constructor and not refreshed when later rotations
     * change the frame size.
     */
    int width,height;

    public Player(Context context, int TeamColor, boolean isUser, int draWmode) {
        super(context, draWmode);
        isUserControl = isUser;
        isCollisionEnabled = true;
        playerMatrix = new Matrix();
        fastRunnerMatrix = new Matrix();

        // Team 1 loads the ny sets and starts at 135 degrees, team 2 loads the pb sets and starts
        // at 0 degrees.
        if (TeamColor == 1) {
            for (int i = 0; i <= playerTeamBlue.length - 1; i++) {
                bitmap_withoutball_top[i] = BitmapFactory.decodeResource(
                        mContext.getResources(), playerTeamBlue[i]);

                bitmap_withball[i] = BitmapFactory.decodeResource(
                        mContext.getResources(), playerTeamBlueWithBall[i]);
            }

            changeBitmap(bitmap_withoutball_top, 135);

        } else if (TeamColor == 2) {
            for (int i = 0; i <= playerTeamBlue.length - 1; i++) {
                bitmap_withoutball_top[i] = BitmapFactory.decodeResource(
                        mContext.getResources(), playerTeamBlack[i]);

                bitmap_withball[i] = BitmapFactory.decodeResource(
                        mContext.getResources(), playerTeamBlaclWithBall[i]);
            }

            changeBitmap(bitmap_withoutball_top, 0);
        }

        checkdrawMode(drawMode, currentBitmapDrawn[0]);

        // The step starts as a copy of the position coordinates rather than zero, and is replaced
        // on the first playerMoveToPoint.
        deltaSpeedPoint = new PointF();
        deltaSpeedPoint.x = position.x;
        deltaSpeedPoint.y = position.y;
        newMovePoint = new PointF();
        // newMovePoint becomes the same object as position, so with a nonzero step the player
        // counts as arrived and stays put until a target is set.
        newMovePoint = position;

        bitmap_highlight = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.character_highlight);
        fastestRunner= BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fastest_runner);
        setImageOffset();
        // These reflect the frame rotated by the starting angle, so for team 1's 135 degrees they
        // are the enlarged bounds of the rotated image.
        width = currentBitmapDrawn[0].getWidth();
        height = currentBitmapDrawn[0].getHeight();
    }

    /**
     * Sets the initial selection state and the matching sprite set.
     * @param isselected
     */
    void initialsetSelected(boolean isselected){

        // Unlike setSelected, this rebuilds the sprites whatever the previous state, so it also
        // applies when isSelected already matches.
        if (!isselected){

            changeBitmap(bitmap_withoutball_top, CurrentAbsoluteAngle);
            isBallinAir = false;
        } else {
            changeBitmap(bitmap_withball, CurrentAbsoluteAngle);
        }

        this.isSelected = isselected;
    }

    void setSelected(boolean selected) {

        // Sprites are rebuilt only when the selection actually changes, since each changeBitmap
        // allocates nine new rotated bitmaps.
        if (!selected && this.isSelected) {

            changeBitmap(bitmap_withoutball_top, CurrentAbsoluteAngle);
        } else if (selected && !this.isSelected) {

            changeBitmap(bitmap_withball, CurrentAbsoluteAngle);
        }

        // Deselecting always clears the ball-in-air flag, even when the player was already
        // deselected.
        if (!selected) {

            isBallinAir = false;
        }

        this.isSelected = selected;
    }

    void setSelected(boolean selected, boolean isBallinAir) {
        // The flag is stored first; while the ball is in the air a selected player shows the
        // without-ball sprites and is never switched to the with-ball set here, though isSelected
        // is still updated.
        this.isBallinAir = isBallinAir;

        if (isBallinAir) {
            if (this.isSelected) {
                changeBitmap(bitmap_withoutball_top, CurrentAbsoluteAngle);
            }
        } else if (!selected && this.isSelected) {

            changeBitmap(bitmap_withoutball_top, CurrentAbsoluteAngle);
        } else if (selected && !this.isSelected) {

            changeBitmap(bitmap_withball, CurrentAbsoluteAngle);
        }
        // If selected while the ball is in the air, isSelected becomes true without the with-ball
        // sprites; a later setSelected(true) then changes nothing, and only playerMoveToPoint or
        // initialsetSelected brings those sprites in.
        this.isSelected = selected;
    }

    void setPlayerCalled(boolean playerCalled) {

        this.isPlayerCalled = playerCalled;
    }

    /**
     * Each area getter builds a new square centered on boundaryRect, which draw recomputes every
     * frame; half-sizes are 30 here (60 by 60), 35 for radar, 5 for collision and 23 for imminent
     * collision.
     */
    public RectF gettouchArea() {
        return new RectF(
                (this.boundaryRect.centerX() - 30),
                (this.boundaryRect.centerY() - 30),
                (this.boundaryRect.centerX() + 30),
                (this.boundaryRect.centerY() + 30));
    }


    /**
     * Returns the live rect, not a copy, so callers see it change on the next draw.
     */
    public RectF getBoundaryArea() {
        return boundaryRect;
    }

    public RectF getRadarArea() {
        return new RectF(
                (this.boundaryRect.centerX() - 35),
                (this.boundaryRect.centerY() - 35),
                (this.boundaryRect.centerX() + 35),
                (this.boundaryRect.centerY() + 35));
    }

    public RectF getCollisionArea() {
        return new RectF(
                (this.boundaryRect.centerX() - 5),
                (this.boundaryRect.centerY() - 5),
                (this.boundaryRect.centerX() + 5),
                (this.boundaryRect.centerY() + 5));
    }

    /**
     * Area around the player's center used to detect an imminent collision.
     * @return
     */
    public RectF getCollisionImminentArea() {
        return new RectF((this.boundaryRect.centerX() - 23), (this.boundaryRect.centerY() - 23), (this.boundaryRect.centerX() + 23), (this.boundaryRect.centerY() + 23));

    }

    /**
     * Returns the PointF coordinates of the center of the collision area of the Player.
     * @return
     */
    public PointF getCollosionAreaCenter() {
        // Insets are equal on opposite sides, so the result equals boundaryRect's center; with a
        // frame width of 90 each side moves in by 30 and the midpoint is unchanged.
        RectF collosionarea = new RectF(
                (this.boundaryRect.left + this.currentBitmapDrawn[0].getWidth() / 3),
                (this.boundaryRect.top + this.currentBitmapDrawn[0].getHeight() / 3),
                (this.boundaryRect.right - this.currentBitmapDrawn[0].getWidth() / 3),
                (this.boundaryRect.bottom - this.currentBitmapDrawn[0].getHeight() / 3));

        return new PointF(collosionarea.centerX(), collosionarea.centerY());
    }

    /**
     * Same effect as setPlayerCalled, since both write isPlayerCalled.
     */
    public void isPlayerCalled(boolean isselected) {

        this.isPlayerCalled = isselected;
    }

    void setImageOffset() {

        Random r = new Random();

        // Random start frame in 0..8, so players created together do not show the same frame.
        this.drawcounter = r.nextInt(playerTeamBlue.length);
    }

    @Override
    public void setPosition(PointF location) {
        super.setPosition(location);

        // Re-aliasing newMovePoint to the new position drops any earlier target, and with a
        // nonzero step the next update counts the player as arrived.
        newMovePoint = position;
    }

    public void draw(Canvas canvas) {

        // Position is stepped before anything is drawn, so badge, highlight and sprite all use
        // this frame's position.
        updateGameObjectCoodinates();

       if(isFastRunner){

           // The badge is rotated about its own center by the player's angle, then translated so
           // that center sits on position; it is drawn first so the sprite covers it.
           fastRunnerMatrix.reset();
           fastRunnerMatrix.setRotate(CurrentAbsoluteAngle, (fastestRunner.getWidth()/2),(fastestRunner.getHeight()/2));
           fastRunnerMatrix.postTranslate(position.x-(fastestRunner.getWidth()/2), position.y-(fastestRunner.getHeight()/2));
           canvas.drawBitmap(fastestRunner , fastRunnerMatrix,null);

       }

       if (isSelected && !isBallinAir){

           // The highlight is centered on position and is hidden while the ball is in the air.
           canvas.drawBitmap(bitmap_highlight, (position.x -(bitmap_highlight.getWidth() / 2)), (position.y -(bitmap_highlight.getHeight() / 2)), null);
       }



        // Top-left is position minus offset, and the size comes from the frame index before it
        // advances below.
        boundaryRect.set(
                (position.x - offset.x),
                (position.y - offset.y),
                (position.x - offset.x + currentBitmapDrawn[drawcounter]
                        .getWidth()),
                (position.y - offset.y + currentBitmapDrawn[drawcounter]
                        .getHeight()));

        // With SpeedConstantforSprite at 2, drawcounter advances on every even maincounter and
        // wraps from 9 to 0, and maincounter resets once it passes 2 * 9 + 100 = 118.
        this.maincounter++;
        if (this.maincounter % SpeedConstantforSprite == 0) {

            this.drawcounter++;
        }
        if (drawcounter == playerTeamBlue.length) {

            drawcounter = 0;
        }
        if (this.maincounter > (SpeedConstantforSprite *playerTeamBlue.length)+100 ) {

            this.maincounter = 0;
        }
        if (playeratHalt)

        {
            // A halted player always shows frame 3, overriding the cycle, while maincounter keeps
            // counting.
            drawcounter = 3;
        }
        if (isplayerTackled) {
            // While tackled, the separate tackle bitmap is stretched into boundaryRect in place of
            // the animation frame.
            canvas.drawBitmap(this.drawntackleDplayer, null, boundaryRect,
                    null);

        } else {

            canvas.drawBitmap(this.currentBitmapDrawn[drawcounter], null,
                    boundaryRect, paint);
        }

    }

    private boolean isplayerTackled;


    public void updateGameObjectCoodinates() {

        // Arrived means x lies in the half-open range [target.x - |dx|, target.x + |dx|) or y lies
        // in the matching y range; for target x 100 and step 3, x from 97 up to but not including
        // 103 matches, and a zero step on an axis makes that axis's range empty.
        if ((position.x >= (newMovePoint.x - Math.abs(deltaSpeedPoint.x))&& position.x < (newMovePoint.x + Math.abs(deltaSpeedPoint.x)))
                || (position.y >= (newMovePoint.y - Math.abs(this.deltaSpeedPoint.y)) && position.y < (newMovePoint.y + Math.abs(this.deltaSpeedPoint.y)))) {

            // A frame that arrives with readytoRemove false only sets it, and the next frame pops;
            // a moving frame always sets it, so arrival straight after movement pops at once.
            if (readytoRemove){

                // Arriving ends the tackle state, so the tackle bitmap is no longer drawn.
                isplayerTackled = false;

                // The head is the point just reached, so it is removed before the new head becomes
                // the target; a path handed to a resting player therefore loses its first point
                // without being walked to.
                if (pointsList.size() > 0 && shouldPlayerMove) {
                    pointsList.remove(0);
                }
                readytoRemove = false;
                if (pointsList.size() > 0 && shouldPlayerMove) {

                    playerMoveToPoint(pointsList.get(0));
                    playeratHalt = false;

                } else {

                    // With nothing left, or shouldPlayerMove false, the player halts;
                    // readytoRemove is set again on the next frame, so the list is rechecked every
                    // other frame.
                    playeratHalt = true;

                }


            }else {

                readytoRemove = true;
            }
        } else {
            playeratHalt = false;
            // One step per call, so speed is measured per frame, not per unit of time.
            position.x += deltaSpeedPoint.x;
            position.y += deltaSpeedPoint.y;

            readytoRemove = true;
        }
    }

    /**
     * This function is supposed to push the player away from the current location when a
     * Tackle is played against it.
     */
    public void playerGotHitByTackle() {
        System.out.println("how many times is this called");
        // The direction code runs clockwise from TOP = 1, so RIGHT is 0 radians and each step is 45
        // degrees; screen y grows downward.
        double degree = Math.toRadians((GamePhysics.directionOfTravelforPlayer(position,
                newMovePoint) - GameObjectConstants.PLAYERANIMATION_RIGHT) * 45);
        int deltaX = 50, deltaY = 50;
        isplayerTackled = true;
        // ESTimating change in x and y for the player

        if (newMovePoint.x < position.x) {

            deltaX = -deltaX;

        }
        if (newMovePoint.y < position.y) {

            deltaY = -deltaY;

        }
        // getting a new point away from its location
        PointF newpointforPlayer = new PointF(
                position.x + (float) (50 * (Math.cos(degree))),
                position.y + (float) (50 * (Math.sin(degree))));
        // The target lies 50 px from position at the angle derived above; a direction equal to
        // RIGHT gives angle 0 and the target (x + 50, y), and isplayerTackled clears on arrival
        // there.
        playerMoveToPoint(newpointforPlayer);
    }



    /**
     * TempTesting method;
     * @return
     */
    public int getangle(){
        // Direction code from position toward the current target.
        return GamePhysics.directionOfTravelforPlayer(position ,newMovePoint);
    }

    /**
     * Temp Function for Tackle Play
     */
    public void playerGotHitByTackle1() {
        System.out.println("how many times is this called");

        // Same angle as playerGotHitByTackle, but the offset is subtracted, so the push goes the
        // opposite way: a RIGHT direction gives (x - 50, y).
        double degree = Math.toRadians((GamePhysics.directionOfTravelforPlayer(position,
                newMovePoint) - GameObjectConstants.PLAYERANIMATION_RIGHT) * 45);
        isplayerTackled = true;

        // getting a new point away from its location
        PointF newpointforPlayer = new PointF(
                position.x - (float) (50 * (Math.cos(degree))),
                position.y - (float) (50 * (Math.sin(degree))));
        playerMoveToPoint(newpointforPlayer);
    }

    /**
     * Temp Function for Tackle Play
     */
    public void playerGotHitByTackle1(int ndegree) {
        // The screen angle is 90 - ndegree and the offset is subtracted: ndegree 0 gives 90
        // degrees and the target (x, y - 50), 50 px up, while ndegree 90 gives 0 degrees and (x -
        // 50, y).
        double degree = Math.toRadians(90 - ndegree);
        isplayerTackled = true;

        // getting a new point away from its location
        PointF newpointforPlayer = new PointF(
                position.x - (float) (50 * (Math.cos(degree))),
                position.y - (float) (50 * (Math.sin(degree))));
        playerMoveToPoint(newpointforPlayer);
    }

    /**
     * Sets the point the player moves to, recomputes the per-frame speed
     * and picks the sprite rotation for the direction of travel.
     *
     * @param point
     */
    public void playerMoveToPoint(PointF point) {
        // The caller's PointF is kept by reference, so a later change to that object moves the
        // target.
        newMovePoint = point; // assigns the new Point .
        // The step is recomputed from the current position, so calling this mid-walk retargets at
        // once.
        deltaSpeedPoint = GamePhysics.deltaSpeeds(position, newMovePoint,
                SpeedConstant);


        /*
         * UpdateGameobject coordinate method will use this point to update.
		 */

        if (GamePhysics.directionOfTravelforPlayer(position, newMovePoint) != -1) {

            // A result of -1 leaves the previous direction, and with it the previous rotation
            // below, in place.
            direction = GamePhysics
                    .directionOfTravelforPlayer(position, newMovePoint);
        }

            // set different bitmap according to the direction
        if (!isSelected) {

            // Headings map clockwise in 45-degree steps from TOP at 0 (TOPRIGHT 45, RIGHT 90,
            // BOTTOMRIGHT 135, BOTTOM 180, BOTTOMLEFT 225, LEFT 270, TOPLEFT 315); every call
            // rebuilds all nine frames even when the heading is unchanged.
            if (direction == GameObjectConstants.PLAYERANIMATION_TOP ) {

                changeBitmap(bitmap_withoutball_top, 0);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_BOTTOM ) {

                changeBitmap(bitmap_withoutball_top, 180);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_LEFT ) {

                changeBitmap(bitmap_withoutball_top, 270);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_RIGHT ) {

                changeBitmap(bitmap_withoutball_top, 90);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_TOPLEFT ) {

                changeBitmap(bitmap_withoutball_top, 315);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_TOPRIGHT ) {

                changeBitmap(bitmap_withoutball_top, 45);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_BOTTOMLEFT ) {

                changeBitmap(bitmap_withoutball_top, 225);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_BOTTOMRIGHT) {

                changeBitmap(bitmap_withoutball_top, 135);
            }

        } else {

            // The with-ball set uses the same angle table; isSelected alone picks the set,
            // whatever isBallinAir says.
            if (direction == GameObjectConstants.PLAYERANIMATION_TOP ) {

                changeBitmap(bitmap_withball, 0);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_BOTTOM) {

                changeBitmap(bitmap_withball, 180);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_LEFT ) {

                changeBitmap(bitmap_withball, 270);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_RIGHT ) {

                changeBitmap(bitmap_withball, 90);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_TOPLEFT ) {

                changeBitmap(bitmap_withball, 315);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_TOPRIGHT ) {

                changeBitmap(bitmap_withball, 45);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_BOTTOMLEFT ) {

                changeBitmap(bitmap_withball, 225);
            } else if (direction == GameObjectConstants.PLAYERANIMATION_BOTTOMRIGHT ) {

                changeBitmap(bitmap_withball, 135);
            }

        }
    }

    public void playerMoveAlongPath(CopyOnWriteArrayList<PointF> playersPathPoints) {

        // The list object is stored, not copied, so pops in updateGameObjectCoodinates also shrink
        // the caller's list; walking starts at the next arrival handling.
        this.pointsList = playersPathPoints;

    }

    // ChangeImage here .
    void changeBitmap(Bitmap[] changebitmap, int degree) {

        this.CurrentAbsoluteAngle = degree;

        playerMatrix.setRotate(degree);

        for (int i = 0; i <= playerTeamBlue.length - 1; i++) {

            // createBitmap sizes each new bitmap to the rotated bounds, so 45-degree headings give
            // larger frames than 0 or 90.
            this.currentBitmapDrawn[i] = Bitmap.createBitmap(changebitmap[i], 0, 0,
                    changebitmap[i].getWidth(),
                    changebitmap[i].getHeight(), playerMatrix, true);
        }

        playerMatrix.setRotate(0.0f);
        playerMatrix.setRotate(degree + 180);
        playerMatrix.setRotate(0.0f);
        // checkdrawMode receives the new first frame, so it must follow the loop.
        checkdrawMode(drawMode, currentBitmapDrawn[0]);
    }
    
    public void recycleBitmaps() {

        // draw uses the highlight and badge bitmaps released here, so it must not run after this
        // call.
        for (Bitmap bitmap: bitmap_withball) {

            bitmap.recycle();
        }

        for (Bitmap bitmap: bitmap_withoutball_top) {

            bitmap.recycle();
        }

        bitmap_highlight.recycle();
        fastestRunner.recycle();
    }

}
