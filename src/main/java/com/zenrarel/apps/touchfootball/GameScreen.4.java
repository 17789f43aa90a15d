package com.zenrarel.apps.touchfootball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

public class GameScreen extends TFGameSurfaceActivity{

	private Player[] player_UserControlled;
	private Player[] player_ComputerControlled;
	private Ball ball;
	private TeamFormation formationWindow;
	private int formationRectangleOffset;
	private Paint paint_white,paint_team,paint_yellow;
	Paint paint_button,paint_black;
	private boolean isReadytoDrawPath;
	String [] MessageList=null;
	private int movementCounter,playerno_readytoMarch;
	float tenYardsInPixels;
	private boolean animateTextValue,isUserTeamChance,isUserTeamLeft,doesUserTeamHasBall,isnotfirstText;
	private boolean ballBeingPassed;
	private int textListCounter,ballPassCounter,initailisePracticeCounter,turnsLeft,GameMessageCounter;
	private int animateTextinnerCounter,freezeposi,radiuscounter,ballPassedToPlayer,whohasBall;
	private boolean ballSuccessfullyPassed;
	private Player previous_Player;
	private Paint paint_score,paint_time;
	private boolean lengthexceeded;
	Bitmap timeAndTurnbg,turnSymbol;
	private int turnsLeftX,turnsLeftY,turnSymbolX,turnSymbolY,turnTextX,turnTextY,alpha=0;
	private boolean increaseAlpha=true;
	private Paint paint_orange,paint_alpha;
	Paint textPaint1,strokePaint1;
	int timeX,timeY;
	private Bitmap tutorialImage,btnrectimage,btn_finish;
	Path path,firstDownPath;
	private Rect  buttonRectnext,startButtonRect;
	private float scaleX,scaleY;
	private Bitmap startButton[];
	private int extradelaycounter;
	private int strtispressed;
	private boolean passingGameMsg;
	boolean []isMessageListPauseNeeded;

	private boolean ballInterceptedByUser,ballInterceptedByComputer;
	public static boolean isUserTeamBlue;
	private Ground ground;
	private Integer whrandplayer;
	private double interceptionTimer;
	private int startAtYards,yardsCoveredFromTouchdown,yardsGained;
	private boolean firstDownAchieved;
	private InterceptionAnim interceptionAnim;
	private int AFTERWHISTLEcounter;
	private int TOUCHAnimCounter;
	private int touchdownpracticeCounter;
	private Rect buttonRect;




