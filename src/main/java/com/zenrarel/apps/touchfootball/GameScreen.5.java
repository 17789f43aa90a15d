package com.zenrarel.apps.touchfootball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * Game screen HUD: score and clock overlays, the typed message line with its cursor, the quarter
 * sequence driven by the clock, and the four staggered explosions shown with game message 9.
 */
public class GameScreen extends TFGameSurfaceActivity {

	private int animateTextCounter = 0;
	private boolean animateTextValue = false; // true if text
												// animation is
												// up
	private boolean isnotfirstText = false;
	Bitmap timeAndTurnbg;
	Bitmap black_score;
	Bitmap blue_score;

	int timeX, timeY;
	private int formationRectangleOffset, whohasBall;
	private boolean doesUserTeamHasBall;
	private Rect buttonRectnext;
	private String quarterValue;
	private boolean isUserTeamLeft;
	private boolean isUserTeamChance;
	private int timeinint = 0;
	private int computerTeamscore = 0, computerTeamscoreX, computerTeamscoreY;
	private int turnsLeft, turnsLeftX, turnsLeftY;
	private int turnSymbolX, turnSymbolY;
	private int turnTextX, turnTextY;
	private int userTeamScore = 0, userTeamScoreX, userTeamScoreY;
	Bitmap turnSymbol;
	private int quartercount = 0; // counts the quarters played
	private int mainCounter = 0;

	private int minutes, seconds;

	private int GameMessageCounter = 0;

	private Bitmap star;
	private boolean userTeamWonLastGame = false;
	private int redtextSize, smallest_font;
	private Paint paint_red, paint_time, paint_score;

	// explosion animation at end of screen
	Explosion explosion;
	Explosion explosion1;
	Explosion explosion2;
	Explosion explosion3;
	private int explosionAnimcounter = 0;
	private int totalTouchDown = 0, prevtotalTouchdown = 0;
	public static boolean isUserTeamBlue=false;
	private boolean lengthexceeded=false;
	private int freezeposi=0;
	Paint paint_button;
	private Rect buttonRect;
	String cursorstring = "_";
	private int whichGameMessage;
	private Player[] player_UserControlled;
	private TeamFormation formationWindow;

	// index for animate text initially
	private int initailisePracticeCounter = 0;
	private int animateTextinnerCounter = 0;
	
	/**
	 * Types msg one character per call while animateTextValue is set, and returns true once the
	 * whole text is shown or when no typing is running. animateTextinnerCounter must not exceed
	 * msg.length(), or substring throws.
	 */
	boolean animateText(String msg, Canvas canvas) {
		boolean returnValue = false;

		String drawString = "" + msg.substring(0, animateTextinnerCounter);

		// once the text would reach the next button, the rest goes on a second line
		if (buttonRectnext.left - (paint_button.measureText(drawString + cursorstring) + 20.0F) < 0.0F
				&& !lengthexceeded) {
			lengthexceeded = true;
			freezeposi = animateTextinnerCounter;
		}
				
		if(lengthexceeded){
			drawString = "" + msg.substring(0, freezeposi);
			// The second line holds the characters typed after the break and is drawn 20 px below
			// the first.
			String secondLine = msg.substring(freezeposi, animateTextinnerCounter) + "_";
			
			canvas.drawText(drawString+cursorstring,
					 buttonRectnext.left / 2 + 20, buttonRect.centerY(), paint_button);
			
			canvas.drawText(secondLine+cursorstring,
					 buttonRectnext.left / 2 + 20, buttonRect.centerY()+20, paint_button);
			
		}else{
			
			canvas.drawText(drawString+cursorstring,
					 buttonRectnext.left / 2 + 20, buttonRect.centerY(), paint_button);	
		}
		
		// Counting stops on the call after the last character is shown. That call clears
		// animateTextValue, so the next call stops the keyboard loop and blanks the cursor.
		if (animateTextValue) {
			cursorstring="_";

			playAudioLooping(R.raw.keyboard, true);
			animateTextCounter++;
			if (animateTextCounter % 1 == 0) {
				if (animateTextinnerCounter < msg.length()) {
					animateTextinnerCounter++;
				} else {
					animateTextCounter = 0;
					animateTextValue = false;
					isnotfirstText = true;
					initailisePracticeCounter = 0;
					returnValue = true;
				}

			}

		} else {
			stopAudioLooping(R.raw.keyboard);
			cursorstring=" ";
			returnValue = true;
		}

		return returnValue;
	}