	@Override
	public void onDrawNEW(Canvas canvas) {
		super.onDrawNEW(canvas);

		// Nothing is drawn while the back press flag is set.
		if (!Global.isBackPressed) {

			// GAMEMODE 5 is the practice tutorial, driven only by textListCounter. Every other
			// mode is drawn by Global.GAMESTATE.
			if(Global.GAMEMODE==5)
			{
				ground.drawGround(canvas);

				// Steps 0-3, 6 and 7 show no button. Step 12 shows the finish image and every
				// other step the next image.
				if(textListCounter==0||textListCounter==1||textListCounter==2||textListCounter==3||textListCounter==6||textListCounter==7)
				{


				}else {
					if (textListCounter == 12) {
						canvas.drawBitmap(btn_finish, null, buttonRectnext, null);
					}else {

						canvas.drawBitmap(btnrectimage, null, buttonRectnext, null);
					}
				}


				animateText(""+MessageList[textListCounter], canvas);
				if(!animateTextValue)
				{
					// Steps with a pause flag wait here until their own branch clears the flag
					// (steps 2, 3 and 6).
					if(!isMessageListPauseNeeded[textListCounter])
					{
						extradelaycounter++;

						// Once a message has finished animating and this step needs no pause, the
						// next message starts 20 frames later. The text animation fields are reset
						// so it plays from its first character.
						if(extradelaycounter%20==0)
						{
							if(isnotfirstText)
							{
								textListCounter++;	lengthexceeded=false;freezeposi=0;animateTextinnerCounter=0;
							}


							animateTextValue=true;
						}
					}


				}



				// Each practice step does its one-time setup only on the frame where
				// initailisePracticeCounter equals 1.
				if(textListCounter==0)
				{
					initailisePracticeCounter++;
					formationWindow.showOffenseAndDefense=false;
					if(initailisePracticeCounter==1)
					{
						formationRectangleOffset=1;
					}
				}
				else if(textListCounter==1)
				{
					initailisePracticeCounter++;

					if(initailisePracticeCounter==1)
					{
						formationRectangleOffset=1;
						formationWindow.showOffenseAndDefense=false;
						formationWindow.setUpUserFormation(formationRectangleOffset);
					}

					formationWindow.drawFormationWindow(canvas,paint_white,paint_team);


					if(formationWindow.playerposition1.size()!= 0)
					{
						player_UserControlled[0].draw(canvas);
					}

				}
				else if (textListCounter==2) {
					initailisePracticeCounter++;


					if(initailisePracticeCounter==1)
					{
						formationWindow.setEnabled(false);
					}
					// After more than 5 movement counts the tutorial may move on.
					if(movementCounter>5)
					{

						isMessageListPauseNeeded[textListCounter]=false;
					}

					// Each path segment is drawn three times, offset by (0,0), (+1,+1) and
					// (-1,-1), to thicken the line. A failing segment is logged and skipped so the
					// rest of the frame still draws.
					for(int i=1;i<=player_UserControlled[playerno_readytoMarch].pointsList.size()-1;i++)
					{
						try{

							if(i<player_UserControlled[playerno_readytoMarch].pointsList.size())
							{
								canvas.drawLine(player_UserControlled[playerno_readytoMarch].pointsList.get(i-1).x, player_UserControlled[playerno_readytoMarch].pointsList.get(i-1).y, player_UserControlled[playerno_readytoMarch].pointsList.get(i).x, player_UserControlled[playerno_readytoMarch].pointsList.get(i).y, paint_white);

								canvas.drawLine(player_UserControlled[playerno_readytoMarch].pointsList.get(i-1).x +1, player_UserControlled[playerno_readytoMarch].pointsList.get(i-1).y +1, player_UserControlled[playerno_readytoMarch].pointsList.get(i).x+1, player_UserControlled[playerno_readytoMarch].pointsList.get(i).y+1, paint_white);

								canvas.drawLine(player_UserControlled[playerno_readytoMarch].pointsList.get(i-1).x -1, player_UserControlled[playerno_readytoMarch].pointsList.get(i-1).y -1, player_UserControlled[playerno_readytoMarch].pointsList.get(i).x -1, player_UserControlled[playerno_readytoMarch].pointsList.get(i).y -1, paint_white);

							}
						}catch(Exception e)	{
							e.printStackTrace();

							Log.e("Football", "EXCEPTION!");

							Log.e("Football", "value of i: " + i);
							Log.e("Football", "Value of playerno_readytoMarch: " +playerno_readytoMarch);
							Log.e("Football", "Size of player_userControlled: " +player_UserControlled.length);
							Log.e("Football", "Size of pointsList: " +player_UserControlled[playerno_readytoMarch].pointsList.size());

						}

					}


					player_UserControlled[0].draw(canvas);
				}
				else if (textListCounter==3) {
					initailisePracticeCounter++;

					if(initailisePracticeCounter==1)
					{
						isReadytoDrawPath=false;

						formationWindow.deinitialise();
						formationWindow.setEnabled(true);
						formationRectangleOffset=1;
						formationWindow.showOffenseAndDefense=false;
						formationWindow.setUpUserFormation(formationRectangleOffset);
						player_UserControlled[0].CurrentAbsoluteAngle =90;
						player_UserControlled[1].CurrentAbsoluteAngle =90;
						player_UserControlled[0].pointsList.clear();
						player_UserControlled[1].pointsList.clear();
					}


					formationWindow.drawFormationWindow(canvas,paint_white,paint_team);

					if(formationWindow.playerposition1.size()!= 0)
					{
						for(int i=0;i<=formationWindow.playerposition1.size()-1;i++)
						{
							if(i<2)
							{
								player_UserControlled[i].draw(canvas);
							}

						}
					}


					// Step 3 ends once both players have been placed.
					if(formationWindow.playerposition1.size()==1)
					{
						player_UserControlled[0].draw(canvas);
					}
					else if(formationWindow.playerposition1.size()==2)
					{
						player_UserControlled[0].draw(canvas);
						player_UserControlled[1].draw(canvas);

						isMessageListPauseNeeded[textListCounter]=false;
					}

				}
				else if (textListCounter==4) {
					initailisePracticeCounter++;
					if(initailisePracticeCounter==1)
					{
						generalsetPlayerSelected();
					}
					// radiuscounter cycles 1..25, giving a pulsing circle at alpha 120 of 255
					// around the player to select.
					radiuscounter++;
					if(radiuscounter>25)
					{
						radiuscounter=1;
					}

					formationWindow.drawFormationWindow(canvas,paint_white,paint_team);


					paint_black.setAlpha(120);
					canvas.drawCircle(player_UserControlled[0].position.x,player_UserControlled[0].position.y, radiuscounter, paint_black);

					player_UserControlled[0].draw(canvas);
					player_UserControlled[1].draw(canvas);


				}
				else if (textListCounter==5) {
					initailisePracticeCounter++;
					if(initailisePracticeCounter==1)
					{
						generalsetPlayerSelected();
					}
					radiuscounter++;
					if(radiuscounter>25)
					{
						radiuscounter=1;
					}

					formationWindow.drawFormationWindow(canvas,paint_white,paint_team);


					paint_black.setAlpha(120);
					canvas.drawCircle(player_UserControlled[1].position.x,player_UserControlled[1].position.y, radiuscounter, paint_black);

					player_UserControlled[0].draw(canvas);
					player_UserControlled[1].draw(canvas);



				}else if(textListCounter==6)
				{

					initailisePracticeCounter++;

					if(initailisePracticeCounter==1)
					{
						player_UserControlled[0].CurrentAbsoluteAngle =90;
						player_UserControlled[1].CurrentAbsoluteAngle =90;
						player_UserControlled[0].pointsList.clear();
						player_UserControlled[1].pointsList.clear();
						formationWindow.setEnabled(false);

					}




					// Indices 0 to 3 assume at least four user and computer players.
					for (int count=0;count<=3;count++) {
						if(player_UserControlled[count].pointsList.size() != 0)
						{
							for(int i=1;i<=player_UserControlled[count].pointsList.size()-1;i++)
							{


								if(i<player_UserControlled[count].pointsList.size())
								{
									try{

										// The ball carrier's route is drawn yellow and all others
										// white.
										if(count==whohasBall&&doesUserTeamHasBall)

										{
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x, player_UserControlled[count].pointsList.get(i-1).y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_yellow);
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x -1, player_UserControlled[count].pointsList.get(i-1).y -1, player_UserControlled[count].pointsList.get(i).x-1, player_UserControlled[count].pointsList.get(i).y-1, paint_yellow);
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x +1, player_UserControlled[count].pointsList.get(i-1).y +1, player_UserControlled[count].pointsList.get(i).x+1, player_UserControlled[count].pointsList.get(i).y+1, paint_yellow);

										}else {
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x, player_UserControlled[count].pointsList.get(i-1).y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_white);
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x -1, player_UserControlled[count].pointsList.get(i-1).y -1, player_UserControlled[count].pointsList.get(i).x -1, player_UserControlled[count].pointsList.get(i).y -1, paint_white);
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x +1, player_UserControlled[count].pointsList.get(i-1).y +1, player_UserControlled[count].pointsList.get(i).x +1, player_UserControlled[count].pointsList.get(i).y +1, paint_white);

										}

									}catch(Exception e){
										e.printStackTrace();

										Log.e("Football", "EXCEPTION!");
										Log.e("Football", "value of i: " + i);
										Log.e("Football", "Value of count: " + count);
										Log.e("Football", "Size of player_userControlled: " +player_UserControlled.length);
										Log.e("Football", "Size of pointsList: " +player_UserControlled[count].pointsList.size());

									}

								}




							}
						}

					}

					if(ball.ballnotinPlayersHand)
					{
						for (int i=0;i<=3;i++) {
							if(player_UserControlled[i].isSelected)
							{
								player_UserControlled[i].setSelected(true,ball.ballnotinPlayersHand);
							}
							if(player_ComputerControlled[i].isSelected)
							{
								player_ComputerControlled[i].setSelected(true,ball.ballnotinPlayersHand);
							}
							if (RectF.intersects(player_UserControlled[i].getCollisionArea(), ball.getCollisionArea())) {

								if(!player_UserControlled[i].isSelected)
								{
									ball.ballnotinPlayersHand=false;
									if(doesUserTeamHasBall)
									{
										player_UserControlled[whohasBall].setSelected(false);
									}
									else
									{
										player_ComputerControlled[whohasBall].setSelected(false);
									}


									// In practice, an interception needs the computer's chance, an
									// enabled computer player, and no overlap with the current
									// computer carrier. A hand-off from a touching player is
									// therefore not an interception.
									if (!isUserTeamChance&&player_ComputerControlled[i].isCollisionEnabled&&!RectF.intersects(player_UserControlled[i].getCollisionArea(), player_ComputerControlled[whohasBall].getCollisionArea())) {
										ballInterceptedByUser = true;
									}
									doesUserTeamHasBall=true;
									whohasBall=i;
									player_UserControlled[i].setSelected(true);
									playAudio(R.raw.catchball);
									ballPassCounter++;

									// The step is released on the second catch, not on the first
									// one.
									if(ballPassCounter>1)
									{
										ballSuccessfullyPassed=true;

									}
									previous_Player=player_UserControlled[i];
									if (ballInterceptedByUser) {
										interceptionTimer = System.currentTimeMillis();
										isUserTeamChance = !isUserTeamChance;
										turnsLeft = 4;
										if (Global.GAMEMODE == 3) {

											interceptionAnim.setRunning = true;
										} else if (Global.GAMEMODE == 4) {
											passGameMessage(4);
										}
									}
								}

							}
						}
					}
					else{

						// A held ball follows its carrier each frame.
						if(doesUserTeamHasBall)
						{
							ball.playerMoveToPoint(player_UserControlled[whohasBall].position);
						}
						else {
							ball.playerMoveToPoint(player_ComputerControlled[whohasBall].position);

						}



					}


					player_UserControlled[0].draw(canvas);
					player_UserControlled[1].draw(canvas);
					ball.draw(canvas);
					if(ballSuccessfullyPassed)
					{
						isMessageListPauseNeeded[textListCounter]=false;

					}


				}
				else if(textListCounter==7)
				{
					initailisePracticeCounter++;
					if(initailisePracticeCounter==1)
					{


						isReadytoDrawPath=false;
						player_UserControlled[0].CurrentAbsoluteAngle =90;
						player_UserControlled[1].CurrentAbsoluteAngle =90;
						player_UserControlled[0].pointsList.clear();
						player_UserControlled[1].pointsList.clear();
						formationWindow.setEnabled(true);
						formationWindow.deinitialise();
					}

					formationWindow.drawFormationWindow(canvas,paint_white,paint_team);

					if(formationWindow.playerposition1.size()!= 0)
					{
						for(int i=0;i<=formationWindow.playerposition1.size()-1;i++)
						{
							player_UserControlled[i].draw(canvas);
						}
					}

				}
				else if(textListCounter==8)
				{
					initailisePracticeCounter++;

					if(initailisePracticeCounter==1)
					{
						formationWindow.setEnabled(false);
					}
					// alpha climbs by 20 up to 220, then falls by 20 to 20 and repeats. From 0 it
					// takes 11 frames to reach 220.
					if(increaseAlpha)
					{
						if(alpha<220)
						{
							alpha=alpha+20;
						}
						else {
							increaseAlpha=false;
						}
					}else {
						if(alpha>=40)
						{
							alpha=alpha-20;
						}
						else {
							increaseAlpha=true;
						}
					}

					paint_score.setAlpha(alpha);
					paint_time.setAlpha(alpha);
					canvas.drawBitmap(timeAndTurnbg, mainWidth - timeAndTurnbg.getWidth(), 2, paint_score);
					canvas.drawBitmap(timeAndTurnbg, turnsLeftX, turnsLeftY, paint_score);
					canvas.drawBitmap(turnSymbol, turnSymbolX, turnSymbolY, paint_score);
					// The turn count, clock and quarter are fixed sample values for the tutorial.
					canvas.drawText("3", turnTextX, turnTextY, paint_score);
					canvas.drawText("0:40", timeX, timeY, paint_time);
					canvas.drawText("Q1", timeX+33, timeY+7, paint_score);

					for (Player players : player_UserControlled) {
						players.draw(canvas);
					}


				}else if(textListCounter==9)

				{
					initailisePracticeCounter++;

					if(initailisePracticeCounter==1)
					{

						// The carrier runs 5 px past the orange line at 4 × tenYardsInPixels.
						// FIRST DOWN appears once he crosses it.
						player_UserControlled[whohasBall].playerMoveToPoint(new PointF(tenYardsInPixels*4+5, player_UserControlled[whohasBall].position.y));
					}

					canvas.drawLine(tenYardsInPixels*4,0,tenYardsInPixels*4,mainHeight, paint_orange);
					if(player_UserControlled[whohasBall].position.x>=tenYardsInPixels*4)
					{
						if(increaseAlpha)
						{
							if(alpha<220)
							{
								alpha=alpha+20;
							}
							else {
								increaseAlpha=false;
							}
						}else {
							if(alpha>=40)
							{
								alpha=alpha-20;
							}
							else {
								increaseAlpha=true;
							}
						}
						textPaint1.setAlpha(alpha);
						canvas.drawTextOnPath("FIRST DOWN", firstDownPath, 0, 0, textPaint1);
					}

					for (Player players : player_UserControlled) {
						players.draw(canvas);
					}



				}else if(textListCounter==10)
				{
					initailisePracticeCounter++;

					if(initailisePracticeCounter==1)
					{
						formationWindow.setEnabled(true);
						formationRectangleOffset = 2;
						formationWindow.setUpUserFormation(formationRectangleOffset);

						for(int i=0;i<4;i++)
						{

							if(whohasBall!=i)
							{
								// Everyone except the carrier moves ten yards right. The new line
								// is drawn at 5 × tenYardsInPixels.
								player_UserControlled[i].playerMoveToPoint(new PointF(player_UserControlled[i].position.x+tenYardsInPixels, player_UserControlled[i].position.y));

							}

						}

					}
					if(increaseAlpha)
					{
						if(alpha<220)
						{
							alpha=alpha+20;
						}
						else {
							increaseAlpha=false;
						}
					}else {
						if(alpha>=40)
						{
							alpha=alpha-20;
						}
						else {
							increaseAlpha=true;
						}
					}

					paint_orange.setAlpha(alpha);
					paint_score.setAlpha(alpha);
					formationWindow.drawFormationWindow(canvas, paint_white, paint_team);
					canvas.drawBitmap(timeAndTurnbg, turnsLeftX, turnsLeftY, paint_score);
					canvas.drawBitmap(turnSymbol, turnSymbolX, turnSymbolY, paint_score);
					canvas.drawText("3", turnTextX, turnTextY, paint_score);

					canvas.drawLine(tenYardsInPixels*5,0,tenYardsInPixels*5,mainHeight, paint_orange);



					for (Player players : player_UserControlled) {
						players.draw(canvas);
					}

				}else if(textListCounter==11)

				{
					initailisePracticeCounter++;


					if(initailisePracticeCounter==1)
					{
						formationWindow.setEnabled(false);
						// The carrier runs 5 px past the right touchdown value.
						player_UserControlled[whohasBall].playerMoveToPoint(new PointF(ground.getRightTouchdownValue()+5, player_UserControlled[whohasBall].position.y));
					}

					touchdownpracticeCounter++;
					// TOUCHDOWN shows on counts 6 to 10 of each 10-frame cycle, once player 0 is
					// past the touchdown value. The stroke is drawn first so the fill sits on top.
					if(touchdownpracticeCounter>5)
					{
						if(player_UserControlled[0].position.x>(ground.rightTouchDownValue))
						{
							canvas.drawTextOnPath("TOUCHDOWN", path, 0, 0, strokePaint1);
							canvas.drawTextOnPath("TOUCHDOWN", path, 0, 0, textPaint1);
						}

					}
					if(touchdownpracticeCounter==10)
					{
						touchdownpracticeCounter=0;
					}
					// Restores full opacity after step 9 pulsed textPaint1.
					textPaint1.setAlpha(255);





					for (Player players : player_UserControlled) {
						players.draw(canvas);
					}
				}
				else if(textListCounter==12)
				{

					Global.showInterstitialAds=true;

				}


			}
			else if (Global.GAMESTATE == 1) {
				ground.drawGround(canvas);
				// Yardage is cleared every frame while the formation is being set.
				yardsCoveredFromTouchdown=0;



				// The line of scrimmage comes from the formation slot. With the user's chance,
				// offset 1 gives 20 on the left or 100 on the right. With the computer's chance,
				// offset 2 gives 110-40 = 70 on the left, and offset 5 gives -30+50 = 20
				// otherwise.
				if(isUserTeamChance)
				{
					if(isUserTeamLeft)
					{
						startAtYards=10+formationRectangleOffset*10;
					}else{
						startAtYards=110-formationRectangleOffset*10;}
				}
				else{

					if(isUserTeamLeft)
					{
						startAtYards=110-(20+formationRectangleOffset*10);
					}

					else{
						startAtYards=-30+formationRectangleOffset*10;
					}
				}
				drawFirstDownLine(canvas);



				formationWindow.drawFormationWindow(canvas,paint_white,paint_team);

				if(formationWindow.playerposition1.size()!= 0)
				{
					for(int i=0;i<=formationWindow.playerposition1.size()-1;i++)
					{
						player_UserControlled[i].draw(canvas);
					}
				}


				for (Player ComputerControlledPlayer : player_ComputerControlled) {
					ComputerControlledPlayer.draw(canvas);
				}



				forStaticTime(canvas);

				// The tutorial image is drawn last, full screen, so it covers the field on first
				// launch.
				if(Global.isFirstTimeLaunch) {
					Rect destrect=new Rect(0,0,mainWidth,mainHeight);
					Paint paint =new Paint();
					paint.setFilterBitmap(true);
					canvas.drawBitmap(tutorialImage, null,destrect ,paint);


				}



			}
			else if (Global.GAMESTATE==2) {
				// The zoom is centred on previous_Player, so it must be set before this state. The
				// scale is applied before the decrement, so each frame draws at the previous
				// value.
				canvas.scale(scaleX, scaleY, previous_Player.position.x, previous_Player.position.y);
				// The scale shrinks 0.05 per frame until it is at most 1.05. Then it snaps to 1
				// and moves to state 3, or straight to 4 in GAMEMODE 4, skipping the start button.
				if(scaleX>1.05f)
				{
					scaleX=scaleX-0.05f;
					scaleY=scaleY-0.05f;
				}else{
					scaleX=1;
					scaleY=1;
					Global.GAMESTATE=3;
					if(Global.GAMEMODE==4)
					{
						Global.GAMESTATE=4;
					}
				}


				ground.drawGround(canvas);
				drawFirstDownLine(canvas);

				// Both arrays are indexed by the formation size, so each must hold at least that
				// many players.
				for(int i=0;i<=formationWindow.playerposition1.size()-1;i++)
				{
					player_UserControlled[i].draw(canvas);
					player_ComputerControlled[i].draw(canvas);
				}

				forStaticTime(canvas);




			}
			else if (Global.GAMESTATE == 3){
				ground.drawGround(canvas);
				drawFirstDownLine(canvas);


				for (int count=0;count<=3;count++) {

					if(player_UserControlled[count].pointsList.size() != 0)
					{
						for(int i=1;i<=player_UserControlled[count].pointsList.size()-1;i++)
						{
							int sizeoflist= player_UserControlled[count].pointsList.size();
							try{
								if(i<sizeoflist)
								{

									// The first segment starts from the player's current position
									// rather than point 0, so the drawn route stays attached to
									// the moving player.
									if(i==1)
									{
										if(count==whohasBall&&doesUserTeamHasBall)

										{
											canvas.drawLine(player_UserControlled[count].position.x, player_UserControlled[count].position.y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_yellow);
											canvas.drawLine(player_UserControlled[count].position.x -1, player_UserControlled[count].position.y -1, player_UserControlled[count].pointsList.get(i).x-1, player_UserControlled[count].pointsList.get(i).y-1, paint_yellow);
											canvas.drawLine(player_UserControlled[count].position.x +1, player_UserControlled[count].position.y +1, player_UserControlled[count].pointsList.get(i).x+1, player_UserControlled[count].pointsList.get(i).y+1, paint_yellow);
										}
										else {
											canvas.drawLine(player_UserControlled[count].position.x, player_UserControlled[count].position.y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_white);
											canvas.drawLine(player_UserControlled[count].position.x -1, player_UserControlled[count].position.y -1, player_UserControlled[count].pointsList.get(i).x -1, player_UserControlled[count].pointsList.get(i).y -1, paint_white);
											canvas.drawLine(player_UserControlled[count].position.x +1, player_UserControlled[count].position.y +1, player_UserControlled[count].pointsList.get(i).x +1, player_UserControlled[count].pointsList.get(i).y +1, paint_white);

										}
									}else {
										if(count==whohasBall&&doesUserTeamHasBall)

										{
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x, player_UserControlled[count].pointsList.get(i-1).y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_yellow);
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x -1, player_UserControlled[count].pointsList.get(i-1).y-1, player_UserControlled[count].pointsList.get(i).x -1, player_UserControlled[count].pointsList.get(i).y -1, paint_yellow);
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x +1, player_UserControlled[count].pointsList.get(i-1).y+1, player_UserControlled[count].pointsList.get(i).x +1, player_UserControlled[count].pointsList.get(i).y +1, paint_yellow);
										}
										else {
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x, player_UserControlled[count].pointsList.get(i-1).y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_white);
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x -1, player_UserControlled[count].pointsList.get(i-1).y -1, player_UserControlled[count].pointsList.get(i).x -1, player_UserControlled[count].pointsList.get(i).y -1, paint_white);
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x +1, player_UserControlled[count].pointsList.get(i-1).y +1, player_UserControlled[count].pointsList.get(i).x +1, player_UserControlled[count].pointsList.get(i).y +1, paint_white);
										}
									}

								}


							}catch(Exception e){
								e.printStackTrace();

								Log.e("Football", "EXCEPTION!");
								Log.e("Football", "value of i: " + i);
								Log.e("Football", "Value of count: " + count);
								Log.e("Football", "Size of player_userControlled: " +player_UserControlled.length);
								Log.e("Football", "Size of pointsList: " +player_UserControlled[count].pointsList.size());



							}


						}
					}

				}


				for(int i=0;i<=formationWindow.playerposition1.size()-1;i++)
				{
					player_UserControlled[i].draw(canvas);
					player_ComputerControlled[i].draw(canvas);
				}


				forStaticTime(canvas);

				// strtispressed picks the start button image to show.
				canvas.drawBitmap(startButton[strtispressed], null, startButtonRect, null);



			}
			else if (Global.GAMESTATE==4)
			{
				// The whistle plays on the first frame of state 4. On the second, GAMEMODE 3 sets
				// every user player's shouldPlayerMove.
				AFTERWHISTLEcounter++;
				if(AFTERWHISTLEcounter==1)
				{

					playAudio(R.raw.whistle);
				}else if(AFTERWHISTLEcounter==2)
				{
					if(Global.GAMEMODE==3)
					{
						for (int i=0;i<=3;i++) {
							player_UserControlled[i].shouldPlayerMove=true;
						}
					}
				}

				ground.drawGround(canvas);
				drawFirstDownLine(canvas);


				for (int count=0;count<=3;count++) {

					if(player_UserControlled[count].pointsList.size() != 0)
					{
						for(int i=1;i<=player_UserControlled[count].pointsList.size()-1;i++)
						{
							int sizeoflist= player_UserControlled[count].pointsList.size();
							try{
								if(i<sizeoflist)
								{

									if(i==1)

									{
										if(count==whohasBall&&doesUserTeamHasBall)

										{
											canvas.drawLine(player_UserControlled[count].position.x, player_UserControlled[count].position.y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_yellow);

										}
										else {
											canvas.drawLine(player_UserControlled[count].position.x, player_UserControlled[count].position.y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_white);

										}

									}
									else {
										if(count==whohasBall&&doesUserTeamHasBall)

										{canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x, player_UserControlled[count].pointsList.get(i-1).y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_yellow);
										}
										else {
											canvas.drawLine(player_UserControlled[count].pointsList.get(i-1).x, player_UserControlled[count].pointsList.get(i-1).y, player_UserControlled[count].pointsList.get(i).x, player_UserControlled[count].pointsList.get(i).y, paint_white);
										}
									}

								}


							}catch(Exception e){
								e.printStackTrace();

								Log.e("Football", "value of i: " + i);
								Log.e("Football", "Value of count: " + count);
								Log.e("Football", "Size of player_userControlled: " +player_UserControlled.length);
								Log.e("Football", "Size of pointsList: " +player_UserControlled[count].pointsList.size());
							}


						}
					}

				}




				for(int i=0;i<=3;i++)
				{

					// When the ball reaches the receiver (whohasBall equals ballPassedToPlayer),
					// the route queued in tempPointsList replaces his current path. Setting
					// ballPassedToPlayer to 5 matches no index 0 to 3, so the swap happens once
					// per pass.
					if((whohasBall==ballPassedToPlayer)&&(player_UserControlled[whohasBall].tempPointsList.size()>0))
					{
						player_UserControlled[whohasBall].pointsList.clear();
						player_UserControlled[whohasBall].pointsList.addAll(player_UserControlled[whohasBall].tempPointsList);
						player_UserControlled[whohasBall].tempPointsList.clear();
						ballPassedToPlayer=5;
						ballBeingPassed=false;
					}

					player_UserControlled[i].draw(canvas);

					player_ComputerControlled[i].draw(canvas);
					// Tackles and touchdowns are only evaluated while the ball is held and no game
					// message is being passed. checkFortouchDown runs once per i, so four times a
					// frame.
					if(!ball.ballnotinPlayersHand)
					{
						if(!passingGameMsg)
						{
							checkFortouchDown(whohasBall);
							for(int j=0;j<=3;j++)
							{
								// Tackles are checked for computer player i against every user
								// player j, but only while i has collision enabled. During an
								// interception window the carrier cannot be tackled.
								if(player_ComputerControlled[i].isCollisionEnabled)
								{
									if(RectF.intersects(player_UserControlled[j].getCollisionArea(),player_ComputerControlled[i].getCollisionArea()))
									{
										restoreDefaultsForComputerOffense();
										whrandplayer=-1;
										// A selected computer player here is the computer carrier
										// being tackled. Otherwise the user carrier (player j) is
										// the one tackled, and the message numbers are swapped.
										if(player_ComputerControlled[i].isSelected)
										{
											GameMessageCounter++;
											// GameMessageCounter makes only the first contact of a
											// play count. Later overlapping frames do not
											// decrement turnsLeft again or re-send the message.
											if(GameMessageCounter==1)
											{
												turnsLeft--;
												if(isUserTeamLeft)
												{
													// Yards come from whole ten-yard blocks, because the
													// int cast truncates before the multiply. With
													// tenYardsInPixels 40 and a distance of 260 px:
													// (int)(6.5) is 6, times 10 minus 10 gives 50.
													yardsCoveredFromTouchdown=(int)((mainWidth-player_ComputerControlled[whohasBall].position.x)/ tenYardsInPixels)*10-10;
													yardsGained=yardsCoveredFromTouchdown-startAtYards;
													if(yardsGained>=10)
													{
														firstDownAchieved=true;
													}
													else {
														firstDownAchieved=false;
													}

													// The offset is clamped to 0..8 so
													// setUpUserFormation gets a valid slot. 50 yards
													// gives 10-5-1 = 4.
													formationRectangleOffset=(10-yardsCoveredFromTouchdown/10)-1;
													if(formationRectangleOffset<0)
													{
														formationRectangleOffset=0;
													}formationRectangleOffset=formationRectangleOffset>8?8:formationRectangleOffset;
													formationWindow.setUpUserFormation(formationRectangleOffset);

												}else {

													yardsCoveredFromTouchdown=(int)(player_ComputerControlled[whohasBall].position.x/ tenYardsInPixels)*10-10;
													yardsGained=yardsCoveredFromTouchdown-startAtYards;
													if(yardsGained>=10)
													{
														firstDownAchieved=true;
													}
													else {
														firstDownAchieved=false;
													}

													// On this side the offset is clamped to 2..10
													// instead of 0..8. 50 yards gives 5.
													formationRectangleOffset=(yardsCoveredFromTouchdown/10);

													formationRectangleOffset=formationRectangleOffset>10?10:formationRectangleOffset;
													formationRectangleOffset=formationRectangleOffset<2?2:formationRectangleOffset;

													formationWindow.setUpUserFormation(formationRectangleOffset);
												}


												if(isUserTeamBlue)
												{
													passGameMessage(2);
												}
												else
												{
													passGameMessage(3);

												}







											}
										}



										else {

											if(player_UserControlled[j].isSelected)
											{
												GameMessageCounter++;
												if(GameMessageCounter==1)
												{
													turnsLeft--;
													if(isUserTeamLeft)
													{
														yardsCoveredFromTouchdown=(int)((player_UserControlled[whohasBall].position.x)/ tenYardsInPixels)*10-10;
														yardsGained=yardsCoveredFromTouchdown-startAtYards;
														if(yardsGained>=10)
														{
															firstDownAchieved=true;
														}
														else {
															firstDownAchieved=false;
														}
														// 50 yards gives 50/10-1 = 4, then clamped to 0..8.
														formationRectangleOffset=(yardsCoveredFromTouchdown/10)-1;

														formationRectangleOffset=formationRectangleOffset<0?0:formationRectangleOffset;
														formationRectangleOffset=formationRectangleOffset>8?8:formationRectangleOffset;
														formationWindow.setUpUserFormation(formationRectangleOffset);
													}else {
														yardsCoveredFromTouchdown=(int)((mainWidth-player_UserControlled[whohasBall].position.x)/ tenYardsInPixels)*10-10;
														yardsGained=yardsCoveredFromTouchdown-startAtYards;
														if(yardsGained>=10)
														{
															firstDownAchieved=true;
														}
														else {
															firstDownAchieved=false;
														}
														// 50 yards gives 10-(5-1) = 6, then clamped to
														// 2..10.
														formationRectangleOffset=10-((yardsCoveredFromTouchdown/10)-1);
														formationRectangleOffset=formationRectangleOffset>10?10:formationRectangleOffset;
														formationRectangleOffset=formationRectangleOffset<2?2:formationRectangleOffset;
														formationWindow.setUpUserFormation(formationRectangleOffset);
													}


													if(isUserTeamBlue)
													{
														passGameMessage(3);
													}
													else
													{
														passGameMessage(2);

													}

												}
											}

										}
									}

								}

							}
						}

					}



				}

				// The ball is in flight. A catch happens when a player who is not the passer
				// touches the ball. User catches are ignored once the computer has intercepted,
				// and computer catches once the user has.
				if(ball.ballnotinPlayersHand)
				{if(!passingGameMsg)
				{
					for(int i=0;i<=3;i++)
					{
						if(player_UserControlled[i].isSelected)
						{
							player_UserControlled[i].setSelected(true,ball.ballnotinPlayersHand);
						}
						if(player_ComputerControlled[i].isSelected)
						{
							player_ComputerControlled[i].setSelected(true,ball.ballnotinPlayersHand);
						}
						if(!ballInterceptedByComputer)
						{if (RectF.intersects(player_UserControlled[i].getCollisionArea(), ball.getCollisionArea())) {
							if(!player_UserControlled[i].isSelected)
							{
								ball.ballnotinPlayersHand=false;
								if(doesUserTeamHasBall)
								{
									player_UserControlled[whohasBall].setSelected(false);
								}
								else
								{
									player_ComputerControlled[whohasBall].setSelected(false);
								}


								// A user catch during the computer's chance counts as an
								// interception. It disables every computer collision so the new
								// carrier is not tackled at once.
								if (!isUserTeamChance) {
									ballInterceptedByUser = true;
								}
								doesUserTeamHasBall=true;
								whohasBall=i;
								player_UserControlled[i].setSelected(true);
								playAudio(R.raw.catchball);

								previous_Player=player_UserControlled[i];
								if (ballInterceptedByUser) {
									for(Player compPlayer:player_ComputerControlled){
											compPlayer.isCollisionEnabled = false;
									}
									interceptionTimer = System.currentTimeMillis();
									isUserTeamChance = true;
									turnsLeft = 4;
									if (Global.GAMEMODE == 3) {

										interceptionAnim.setRunning = true;
									} else if (Global.GAMEMODE == 4) {
										passGameMessage(4);
									}
								}
							}

						}}
						if (!ballInterceptedByUser) {
							if(player_ComputerControlled[i].isCollisionEnabled) {


								if (RectF.intersects(player_ComputerControlled[i].getCollisionArea(), ball.getCollisionArea())) {

									if (!player_ComputerControlled[i].isSelected) {
										ball.ballnotinPlayersHand = false;
										if (doesUserTeamHasBall) {
											player_UserControlled[whohasBall].setSelected(false);
										} else {
											player_ComputerControlled[whohasBall].setSelected(false);
										}


										// A computer catch during the user's chance is an
										// interception. It resets turnsLeft to 4 and gives the
										// chance to the computer.
										if (isUserTeamChance) {
											ballInterceptedByComputer = true;
										}
										doesUserTeamHasBall = false;
										whohasBall = i;
										playAudio(R.raw.catchball);
										player_ComputerControlled[i].setSelected(true);
										previous_Player = player_ComputerControlled[i];
										if (ballInterceptedByComputer) {
											Log.e("Football", "Ball intercepted by computer!!!!!!!!!!!!");
											interceptionTimer = System.currentTimeMillis();
											isUserTeamChance = false;
											turnsLeft = 4;
											
											if (Global.GAMEMODE == 3) {

												interceptionAnim.setRunning = true;
											} else if (Global.GAMEMODE == 4) {
												passGameMessage(4);
											}
										}
									}

								}
							}}
					}
				}}
				else
				{
					if(doesUserTeamHasBall)
					{
						ball.playerMoveToPoint(player_UserControlled[whohasBall].position);
					}
					else {
						ball.playerMoveToPoint(player_ComputerControlled[whohasBall].position);

					}



				}





				ball.draw(canvas);
				forTime(canvas);
				forScore(canvas);


				// The state is checked again so speed, collision and AI updates run only while the
				// state is still 4 after this frame's catch and tackle handling.
				if (Global.GAMESTATE==4) {
					setUserPlayerSpeed();
					if (!ballInterceptedByComputer && !ballInterceptedByUser) {
						for (Player computerPlayer : player_ComputerControlled) {
							computerPlayer.isCollisionEnabled = true;
							// Clears the paint_alpha set during the interception window.
							computerPlayer.paint = null;
						}
						calculateComputerAI(System.currentTimeMillis());
					} else {
						// For 1500 ms after an interception, computer players are held in place.
						// If the user intercepted, they also stay non-colliding and are drawn with
						// paint_alpha. After that both flags clear and the next frame re-enables
						// collisions and the AI.
						if (System.currentTimeMillis() - interceptionTimer < 1500) {

							for (Player computerPlayer : player_ComputerControlled) {
								if(ballInterceptedByUser)
								{
									computerPlayer.isCollisionEnabled = false;
									computerPlayer.paint = paint_alpha;
								}

								computerPlayer.playerMoveToPoint(computerPlayer.position);
							}

						} else {
							ballInterceptedByComputer = false;
							ballInterceptedByUser = false;
						}


					}
				}



			}
			else if (Global.GAMESTATE == 5) {
				ground.drawGround(canvas);
				for (int i = 0; i <= 3; i++) {
					player_UserControlled[i].draw(canvas);
					player_ComputerControlled[i].draw(canvas);
				}
				forScore(canvas);
			}
			else if (Global.GAMESTATE == 6) {
				ground.drawGround(canvas);
				for (int i = 0; i <= 3; i++) {
					player_UserControlled[i].draw(canvas);
					player_ComputerControlled[i].draw(canvas);
				}



				canvas.drawRect(buttonRect,paint_black);
				// The prompt gains an arrow every 10 frames. It has none on counts 1-9, ">" on
				// 10-19, ">>" on 20-30 and ">>>" on 31-41, and the counter returns to 0 at 41.
				TOUCHAnimCounter++;
				if(TOUCHAnimCounter<10)
				{
					canvas.drawText(Global.resources.getString(R.string.touch_to_continue)+" ", 20, mainHeight-15, paint_button);
				}else if(TOUCHAnimCounter>=10&&TOUCHAnimCounter<20)
				{
					canvas.drawText(Global.resources.getString(R.string.touch_to_continue)+" >", 20, mainHeight-15, paint_button);
				}else if (TOUCHAnimCounter>=20&&TOUCHAnimCounter<=30)
				{
					canvas.drawText(Global.resources.getString(R.string.touch_to_continue)+" >>", 20, mainHeight-15, paint_button);
				}else{
					canvas.drawText(Global.resources.getString(R.string.touch_to_continue)+" >>>", 20, mainHeight-15, paint_button);
				}


				if (TOUCHAnimCounter==41) {
					TOUCHAnimCounter=0;
				}






			}


			// The interception animation is updated and drawn in every mode, after everything
			// else, so it overlays the field.
			interceptionAnim.update();

			interceptionAnim.render(canvas);

		}







	}

}