	public void update() {
		explosionAnimcounter++;

		// the four explosions start one after another
		if (explosionAnimcounter == 1) {
			playAudio(R.raw.cracker);

		} else if (explosionAnimcounter == 25) {
			playAudio(R.raw.cracker);

		} else if (explosionAnimcounter == 50) {
			playAudio(R.raw.cracker);

		} else if (explosionAnimcounter == 75) {
			playAudio(R.raw.cracker);
		}

		if (explosion != null && explosion.isAlive()
				&& explosionAnimcounter > 1) {
			explosion.update(gameSurfaceView.getHolder().getSurfaceFrame());
		}
		if (explosion1 != null && explosion1.isAlive()
				&& explosionAnimcounter > 25) {
			explosion1.update(gameSurfaceView.getHolder().getSurfaceFrame());
		}
		if (explosion2 != null && explosion2.isAlive()
				&& explosionAnimcounter > 50) {
			explosion2.update(gameSurfaceView.getHolder().getSurfaceFrame());
		}
		if (explosion3 != null && explosion3.isAlive()
				&& explosionAnimcounter > 75) {
			explosion3.update(gameSurfaceView.getHolder().getSurfaceFrame());
		}
	}

	public void render(Canvas canvas) {

		if (explosion != null) {
			explosion.draw(canvas);
		}

		if (explosion1 != null) {
			explosion1.draw(canvas);
		}
		if (explosion2 != null) {
			explosion2.draw(canvas);
		}
		if (explosion3 != null) {
			explosion3.draw(canvas);
		}
	}

	private void forScore(Canvas canvas) {
		// Background bitmaps are drawn at half alpha. Alpha goes back to 255 before the score
		// digits are drawn.
		paint_score.setAlpha(125);
		paint_red.setAlpha(125);
		// Mode 3 shows both team panels. Mode 4 shows only the panel in the user's colour, and the
		// computer score is never drawn.
		if (Global.GAMEMODE == 3) {
			canvas.drawBitmap(blue_score, 3, 3, paint_score);
			canvas.drawBitmap(black_score, 80, 3,
					paint_score);
		} else if (Global.GAMEMODE == 4) {
			if (isUserTeamBlue) {
				canvas.drawBitmap(blue_score, 3, 3, paint_score);

			} else {
				canvas.drawBitmap(black_score, 80, 3,
						paint_score);
			}
		}
		paint_score.setAlpha(255);
		paint_red.setAlpha(255);
		canvas.drawText("" + userTeamScore, userTeamScoreX,
				userTeamScoreY, paint_score);

		if (whichGameMessage == 9) {
			render(canvas);
			update();
		}

		// After a new touchdown, the scoring side is drawn in red. The red font shrinks by one
		// each frame until it reaches smallest_font.
		if (prevtotalTouchdown != totalTouchDown) {
			if (userTeamWonLastGame) {
				if (redtextSize != smallest_font) {
					redtextSize--;
					paint_red.setTextSize(redtextSize);
				}
				canvas.drawText("" + userTeamScore, userTeamScoreX,
						userTeamScoreY, paint_red);

				if (Global.GAMEMODE != 4) {
					canvas.drawText("" + computerTeamscore,
							computerTeamscoreX, computerTeamscoreY,
							paint_score);
				}

			} else {
				if (redtextSize != smallest_font) {
					redtextSize--;
					paint_red.setTextSize(redtextSize);
				}
				canvas.drawText("" + userTeamScore, userTeamScoreX,
						userTeamScoreY, paint_score);

				if (Global.GAMEMODE != 4) {
					canvas.drawText("" + computerTeamscore,
							computerTeamscoreX, computerTeamscoreY,
							paint_red);
				}
			}
		} else {
			if (Global.GAMEMODE != 4) {
				canvas.drawText("" + computerTeamscore,
						computerTeamscoreX, computerTeamscoreY,
						paint_score);
			}
			canvas.drawText("" + turnsLeft, turnsLeftX + 5,
					turnsLeftY, paint_score);

		}
		paint_score.setAlpha(125);
		// The star marks the side with the ball. In mode 4 the computer side never gets one.
		if (doesUserTeamHasBall) {
			canvas.drawBitmap(star, userTeamScoreX + 10,
					userTeamScoreY - 20, paint_score);

		} else if (Global.GAMEMODE == 3) {
			canvas.drawBitmap(star, computerTeamscoreX + 10,
					computerTeamscoreY - 20, paint_score);

		}
		paint_score.setAlpha(255);
		paint_red.setAlpha(255);

	}

	/**
	 * Same overlay as forTime, but the clock does not run and the quarter does not change.
	 */
	private void forStaticTime(Canvas canvas) {
		paint_score.setAlpha(175);
		paint_time.setAlpha(175);
		canvas.drawBitmap(timeAndTurnbg,mainWidth-timeAndTurnbg.getWidth(),
				 2, paint_score);
		
		canvas.drawBitmap(timeAndTurnbg,turnsLeftX,
				turnsLeftY, paint_score);
		
		canvas.drawBitmap(turnSymbol, turnSymbolX, turnSymbolY,
				paint_score);

		canvas.drawText("" + turnsLeft, turnTextX, turnTextY,
				paint_score);

		if (seconds < 10) {
			canvas.drawText("" + minutes + ":0" + seconds, timeX, timeY,
					paint_time);

			if (Global.GAMEMODE != 4) {
				canvas.drawText("" + quarterValue, timeX + 33, timeY + 7,
						paint_score);
			}
		} else {
			canvas.drawText("" + minutes + ":" + seconds, timeX, timeY,
					paint_time);

			if (Global.GAMEMODE != 4) {
				canvas.drawText("" + quarterValue, timeX + 33, timeY + 7,
						paint_score);
			}
		}

		paint_score.setAlpha(255);
		paint_time.setAlpha(255);
	}

	private void forTime(Canvas canvas) {
		paint_score.setAlpha(125);
		paint_red.setAlpha(125);
		
		canvas.drawBitmap(timeAndTurnbg,mainWidth-timeAndTurnbg.getWidth(),
				 2, paint_score);
		
		canvas.drawBitmap(timeAndTurnbg,turnsLeftX,
				turnsLeftY, paint_score);
		
		canvas.drawBitmap(turnSymbol, turnSymbolX, turnSymbolY,
				paint_score);

		paint_score.setAlpha(255);
		canvas.drawText("" + turnsLeft, turnTextX, turnTextY,
				paint_score);

		if (seconds < 10) {
			canvas.drawText("" + minutes + ":0" + seconds, timeX, timeY,
					paint_time);

			if (Global.GAMEMODE != 4) {
				canvas.drawText("" + quarterValue, timeX + 33, timeY + 7,
						paint_score);
			}
		} else {
			canvas.drawText("" + minutes + ":" + seconds, timeX, timeY,
					paint_time);

			if (Global.GAMEMODE != 4) {
				canvas.drawText("" + quarterValue, timeX + 33, timeY + 7,
						paint_score);
			}
		}
		mainCounter++;

		// One game second passes every Global.FPS frames. At 30 FPS, frame 30 drops seconds by
		// one.
		if (mainCounter % Global.FPS == 0) {

			timeinint++;

			seconds--;

			// The seconds value wraps from 0 to 60 and takes one minute away.
			if (seconds == 0) {
				seconds = 60;
				minutes--;
			}

			// blink the clock red during the last seconds of a quarter
			if (timeinint % Global.timeGap >= Global.timeGap - 10) {

				if (seconds % 2 == 0) {
					paint_time.setColor(Color.RED);
					playAudio(R.raw.clock);
				} else {
					paint_time.setColor(Color.WHITE);
				}
			}

			if (Global.GAMEMODE == 3) {

				// A quarter ends every Global.timeGap ticks.
				if (timeinint != 0 && timeinint % Global.timeGap == 0) {

					quartercount++;
					GameMessageCounter++;
					// The quarter change runs only when GameMessageCounter reaches exactly 1. On a
					// later boundary, quartercount still advances, but no message is sent and the
					// clock is not reset.
					if (GameMessageCounter == 1) {
						if (quartercount == 1) {

							passGameMessage(6);

							quarterValue = Global.resources
									.getString(R.string.quarter_two);
							playAudio(R.raw.whistle);

							seconds = Global.startSeconds;
							minutes = 0;

							// Each quarter end sends the score situation as an analytics event.
							HashMap<String, String> terminate = new HashMap<String, String>();
							if (userTeamScore > computerTeamscore) {
								terminate.put("SCORE", "USER LEADS");
							} else if (userTeamScore < computerTeamscore) {
								terminate.put("SCORE", "COMPUTER LEADS");
							} else {
								terminate.put("SCORE", "SCORE TIED");
							}

							FlurryAgent
									.onEvent("Quarter one end", terminate);

						} else if (quartercount == 2) {
							passGameMessage(7);
							Global.showInterstitialAds = true;

							quarterValue = Global.resources
									.getString(R.string.quarter_three);
							playAudio(R.raw.whistle);
							// At half time the user team switches sides and loses the first
							// chance, and the formation is set up again with offset 2.
							isUserTeamLeft = false;
							isUserTeamChance = false;
							formationRectangleOffset = 2;
							formationWindow
									.setUpUserFormation(formationRectangleOffset);
							seconds = Global.startSeconds;
							minutes = 0;

							HashMap<String, String> terminate = new HashMap<String, String>();
							if (userTeamScore > computerTeamscore) {
								terminate.put("SCORE", "USER LEADS");
							} else if (userTeamScore < computerTeamscore) {
								terminate.put("SCORE", "COMPUTER LEADS");
							} else {
								terminate.put("SCORE", "SCORE TIED");
							}

							FlurryAgent.onEvent("Quarter two end",
									terminate);

						} else if (quartercount == 3) {

							passGameMessage(8);

							quarterValue = Global.resources
									.getString(R.string.quarter_four);
							playAudio(R.raw.whistle);

							seconds = Global.startSeconds;
							minutes = 0;

							HashMap<String, String> terminate = new HashMap<String, String>();
							if (userTeamScore > computerTeamscore) {
								terminate.put("SCORE", "USER LEADS");
							} else if (userTeamScore < computerTeamscore) {
								terminate.put("SCORE", "COMPUTER LEADS");
							} else {
								terminate.put("SCORE", "SCORE TIED");
							}

							FlurryAgent.onEvent("Quarter three end",
									terminate);
						} else if (quartercount == 4) {
							
							seconds = Global.startSeconds;
							minutes = 0;
							
							quarterValue = Global.resources
									.getString(R.string.quarter_five);

							// A tie after four quarters sends message 15 and leads on to overtime.
							// Otherwise, message 9 or 10 reports the result.
							if (userTeamScore == computerTeamscore) {
								passGameMessage(15);
							} else if (userTeamScore >= computerTeamscore) {
								passGameMessage(9);
								Global.showInterstitialAds = true;
							} else {
								passGameMessage(10);
								Global.showInterstitialAds = true;
							}
							HashMap<String, String> terminate = new HashMap<String, String>();
							if (userTeamScore > computerTeamscore) {
								terminate.put("SCORE", "USER LEADS");
							} else if (userTeamScore < computerTeamscore) {
								terminate.put("SCORE", "COMPUTER LEADS");
							} else {
								terminate.put("SCORE", "SCORE TIED");
							}

							FlurryAgent.onEvent("Quarter four end",
									terminate);
						} else if (quartercount == 5) {																			
							seconds = Global.startSeconds;
							minutes = 0;						
							quarterValue = Global.resources
									.getString(R.string.quarter_five);

							passGameMessage(16);
							Global.showInterstitialAds = true;
							HashMap<String, String> terminate = new HashMap<String, String>();
							if (userTeamScore > computerTeamscore) {
								terminate.put("SCORE", "USER LEADS");
							} else if (userTeamScore < computerTeamscore) {
								terminate.put("SCORE", "COMPUTER LEADS");
							} else {
								terminate.put("SCORE", "SCORE TIED");
							}

							FlurryAgent.onEvent("Quarter OT first end",
									terminate);
						}
					}

				}
			} else if (Global.GAMEMODE == 4) {

				// Mode 4 has one timed period, and every boundary sends message 9.
				if (timeinint != 0 && timeinint % Global.timeGap == 0) {
					passGameMessage(9);
					quartercount++;
					GameMessageCounter++;
					
					Global.showInterstitialAds = true;
				}

			}

		}

		paint_score.setAlpha(255);
		paint_red.setAlpha(255);
	}
	
	
	/**
	 * Sets the speed of the first four user-controlled players, so player_UserControlled needs at
	 * least four entries. Fast runners always get the fast speed. A ball carrier who is not a fast
	 * runner gets the ball-carrier speed.
	 */
	private void setUserPlayerSpeed() {

		for(int i=0;i<4;i++){
			if (doesUserTeamHasBall) {
				if (i == whohasBall) {
					if(player_UserControlled[i].isFastRunner==false){
						player_UserControlled[i].SpeedConstant = Global.userBallPlayerSpeed;
					}else{
						player_UserControlled[i].SpeedConstant = Global.userFastPlayerSpeed;
					}
							
						
					
					} else {
						if(player_UserControlled[i].isFastRunner==true){
							player_UserControlled[i].SpeedConstant = Global.userFastPlayerSpeed;
						}else{
							player_UserControlled[i].SpeedConstant = Global.userPlayerSpeed;
						}
						
				}

			} else {
				if(player_UserControlled[i].isFastRunner==true){
					player_UserControlled[i].SpeedConstant = Global.userFastPlayerSpeed;
				}else{
					player_UserControlled[i].SpeedConstant = Global.userPlayerSpeed;
				}
			}
		}
		

	}

}
