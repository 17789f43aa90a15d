/*
 * Runs the challenge modes of a touch-football game on a drawing surface: star player (9), berserk
 * (11) and defense blitz (12), picked from the launching intent, with mode 10 also handled by the
 * setup code. Each frame, onDrawNEW branches on Global.GAMESTATE: placing players in the formation
 * window (1), a zoom-in (2), drawing routes (3), the running play with tackles, passes,
 * interceptions, touchdowns and the computer AI (4), a frozen frame while a message shows (5), and
 * a score card (6). Touch handlers feed formation slots, routes, double-tap passes and the run
 * button into that shared state. passGameMessage freezes play and posts to splashHandler, whose
 * chained messages show the overlay and then either a score card or a new play through
 * POSITIONPLAYERWINDOW_MODESETUP. Scores, high scores, achievement flags and the pending pause
 * message are kept in SharedPreferences through one shared editor.
 */
package com.zenrarel.apps.touchfootball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarel.achivement.util.AchievementUtil;
import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;
import com.heyzap.sdk.HeyzapLib;
import com.tapjoy.TapjoyConnect;

import java.util.HashMap;
import java.util.Random;

/**
 * 
 * MAIN CLASS FOR WHOLE GAME
 * 
 */

public class ChallengeGameScreen extends TFGameSurfaceActivity {
	/**
	 * Minimum gap in milliseconds between two passes by the computer's ball carrier;
	 * calculateComputerAI compares gameTime - passTime against it before every pass and stamps
	 * passTime after each one.
	 */
	private static final int PASS_TIMER = 1000;

	private Ground ground;

	private Ball ball;

	private Typeface font_impact;

	private Typeface font_sportStyle;

	/**
	 * Position of the line of scrimmage in ten-yard units; it is multiplied by tenYardsInPixels
	 * for the first-down line, turned into startAtYards, and handed to the formation window and
	 * the ground to place both teams. The tackle code clamps it to 0..8 or 2..10 depending on
	 * side. Example: offset 5 on a 480 px wide screen lies 5 * 40 = 200 px from the left edge.
	 */
	private int formationRectangleOffset;

	/**
	 * Team ids handed to each Player: 1 when the user is blue and 2 when yellow; computerTeam
	 * takes the other value.
	 */
	private int userTeam;
	private int computerTeam;
	/**
	 * The user and computer score x positions swap with team color so each number sits over its
	 * own badge drawn by forScore.
	 */
	private int userTeamScoreX;

	private int computerTeamscoreX;
	private int userTeamScoreY;

	private int computerTeamscoreY;
	/**
	 * True while the user's side is on offense. The mode setup keeps it false in mode 12 and true
	 * in mode 9, and flips it in modes 10 and 11 when turns run out or a touchdown is scored; a
	 * berserk interception also sets it directly.
	 */
	private boolean isUserTeamChance;

	private PointF placetoucheddown;

	/**
	 * Static, so forScore and onCreate read it through the class name; onCreate loads it from the
	 * "isUserTeamBlue" intent extra.
	 */
	public static boolean isUserTeamBlue;

	private TeamFormation formationWindow;

	/**
	 * Frame counter advanced once per forTime call; the clock ticks each time it reaches a
	 * multiple of Global.FPS.
	 */
	private int mainCounter;
	/**
	 * Time in milliseconds of the last interception; for 1500 ms after it the computer players
	 * hold still and the AI is skipped.
	 */
	private double interceptionTimer;
	/**
	 * Round-robin index of the computer defender steered this frame; calculateComputerAI advances
	 * it by one and wraps it to 0 at 4, so each defender gets a new target every fourth frame.
	 */
	private int AICounter;
	private int whichAiPattern;
	private int ComputerAIDelay;
	private int ComputerResponsewithoutball;
	private int ComputerResponsewithball;
	private int whichAiPatternLimit;

	/**
	 * Counts how often an ending event (tackle, touchdown, wrong player) has been seen in the
	 * current play. Only the first sighting, when it becomes 1, posts a message, so the same
	 * overlap found again on later frames or later loop passes is ignored. initialiseGame puts it
	 * back to 0 before the next play.
	 */
	private int GameMessageCounter;

	/**
	 * Set by a tackle that gained at least 10 yards; the next setup then restores turnsLeft to 3,
	 * and the tackle overlay shows the first-down badge.
	 */
	private boolean firstDownAchieved;

	/**
	 * Player the zoom in state 2 centres on and the start point of a user pass; every catch
	 * replaces it with the catching player.
	 */
	private Player previous_Player;

	/**
	 * Touchdown points per berserk period; passGameMessage adds 7 to the slot chosen by
	 * quartercount.
	 */
	private int quarter1ScoreUser, quarter2ScoreUser, quarter3ScoreUser;
	private int quarter1ScoreComputer, quarter2ScoreComputer,
			quarter3ScoreComputer;
	private int quarter4ScoreUser, quarter5ScoreUser;
	private int quarter4ScoreComputer, quarter5ScoreComputer;

	/**
	 * Frames since state 4 began: frame 1 plays the whistle and frame 2 lets the user players
	 * start along their routes.
	 */
	private int AFTERWHISTLEcounter;
	/**
	 * True means the user's team lines up on the left and scores by crossing the ground's right
	 * touchdown value; the computer then scores on the left.
	 */
	private boolean isUserTeamLeft = true;
	/**
	 * Set when the user catches a computer pass while defending; it blocks the computer catch
	 * check and drives the 1500 ms freeze of the computer players.
	 */
	private boolean ballInterceptedByUser = false;
	private boolean ballInterceptedByComputer = false;
	/**
	 * Set by passGameMessage for touchdown messages 0 and 1; the next setup reads it to renew
	 * turns and reset the formation, then clears it.
	 */
	private boolean touchDownHappened;
	private int userTeamScore;
	private int computerTeamscore;
	/**
	 * Downs left for the side on offense: starts at 3, drops by one on each tackle, returns to 3
	 * on a first down, a touchdown or a change of possession, and becomes 4 after a berserk
	 * interception.
	 */
	private int turnsLeft;

	private int startButtonX;
	private int startButtonY;
	private Rect startButtonRect;
	private Bitmap[] startButton = new Bitmap[2];
	/**
	 * Index into startButton: 1 while the run button is held down, 0 otherwise.
	 */
	private int strtispressed = 0;

	/**
	 * Pixels per ten yards, mainWidth / 12, so a 480 px wide screen gives 40 px.
	 */
	float tenYardsInPixels;

	/**
	 * Yards reached by a tackled carrier, measured from the end its team started from; set only in
	 * the tackle branch of state 4.
	 */
	private int yardsCoveredFromTouchdown = 0;
	private int yardsGained = 0;

	/**
	 * Yard position of the scrimmage line for the current play, recomputed every frame of state 1
	 * from formationRectangleOffset; a tackle subtracts it from yardsCoveredFromTouchdown to get
	 * yardsGained.
	 */
	private int startAtYards = 0;

	Random random = new Random();
	/**
	 * Supplies distinct indices into the ground's position lists so no two computer players share
	 * a slot; the setup regenerates them for each play.
	 */
	MyRandom uniqueRandom = new MyRandom(Global.formationWindowDivision);

	Bitmap timeAndTurnbg;

	Bitmap turnSymbol;
	private int turnsLeftX;

	private int turnsLeftY;
	/**
	 * The four user players; index 0 holds the ball when a user offensive play starts and index 1
	 * is the fast runner.
	 */
	private Player[] player_UserControlled = new Player[4];
	/**
	 * Together with whohasBall this names the carrier: true means
	 * player_UserControlled[whohasBall], false means player_ComputerControlled[whohasBall].
	 */
	private boolean doesUserTeamHasBall;

	private int whohasBall;

	private boolean ballBeingPassed = false;

	/**
	 * Index of the user player a double-tap pass is heading to; 5 lies outside 0..3 and stands for
	 * no pending pass.
	 */
	private int ballPassedToPlayer = 5;

	/**
	 * The four computer players; index 2 is the fast runner.
	 */
	private Player[] player_ComputerControlled = new Player[4];

	/**
	 * 15 by 15 px box the computer carrier sidesteps into; touching it ends the evasion. It is all
	 * zeros when no evasion runs, so it cannot overlap a player.
	 */
	private RectF evadeToArea = new RectF();

	/**
	 * Point the computer carrier runs toward this frame: its goal line by default, or the sidestep
	 * target.
	 */
	private PointF movePlayerToPoint = new PointF();

	/**
	 * Scratch point reused for every defender and support-player target, so its value only matters
	 * within one assignment.
	 */
	private PointF moveOtherPlayersToPoint = new PointF();

	/**
	 * Time of the last computer pass, compared with PASS_TIMER.
	 */
	private long passTime = System.currentTimeMillis();

	/**
	 * moveTime, moveTime2 and moveTime3 each throttle one roaming computer player so its target
	 * changes at most once every 1500 ms.
	 */
	private long moveTime = System.currentTimeMillis();

	private long moveTime2 = System.currentTimeMillis();

	private long moveTime3 = System.currentTimeMillis();

	private String quarterValue = Global.resources
			.getString(R.string.quarter_one);

	/**
	 * Overlay images indexed by message number: 0 and 1 are touchdowns, 2 and 3 tackles, 4
	 * interception, 5 wrong player, 6 to 8 the period images, 9 win and 10 lose; splashHandler
	 * indexes it with whichGameMessage.
	 */
	private int[] Bitmap_integers_GameMessages = { R.drawable.touched_down,
			R.drawable.touched_downny, R.drawable.crunching_tackle,
			R.drawable.crunching_tacklepb, R.drawable.intercepted,
			R.drawable.wrong_player, R.drawable.quatertime2,
			R.drawable.halftime, R.drawable.quatertime4, R.drawable.win,
			R.drawable.lose };

	/**
	 * Last message number given to passGameMessage; splashHandler and the state-6 touch handler
	 * branch on it.
	 */
	private int whichGameMessage;

	/**
	 * Index of the user player whose route the following ACTION_MOVE events extend.
	 */
	private int playerno_readytoMarch;

	private Bitmap tutorialImage;

	/**
	 * True from touching a player until the finger lifts; only then do move events add route
	 * points.
	 */
	private boolean isReadytoDrawPath;

	/**
	 * Berserk clock: seconds counts down from Global.startSeconds and, on reaching 0, becomes 60
	 * while minutes drops by one.
	 */
	private int minutes = 0;

	private int seconds = Global.startSeconds;

	private Bitmap star;
	Bitmap bigBall;
	Bitmap blue_score;
	Bitmap yellow_score;

	private int turnSymbolX;
	private int turnSymbolY;
	private int turnTextX;

	private int turnTextY;
	private Bitmap btnrectimage;

	/**
	 * In star-player mode, the one user player (random 0..3 each play) whose touchdown scores and
	 * whose carries can earn a first down.
	 */
	private int playerToScoreTouchdown;
	private View strategyScoreCard;
	SharedPreferences.Editor editor;
	SharedPreferences settings;
	/**
	 * Best survival time in seconds for mode 12, loaded from and saved to preferences.
	 */
	private int defenseChallengeHighScore;

	private Bitmap blueActionTeam;

	private Bitmap yellowActionTeam;

	/**
	 * Seconds elapsed in the game, advanced by forTime; mode 12 shows it as survival time and
	 * berserk ends a period at each multiple of Global.timeGap.
	 */
	private int timeinint;

	private int actionHighScore;

	private int starPlayerHighScore;

	private Bitmap starPlayerHighlight;

	/**
	 * Alpha of the star player's pulsing highlight, stepped by 20 per frame between 20 and 220,
	 * with increaseAlpha giving the direction.
	 */
	private int alpha = 0;

	private boolean increaseAlpha = true;

	private Paint paint_alpha;

	private Paint paint_highlight;

	private Bitmap star_player_arrow;

	/**
	 * Time the star-player arrow first showed; 99999 means not yet started, and state 4 puts it
	 * back so the next state 3 shows the arrow for 2 seconds again.
	 */
	private double starPlayerArrowTimer = 99999;

	Paint paint_black;

	String cursorstring = "_";

	Paint paint_button;
	/**
	 * Blocks a new sidestep until the carrier reaches evadeToArea or
	 * restoreDefaultsForComputerOffense clears it.
	 */
	private boolean evasionInProgress;
	/**
	 * newXPoint and newYPoint hold the sidestep target; both zero means none, and the carrier then
	 * runs straight at its goal line.
	 */
	float newYPoint;
	float newXPoint;
	/**
	 * Computer player the last pass went to; the support loop skips it so it keeps running to the
	 * ball. Tackles and touchdowns put it back to -1.
	 */
	private Integer whrandplayer = -1;

	/**
	 * Last point of the route being drawn; a new point is added only when it differs from this by
	 * more than 1 px on both axes.
	 */
	PointF normalizingPoint;

	float otherPlayerXPoint;
	float otherPlayerYPoint;

	LayoutInflater inflater;
	Animation anim;
	private InterceptionAnim interceptionAnim;

	private Paint paint_yellow;
	private Paint paint_white;
	private Paint paint_team;
	private Paint paint_score;
	private Paint paint_time;
	private Paint paint_red;
	private Paint paint_orange;

	/**
	 * After a touchdown the changed score is drawn in red, shrinking one point per frame from
	 * redtextSize down to smallest_font.
	 */
	private int smallest_font = 15;
	private int redtextSize = 46;

	int timeX;
	int timeY = 21;

	private float scaleX;
	private float scaleY;

	/**
	 * prevtotalTouchdown copies totalTouchDown at every setup; while the two differ, forScore runs
	 * the red score animation.
	 */
	private int prevtotalTouchdown;
	private int totalTouchDown;
	private boolean userTeamWonLastGame;
	/**
	 * True from passGameMessage until splashHandler handles a message; while set, touches and the
	 * tackle, touchdown and catch checks are skipped.
	 */
	private boolean passingGameMsg;

	/**
	 * Frame counter for the "touch to continue" arrows; it cycles 0..41.
	 */
	private int TOUCHAnimCounter;
	private Rect buttonRect;
	private Rect buttonRectnext;

	/**
	 * Four fireworks for a win, placed near the screen corners; update starts them at frames 1,
	 * 25, 50 and 75.
	 */
	Explosion explosion;
	Explosion explosion1;
	Explosion explosion2;
	Explosion explosion3;
	private int explosionAnimcounter;

	private int consecutiveTouchdowns;
	/**
	 * Times the user's carrier was tackled; still zero at a berserk win, it unlocks the
	 * tackle-free achievement.
	 */
	private int usergettingTackled;
	/**
	 * Number of berserk periods ended, used to pick the per-period score slot.
	 */
	private int quartercount;

	private Toast toast;

	private Bitmap btn_finish;
	private Bitmap btn_finish_pressed;
	private Bitmap btn_next;
	private Bitmap btn_next_pressed;
	private boolean defaultTackle;
	Path firstDownPath;
	Path path;
	private int freezeposi;
	private boolean lengthexceeded;
	ParticleAnimation particleAnimation;
	Paint strokePaint1;
	Paint textPaint1;
	private int touchdownpracticeCounter;

	// 0: show the event message, 1: show the score card or hide the
	// message, 2: back to the formation window
	private Handler splashHandler = new Handler() {
		// Runs on the main thread through the handler; each case schedules the next one, and every
		// message, whatever its number, ends by clearing passingGameMsg.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				// Messages 1 and 0 share the touchdown layout: the team image comes from
				// Bitmap_integers_GameMessages and the event text from the touchdown drawable.
				if (whichGameMessage == 1) {
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View layout = inflater.inflate(R.layout.touchdownlayout,
							null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					gamelayoutExtras.startAnimation(anim);
					findViewById(R.id.whichteamimage).setBackgroundResource(
							Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(
							R.drawable.toucheddown);
					gamelayoutExtras.startAnimation(anim);
					Message msg1 = new Message();
					msg1.what = 1;
					splashHandler.sendMessageDelayed(msg1, 2500);
					break;
				}
				if (whichGameMessage == 0) {
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View layout = inflater.inflate(R.layout.touchdownlayout,
							null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					findViewById(R.id.whichteamimage).setBackgroundResource(
							Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(
							R.drawable.toucheddown);
					gamelayoutExtras.startAnimation(anim);
					Message msg1 = new Message();
					msg1.what = 1;
					splashHandler.sendMessageDelayed(msg1, 2500);
					break;
				}
				// Tackle messages 3 and 2 use the same layout with the tackle text, adding the
				// first-down badge only when the tackle gained 10 yards or more.
				if (whichGameMessage == 3) {
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View layout = inflater.inflate(R.layout.touchdownlayout,
							null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					findViewById(R.id.whichteamimage).setBackgroundResource(
							Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(
							R.drawable.cruncing_tackle_txt);
					if (firstDownAchieved)
						findViewById(R.id.firstdown).setBackgroundResource(
								R.drawable.first_down);
					gamelayoutExtras.startAnimation(anim);
					Message msg1 = new Message();
					msg1.what = 1;
					splashHandler.sendMessageDelayed(msg1, 2500);
					break;
				}
				if (whichGameMessage == 2) {
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View layout = inflater.inflate(R.layout.touchdownlayout,
							null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					findViewById(R.id.whichteamimage).setBackgroundResource(
							Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(
							R.drawable.cruncing_tackle_txt);
					if (firstDownAchieved)
						findViewById(R.id.firstdown).setBackgroundResource(
								R.drawable.first_down);
					gamelayoutExtras.startAnimation(anim);
					Message msg1 = new Message();
					msg1.what = 1;
					splashHandler.sendMessageDelayed(msg1, 2500);
					break;
				}
				// Messages 4 and 5 use the smaller extragamemessage layout holding a single event
				// image.
				if (whichGameMessage == 4) {
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View layout = inflater.inflate(R.layout.extragamemessage,
							null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					findViewById(R.id.eventname).setBackgroundResource(
							R.drawable.intercepted);
					gamelayoutExtras.startAnimation(anim);
					Message msg1 = new Message();
					msg1.what = 1;
					splashHandler.sendMessageDelayed(msg1, 2500);
					break;
				}
				if (whichGameMessage == 5) {
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View layout = inflater.inflate(R.layout.extragamemessage,
							null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					findViewById(R.id.eventname).setBackgroundResource(
							R.drawable.wrong_player);
					gamelayoutExtras.startAnimation(anim);
					Message msg1 = new Message();
					msg1.what = 1;
					splashHandler.sendMessageDelayed(msg1, 2500);
					break;
				}
				// Remaining messages fill the overlay background: 16 shows the tie image and other
				// non-result messages the times-up image; for 9 and 10, modes 10 and 11 show the
				// win or lose image, modes 9 and 12 the game-over image.
				if (whichGameMessage != 9 && whichGameMessage != 10) {
					if (whichGameMessage == 16) {
						FlurryAgent.onEvent("Scores tied");
						gamelayoutExtras
								.setBackgroundResource(R.drawable.itsatie);
					} else
						gamelayoutExtras
								.setBackgroundResource(R.drawable.times_up);
				} else if (Global.selectedChallengeMode != 11
						&& Global.selectedChallengeMode != 10) {
					if (Global.selectedChallengeMode == 9
							|| Global.selectedChallengeMode == 12)
						gamelayoutExtras
								.setBackgroundResource(R.drawable.game_over);
				} else {
					if (whichGameMessage == 9)
						FlurryAgent.onEvent("User won");
					else if (whichGameMessage == 10)
						FlurryAgent.onEvent("User lost");
					gamelayoutExtras
							.setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
				}
				gamelayoutExtras.setVisibility(View.VISIBLE);
				gamelayoutExtras.removeAllViews();
				Message msg1 = new Message();
				msg1.what = 1;
				splashHandler.sendMessageDelayed(msg1, 2500);
				break;
			}
			case 1:
				// Play messages below 6 hide the overlay and, one second later, case 2 sets up the
				// next play; higher numbers fall through to the score card.
				if (whichGameMessage < 6) {
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.setBackgroundResource(R.drawable.black_dot);
					gamelayoutExtras.setVisibility(View.GONE);
					Message msg2 = new Message();
					msg2.what = 2;
					splashHandler.sendMessageDelayed(msg2, 1000);
					break;
				}
				// State 6 draws the "touch to continue" bar, and the ACTION_UP handler then closes
				// the screen or continues.
				Global.GAMESTATE = 6;
				if (!Global.isAdsRemoved)
					setupAd();
				gamelayoutExtras.setBackgroundResource(R.drawable.empty);
				if (Global.selectedChallengeMode == 9) {
					View layout = inflater.inflate(R.layout.scorecard, null);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					((LinearLayout) gamelayoutExtras.getChildAt(0))
							.getLayoutParams().width = mainWidth * 13 / 20;
					((LinearLayout) gamelayoutExtras.getChildAt(0))
							.getLayoutParams().height = mainHeight * 13 / 20;
					((ImageView) findViewById(R.id.scoreboard_mode_name))
							.setBackgroundResource(R.drawable.star_player_text);
					ImageView whichTeam = (ImageView) findViewById(R.id.whichteam);
					TextView teamName = (TextView) findViewById(R.id.teamname);
					if (isUserTeamBlue) {
						whichTeam.setImageBitmap(blueActionTeam);
						Global.selectedTeam = Global.BLUE_TEAM_NAME;
						Global.opponentTeam = Global.YELLOW_TEAM_NAME;
						teamName.setText(Global.BLUE_TEAM_NAME);
					} else {
						whichTeam.setImageBitmap(yellowActionTeam);
						Global.selectedTeam = Global.YELLOW_TEAM_NAME;
						Global.opponentTeam = Global.BLUE_TEAM_NAME;
						teamName.setText(Global.YELLOW_TEAM_NAME);
					}
					((TextView) findViewById(R.id.score)).setText(""
							+ userTeamScore);
					// The star-player best is replaced only when beaten, and committed at once so
					// leaving the screen keeps it.
					if (userTeamScore > starPlayerHighScore) {
						starPlayerHighScore = userTeamScore;
						editor.putInt("starPlayerHighScore", userTeamScore);
						editor.commit();
					}
					((TextView) findViewById(R.id.bestscore)).setText(""
							+ starPlayerHighScore);
					break;
				}
				if (Global.selectedChallengeMode == 12) {
					View layout = inflater.inflate(R.layout.scorecard, null);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					((LinearLayout) gamelayoutExtras.getChildAt(0))
							.getLayoutParams().width = mainWidth * 13 / 20;
					((LinearLayout) gamelayoutExtras.getChildAt(0))
							.getLayoutParams().height = mainHeight * 13 / 20;
					((ImageView) findViewById(R.id.scoreboard_mode_name))
							.setBackgroundResource(R.drawable.defense_blitz);
					ImageView whichTeam = (ImageView) findViewById(R.id.whichteam);
					TextView teamName = (TextView) findViewById(R.id.teamname);
					// Survival time is shown as m:ss; 125 seconds gives 2 and 5, printed as 2:05
					// through the zero-padding branch for seconds under 10.
					int mins = timeinint / 60;
					int secs = timeinint % 60;
					if (isUserTeamBlue) {
						whichTeam.setImageBitmap(blueActionTeam);
						Global.selectedTeam = Global.BLUE_TEAM_NAME;
						Global.opponentTeam = Global.YELLOW_TEAM_NAME;
						teamName.setText(Global.BLUE_TEAM_NAME);
					} else {
						whichTeam.setImageBitmap(yellowActionTeam);
						Global.selectedTeam = Global.YELLOW_TEAM_NAME;
						Global.opponentTeam = Global.BLUE_TEAM_NAME;
						teamName.setText(Global.YELLOW_TEAM_NAME);
					}
					TextView defenseScore = (TextView) findViewById(R.id.score);
					if (secs < 10)
						defenseScore.setText(mins + ":0" + secs);
					else
						defenseScore.setText(mins + ":" + secs);
					// The defense best holds the longest survival time, so a larger value replaces
					// it.
					if (timeinint > defenseChallengeHighScore) {
						defenseChallengeHighScore = timeinint;
						editor.putInt("defenseChallengeHighScore",
								defenseChallengeHighScore);
						editor.commit();
					}
					mins = defenseChallengeHighScore / 60;
					secs = defenseChallengeHighScore % 60;
					TextView defenseHighScore = (TextView) findViewById(R.id.bestscore);
					if (secs < 10)
						defenseHighScore.setText(mins + ":0" + secs);
					else
						defenseHighScore.setText(mins + ":" + secs);
					break;
				}
				if (Global.selectedChallengeMode == 11) {
					View layout = inflater.inflate(R.layout.berserk_scorecard,
							null);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(layout);
					((LinearLayout) gamelayoutExtras.getChildAt(0))
							.getLayoutParams().width = mainWidth * 13 / 20;
					((LinearLayout) gamelayoutExtras.getChildAt(0))
							.getLayoutParams().height = mainHeight * 13 / 20;
					((ImageView) findViewById(R.id.scoreboard_mode_name))
							.setBackgroundResource(R.drawable.berserk);
					ImageView whichTeam = (ImageView) findViewById(R.id.whichteam);
					TextView teamName = (TextView) findViewById(R.id.teamname);
					if (isUserTeamBlue) {
						whichTeam.setImageBitmap(blueActionTeam);
						Global.selectedTeam = Global.BLUE_TEAM_NAME;
						Global.opponentTeam = Global.YELLOW_TEAM_NAME;
						teamName.setText(Global.BLUE_TEAM_NAME);
					} else {
						whichTeam.setImageBitmap(yellowActionTeam);
						Global.selectedTeam = Global.YELLOW_TEAM_NAME;
						Global.opponentTeam = Global.BLUE_TEAM_NAME;
						teamName.setText(Global.YELLOW_TEAM_NAME);
					}
					// Berserk shows "user-computer", with the text shrunk to 35 on screens 480 px
					// wide or narrower.
					String score = userTeamScore + "-" + computerTeamscore;
					if (mainWidth <= 480)
						((TextView) findViewById(R.id.score)).setTextSize(35);
					((TextView) findViewById(R.id.score)).setText(score);
				}
				break;
			// Case 2 re-enables the formation window and runs a fresh setup, which leaves the game
			// in state 1.
			case 2:
				gamelayoutExtras.removeAllViews();
				gamelayoutExtras.setVisibility(View.GONE);
				formationWindow.deinitialise();
				formationWindow.setEnabled(true);
				POSITIONPLAYERWINDOW_MODESETUP(isUserTeamLeft);
				System.out
						.println("-----------------whichGameMessagewhichGameMessage--------->>"
								+ whichGameMessage);
				break;
			default:
				break;
			}
			// Clearing the flag here re-enables touch input and the state-4 checks; onResume's
			// message 14 matches no case and only does this.
			passingGameMsg = false;
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the launch settings, builds paints, players, field and HUD geometry, then runs the
		// first setup so the first frame shows the formation window.
		super.onCreate(savedInstanceState);
		if (TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().actionComplete(
					"TAPJOY_ACTION_ID_CHALLENGE_STARTED");
		}
		// The extras carry team color, GAMEMODE and the challenge number; later branching
		// throughout the class reads Global.selectedChallengeMode.
		isUserTeamBlue = this.getIntent().getExtras()
				.getBoolean("isUserTeamBlue");
		Global.GAMEMODE = this.getIntent().getExtras().getInt("GameMode");
		Global.selectedChallengeMode = this.getIntent().getExtras()
				.getInt("challenge");

		// Records in Global that this challenge has been played.
		if (Global.selectedChallengeMode == 9)
			Global.starPlayerPlayed = true;
		else if (Global.selectedChallengeMode == 11)
			Global.berserkPlayed = true;
		else if (Global.selectedChallengeMode == 12)
			Global.defenseBlitzPlayed = true;

		// The same map is cleared and refilled, so the second event carries only the challenge
		// name.
		HashMap<String, String> modeParam = new HashMap<String, String>();
		modeParam.put("Gamemode", "Challenge");
		FlurryAgent.onEvent("New game started", modeParam);
		modeParam.clear();

		if (Global.selectedChallengeMode == 9)
			modeParam.put("Selected challenge", "StarPlayer");
		else if (Global.selectedChallengeMode == 11)
			modeParam.put("Selected challenge", "Berserk");
		else if (Global.selectedChallengeMode == 12)
			modeParam.put("Selected challenge", "Defense Blitz");
		FlurryAgent.onEvent("Selected challenge", modeParam);

		font_impact = Typeface
				.createFromAsset(getAssets(), "fonts/impact.ttf");
		font_sportStyle = Typeface.createFromAsset(getAssets(),
				"fonts/sport_style.ttf");

		tutorialImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.ingame_tutorial);

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The overlay animation grows from nothing to full size about the screen centre over 500
		// ms.
		anim = new ScaleAnimation(0, 1, 0, 1, mainWidth / 2, mainHeight / 2);
		anim.setDuration(500);

		interceptionAnim = new InterceptionAnim(BitmapFactory.decodeResource(
				getResources(), R.drawable.intercepted), mainWidth, mainHeight);

		// initialise variables

		turnsLeft = 3;

		// A blue user is team 1 with its score at x 53; a yellow user is team 2 at x 130; the
		// computer takes the other id and position.
		if (ChallengeGameScreen.isUserTeamBlue)

		{
			userTeam = 1;
			computerTeam = 2;
			userTeamScoreX = 53;
			computerTeamscoreX = 130;
			userTeamScoreY = 24;
			computerTeamscoreY = 24;
		}

		else
		{
			userTeam = 2;
			computerTeam = 1;
			computerTeamscoreX = 53;
			userTeamScoreX = 130;
			computerTeamscoreY = 24;
			userTeamScoreY = 24;
		}
		// this boolean is for finding whether user team is offense or
		// defense
		isUserTeamChance = true;

		// Defense blitz starts with the user defending.
		if (Global.selectedChallengeMode == 12) {
			isUserTeamChance = false;
		}
		// create objects and view

		placetoucheddown = new PointF();

		ground = new Ground(mainWidth, mainHeight, mContext);

		ball = new Ball(mContext, GameObjectConstants.CENTER);
		formationWindow = new TeamFormation(mainWidth, mainHeight, mContext);
		formationRectangleOffset = 0;
		// Defense blitz places the formation at offset 8, the same value the mode setup uses when
		// it renews the formation.
		if (Global.selectedChallengeMode == 12)
			formationRectangleOffset = 8;
		formationWindow.setUpUserFormation(formationRectangleOffset);
		// Players must exist before the setup call below, which reads both player arrays.
		initialisePlayers();

		// The field is treated as 12 ten-yard units across the screen width.
		tenYardsInPixels = mainWidth / 12.0f;

		paint_alpha = new Paint();
		paint_alpha.setAlpha(150);
		paint_yellow = new Paint();
		paint_yellow.setColor(Color.YELLOW);
		paint_yellow.setAntiAlias(true);

		paint_white = new Paint();
		paint_white.setColor(Color.argb(100, 255, 255, 255));
		paint_white.setAntiAlias(true);

		paint_team = new Paint();
		paint_team.setColor(Color.BLUE);
		paint_team.setStyle(Paint.Style.FILL);

		paint_score = new Paint();
		paint_score.setTextAlign(Paint.Align.CENTER);
		paint_score.setColor(Color.WHITE);
		paint_score.setAntiAlias(true);
		paint_score.setTypeface(font_impact);
		paint_score.setTextSize(smallest_font);

		paint_time = new Paint();
		paint_time.setTextAlign(Paint.Align.CENTER);
		paint_time.setColor(Color.WHITE);
		paint_time.setAntiAlias(true);
		paint_time.setTypeface(font_impact);
		paint_time.setTextSize(smallest_font - 3);

		paint_red = new Paint();
		paint_red.setColor(Color.RED);
		paint_red.setAntiAlias(true);
		paint_red.setTypeface(font_impact);
		paint_red.setStrokeWidth(4);
		paint_red.setTextSize(redtextSize);
		paint_red.setTextAlign(Paint.Align.CENTER);

		paint_orange = new Paint();
		paint_orange.setColor(Color.rgb(255, 140, 0));
		paint_orange.setAntiAlias(true);
		paint_orange.setStrokeWidth(2);

		startButton[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_boost_normal);
		startButton[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_boost_press);

		startButtonRect = new Rect();

		// Needs startButton decoded above, because the setup sizes startButtonRect from that
		// bitmap.
		POSITIONPLAYERWINDOW_MODESETUP(isUserTeamLeft);

		star = BitmapFactory.decodeResource(getResources(), R.drawable.star);
		bigBall = BitmapFactory.decodeResource(getResources(), R.drawable.ball);

		blue_score = BitmapFactory.decodeResource(getResources(),
				R.drawable.ny_score);
		yellow_score = BitmapFactory.decodeResource(getResources(),
				R.drawable.pb_score);

		timeAndTurnbg = BitmapFactory.decodeResource(getResources(),
				R.drawable.time_bg);
		turnSymbol = BitmapFactory.decodeResource(getResources(),
				R.drawable.turn_symbol);

		// HUD positions come from the time background's width; with width 60 on a 480 px screen,
		// timeX is 480 - (30 + 15) = 435, turnsLeftX is 480 - 120 - 5 = 355, the turn symbol sits
		// at 400, 12 and its text at 380, 23.
		timeX = this.mainWidth - (timeAndTurnbg.getWidth() / 2 + 15);
		turnsLeftX = mainWidth - timeAndTurnbg.getWidth() * 2 - 5;
		turnsLeftY = 3;
		turnSymbolX = turnsLeftX + 45;
		turnSymbolY = turnsLeftY + 9;
		turnTextX = turnSymbolX - 20;
		turnTextY = turnSymbolY + 11;

		// One editor is kept for all preference writes in this class, each followed by commit.
		settings = getSharedPreferences(Global.PREFS_NAME, 0);

		editor = settings.edit();

		blueActionTeam = BitmapFactory.decodeResource(getResources(),
				R.drawable.action_screenteam);
		yellowActionTeam = BitmapFactory.decodeResource(getResources(),
				R.drawable.action_screenteam2);

		// Berserk starts the computer with the stored score (default 7), so the user must outscore
		// it before the period ends; the clock starts from Global.berserkDuration.
		if (Global.selectedChallengeMode == 11) {
			computerTeamscore = settings.getInt("computerTeamMaxScore", 7);
			Global.timeGap = Global.berserkDuration;
			Global.startSeconds = Global.berserkDuration;
			seconds = Global.berserkDuration;
		}

		// Star-player assets and paints exist only in mode 9, where they are drawn.
		if (Global.selectedChallengeMode == 9) {
			starPlayerHighScore = settings.getInt("starPlayerHighScore", 0);
			starPlayerHighlight = BitmapFactory.decodeResource(getResources(),
					R.drawable.star_player_highlight);
			paint_highlight = new Paint();
			paint_highlight.setAlpha(150);
			paint_highlight.setAntiAlias(true);
			star_player_arrow = BitmapFactory.decodeResource(getResources(),
					R.drawable.star_player_arrow);
		}
		if (Global.selectedChallengeMode == 12)
			defenseChallengeHighScore = settings.getInt(
					"defenseChallengeHighScore", 0);

		// While this flag is true, state 1 covers the screen with the tutorial until the first
		// touch clears it.
		Global.isFirstTimeLaunch = settings.getBoolean("isFirstTimeLaunch",
				true);

		// In mode 12 both action-team bitmaps are decoded again here; onDestroy recycles them only
		// in this mode.
		if (Global.selectedChallengeMode == 12) {
			blueActionTeam = BitmapFactory.decodeResource(getResources(),
					R.drawable.action_screenteam);
			yellowActionTeam = BitmapFactory.decodeResource(getResources(),
					R.drawable.action_screenteam2);
			actionHighScore = settings.getInt("actionHighScore", 0);
		} else if (Global.selectedChallengeMode == 9
				|| Global.selectedChallengeMode == 11) {
			strategyScoreCard = inflater.inflate(R.layout.strategyscorecard,
					null);

		}
		// Bottom strip from 90% of the height minus 10 px to the bottom, drawn dark behind "touch
		// to continue".
		buttonRect = new Rect(0, (mainHeight * 9 / 10) - 10, mainWidth,
				mainHeight);

		paint_button = new Paint();
		paint_button.setColor(Color.argb(255, 255, 255, 255));
		paint_button.setTypeface(font_sportStyle);
		paint_button.setTextSize(19);
		paint_button.setAntiAlias(true);
		paint_black = new Paint();
		paint_black.setColor(Color.argb(200, 0, 0, 0));

	}

	@Override
	protected void onDestroy() {
		// Frees the decoded bitmaps after the activity is torn down; none of them may be drawn
		// after this.
		super.onDestroy();

		startButton[0].recycle();
		startButton[1].recycle();

		bigBall.recycle();

		blue_score.recycle();
		yellow_score.recycle();

		turnSymbol.recycle();

		timeAndTurnbg.recycle();

		// The action-team bitmaps are recycled only in mode 12.
		if (Global.selectedChallengeMode == 12) {
			blueActionTeam.recycle();
			yellowActionTeam.recycle();
		}

		formationWindow.recycleBitmaps();
		ground.recycleBitmaps();

		for (Player p : player_ComputerControlled) {
			p.recycleBitmaps();
		}
		for (Player p : player_UserControlled) {
			p.recycleBitmaps();
		}
		ball.recycleBitmaps();

	}

	void initialiseGame() {

		// Called once every formation slot is chosen: resets the AI, starts the zoom at 1.2 and
		// clears GameMessageCounter before moving to state 2. Pattern 1 is the only one
		// calculateComputerAI acts on.
		whichAiPatternLimit = 2;
		ComputerAIDelay = 0;
		whichAiPattern = 1;
		scaleX = 1.2f;

		scaleY = 1.2f;
		AICounter = 1;

		GameMessageCounter = 0;
		Global.GAMESTATE = 2;
	}

	private void POSITIONPLAYERWINDOW_MODESETUP(boolean isUserTeamLeft) {
		// Prepares the next play: decides offense and turns per mode, resets both teams, places
		// computer players and the ball, positions the run button, and ends in state 1. Syncing
		// the touchdown counters here stops forScore's red animation.
		prevtotalTouchdown = totalTouchDown;
		uniqueRandom.generateAwesomeRandoms();
		if (Global.selectedChallengeMode == 9) {

			// Picks a new star player, 0..3, for every play.
			playerToScoreTouchdown = (int) (Math.random() * 4);

		}

		// Restores the red text size so the next touchdown animation starts large.
		redtextSize = 46;

		this.AFTERWHISTLEcounter = 0;
		formationWindow.setEnabled(true);

		ball.ballnotinPlayersHand = false;
		// The field value is what the rest of the method uses for the side.
		isUserTeamLeft = this.isUserTeamLeft;
		// Mode 12 keeps the user defending; turns are renewed on a first down, and after running
		// out or a touchdown the formation also returns to offset 8.
		if (Global.selectedChallengeMode == 12) {
			isUserTeamChance = false;
			if (firstDownAchieved)
				turnsLeft = 3;
			if (turnsLeft == 0 || touchDownHappened) {
				turnsLeft = 3;

				formationRectangleOffset = 8;
				formationWindow.setUpUserFormation(formationRectangleOffset);

				touchDownHappened = false;
			}

		} else if (Global.selectedChallengeMode == 9) {
			// Mode 9 keeps the user attacking; a touchdown renews three turns and returns the
			// formation to offset 0, while running out of turns is handled by the lose messages
			// elsewhere.
			isUserTeamChance = true;
			if (firstDownAchieved)
				turnsLeft = 3;
			if (touchDownHappened) {
				turnsLeft = 3;
				formationRectangleOffset = 0;
				formationWindow.setUpUserFormation(formationRectangleOffset);
				touchDownHappened = false;
			}
		}

		else if (Global.selectedChallengeMode == 11) {
			// Modes 11 and 10 change possession when turns reach 0 or after a touchdown: three new
			// turns and an offset of 0 (left) or 10 (right) for user offense, 8 (left) or 2
			// (right) for user defense.
			if (firstDownAchieved)
				turnsLeft = 3;
			if (turnsLeft == 0) {

				isUserTeamChance = !isUserTeamChance;

				turnsLeft = 3;
				if (isUserTeamChance) {
					if (isUserTeamLeft)
						formationRectangleOffset = 0;
					else {
						formationRectangleOffset = 10;
					}
				} else {
					if (isUserTeamLeft) {
						formationRectangleOffset = 8;
					} else {
						formationRectangleOffset = 2;
					}
				}
				formationWindow.setUpUserFormation(formationRectangleOffset);
				touchDownHappened = false;

			} else if (touchDownHappened) {

				isUserTeamChance = !isUserTeamChance;

				turnsLeft = 3;
				if (isUserTeamChance) {
					if (isUserTeamLeft) {
						formationRectangleOffset = 0;
					} else {
						formationRectangleOffset = 10;
					}

				} else {
					if (isUserTeamLeft) {
						formationRectangleOffset = 8;
					} else {
						formationRectangleOffset = 2;
					}
				}
				formationWindow.setUpUserFormation(formationRectangleOffset);
				touchDownHappened = false;
			}

		} else if (Global.selectedChallengeMode == 10) {
			if (firstDownAchieved)
				turnsLeft = 3;
			if (turnsLeft == 0) {
				isUserTeamChance = !isUserTeamChance;

				turnsLeft = 3;
				if (isUserTeamChance) {
					if (isUserTeamLeft)
						formationRectangleOffset = 0;
					else {
						formationRectangleOffset = 10;
					}
				} else {
					if (isUserTeamLeft) {
						formationRectangleOffset = 8;
					} else {
						formationRectangleOffset = 2;
					}
				}
				formationWindow.setUpUserFormation(formationRectangleOffset);
				touchDownHappened = false;

			} else if (touchDownHappened) {

				isUserTeamChance = !isUserTeamChance;

				turnsLeft = 3;
				if (isUserTeamChance) {
					if (isUserTeamLeft) {
						formationRectangleOffset = 0;
					} else {
						formationRectangleOffset = 10;
					}

				} else {
					if (isUserTeamLeft) {
						formationRectangleOffset = 8;
					} else {
						formationRectangleOffset = 2;
					}
				}
				formationWindow.setUpUserFormation(formationRectangleOffset);
				touchDownHappened = false;
			}

		}

		// Mode 10 asks uniqueRandom for preset positions matching the side the user plays.
		if (Global.selectedChallengeMode == 10) {

			if (isUserTeamChance)
				uniqueRandom.generateSetDefensePositions();
			else
				uniqueRandom.generateSetOffensivePositions();
		}
		// Resets each pair of players: star flag, routes, collision, paint, facing and selection.
		for (int i = 0; i <= player_UserControlled.length - 1; i++) {
			player_UserControlled[i].isStarPlayer = false;
			if (Global.selectedChallengeMode == 9) {
				if (i == playerToScoreTouchdown) {
					player_UserControlled[i].isStarPlayer = true;
				}
			}
			player_UserControlled[i].pointsList.clear();
			player_ComputerControlled[i].pointsList.clear();
			player_ComputerControlled[i].isCollisionEnabled = true;
			player_ComputerControlled[i].paint = null;
			// In mode 12 user players move at once; other modes hold them until the second frame
			// of state 4.
			if (Global.selectedChallengeMode == 12)
				player_UserControlled[i].shouldPlayerMove = true;
			else
				player_UserControlled[i].shouldPlayerMove = false;
			// User players face right (angle 90) when on the left and left (270) otherwise;
			// computer players face the other way.
			if (isUserTeamLeft) {
				player_UserControlled[i].CurrentAbsoluteAngle = 90;
				player_ComputerControlled[i].CurrentAbsoluteAngle = 270;
				player_UserControlled[i].direction = GameObjectConstants.PLAYERANIMATION_RIGHT;

			} else {
				player_UserControlled[i].CurrentAbsoluteAngle = 270;
				player_ComputerControlled[i].CurrentAbsoluteAngle = 90;
				player_UserControlled[i].direction = GameObjectConstants.PLAYERANIMATION_LEFT;
			}
			// Player 0 of the attacking side holds the ball at the snap; the defending side has
			// nobody selected.
			if (isUserTeamChance) {
				formationWindow.isFormationDefensive = false;
				player_ComputerControlled[i].initialsetSelected(false);

				player_UserControlled[i].initialsetSelected(false);
				// user offense

				player_UserControlled[0].initialsetSelected(true);
				doesUserTeamHasBall = true;
				whohasBall = 0;
				previous_Player = player_UserControlled[0];

			} else {
				formationWindow.isFormationDefensive = true;
				player_UserControlled[i].initialsetSelected(false);

				// computer offense

				player_ComputerControlled[i].initialsetSelected(false);
				player_ComputerControlled[0].initialsetSelected(true);
				doesUserTeamHasBall = false;
				whohasBall = 0;
				previous_Player = player_ComputerControlled[0];

			}

		}
		// Computer speeds are fixed from the user speeds before the play starts.
		calculateUserTeamPerformance();
		// Computer players take distinct random slots on the side opposite the user; a bad index
		// is logged and that player keeps its previous position.
		if (isUserTeamLeft) {

			ground.generateRightposition(formationRectangleOffset);
			for (int i = 0; i <= player_UserControlled.length - 1; i++) {
				int uniqueRandom = this.uniqueRandom.getInt();
				try {
					player_ComputerControlled[i].setPosition((PointF) ground
							.getRightPlayerPosition().get(uniqueRandom));

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Football", "Length of players: "
							+ player_ComputerControlled.length);
					Log.e("Football", "i: " + i);
					Log.e("Football", "Length of positions: "
							+ ground.getRightPlayerPosition().size());
					Log.e("Football", "uniqueRandom: " + uniqueRandom);
				}
			}
		} else {
			ground.generateLeftposition(formationRectangleOffset);
			for (int i = 0; i <= player_UserControlled.length - 1; i++) {
				int uniqueRandom = this.uniqueRandom.getInt();
				try {
					player_ComputerControlled[i].setPosition((PointF) ground
							.getLeftPlayerPosition().get(uniqueRandom));

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Football", "Length of players: "
							+ player_ComputerControlled.length);
					Log.e("Football", "i: " + i);
					Log.e("Football", "Length of positions: "
							+ ground.getRightPlayerPosition().size());
					Log.e("Football", "uniqueRandom: " + uniqueRandom);
				}
			}

		}
		// The ball gets a copy of the carrier's position, so moving the ball does not move the
		// player.
		if (isUserTeamChance) {
			PointF point = new PointF();
			point.set(player_UserControlled[whohasBall].position);
			ball.setPosition(point);
		} else {
			PointF point = new PointF();
			point.set(player_ComputerControlled[whohasBall].position);
			ball.setPosition(point);
		}
		Log.e("Football", "Position of ball: " + ball.position.x + ", "
				+ ball.position.y);

		// The run button sits at the screen centre for offsets up to 4, just left of centre from
		// 6, and at seven ten-yard units for 5, which is 280 px on a 480 px screen.
		if (formationRectangleOffset <= 4) {
			startButtonX = this.mainWidth / 2;
			startButtonY = this.mainHeight - startButton[0].getHeight();
			startButtonRect.set(startButtonX, startButtonY, startButtonX
					+ startButton[0].getWidth(), startButtonY
					+ startButton[0].getHeight());
		} else if (formationRectangleOffset >= 6) {
			startButtonX = this.mainWidth / 2 - startButton[0].getWidth();
			startButtonY = this.mainHeight - startButton[0].getHeight();
			startButtonRect.set(startButtonX, startButtonY, startButtonX
					+ startButton[0].getWidth(), startButtonY
					+ startButton[0].getHeight());
		} else {
			startButtonX = (int) (7 * tenYardsInPixels);
			startButtonY = this.mainHeight - startButton[0].getHeight();
			startButtonRect.set(startButtonX, startButtonY, startButtonX
					+ startButton[0].getWidth(), startButtonY
					+ startButton[0].getHeight());
		}

		// State 1 makes the next touches choose formation slots.
		Global.GAMESTATE = 1;

	}

	private void initialisePlayers() {
		// Both arrays are built before the speed loop, which reads both.
		initialiseUserControlPlayers();
		initialiseComputerPlayers();
		initialiseAllConfigurableSettings();
	}

	private void initialiseAllConfigurableSettings() {
		// Gives every player its base speed from Global; setUserPlayerSpeed and
		// calculateComputerAI adjust these during play.
		for (int i = 0; i <= player_ComputerControlled.length - 1; i++) {
			player_ComputerControlled[i].SpeedConstant = Global.computerPlayerSpeed;
			player_UserControlled[i].SpeedConstant = Global.userPlayerSpeed;

		}

	}

	private void initialiseComputerPlayers() {
		for (int i = 0; i <= player_ComputerControlled.length - 1; i++) {
			player_ComputerControlled[i] = new Player(mContext, computerTeam,
					true, GameObjectConstants.CENTER);

			// Computer player 2 is the fast runner.
			if (i == 2) {
				player_ComputerControlled[i].isFastRunner = true;
			}

		}

	}

	private void initialiseUserControlPlayers() {
		for (int i = 0; i <= player_UserControlled.length - 1; i++) {
			player_UserControlled[i] = new Player(mContext, userTeam, true,
					GameObjectConstants.CENTER);
			// User player 1 is the fast runner.
			if (i == 1) {
				player_UserControlled[i].isFastRunner = true;
			}
		}

	}

	/**
	 * Draws the orange first-down line across the field height. On a 480 px screen: user offense
	 * on the left at offset 0 gives (0 + 3) * 40 = 120 px; user offense on the right at offset 10
	 * gives (10 - 1) * 40 = 360 px; user defense uses (offset + 1) * 40, so offset 8 gives 360 px.
	 */
	private void drawFirstDownLine(Canvas canvas) {
		if (isUserTeamChance) {
			if (isUserTeamLeft) {
				canvas.drawLine(((formationRectangleOffset * tenYardsInPixels) + 3
						* tenYardsInPixels), 0, (3 * tenYardsInPixels)
						+ (formationRectangleOffset * tenYardsInPixels),
						(mainHeight), paint_orange);
			} else
				canvas.drawLine((formationRectangleOffset * tenYardsInPixels)
						- tenYardsInPixels, 0,
						(formationRectangleOffset * tenYardsInPixels)
								- tenYardsInPixels, (mainHeight), paint_orange);
		} else {
			if (isUserTeamLeft) {
				canvas.drawLine(((formationRectangleOffset * tenYardsInPixels) + tenYardsInPixels),
						0,
						(tenYardsInPixels)
								+ (formationRectangleOffset * tenYardsInPixels),
						(mainHeight), paint_orange);
			} else {
				canvas.drawLine((formationRectangleOffset * tenYardsInPixels)
						+ tenYardsInPixels, 0,
						(formationRectangleOffset * tenYardsInPixels)
								+ tenYardsInPixels, (mainHeight), paint_orange);
			}
		}
	}

	@Override
	public void onDrawNEW(Canvas canvas) {

		// Per-frame drawing and game logic chosen by Global.GAMESTATE; everything is skipped while
		// the pause screen is up, and the interception animation is drawn last, on top of every
		// state.
		super.onDrawNEW(canvas);

		{
			if (!Global.isBackPressed) {
				if (Global.GAMESTATE == 1)

				{

					ground.drawGround(canvas);

					// startAtYards per side and role: user offense on the left at offset 0 gives
					// 10; on the right at offset 10 also 10; user defense on the left at offset 8
					// gives 110 - 100 = 10.
					yardsCoveredFromTouchdown = 0;

					if (isUserTeamChance) {
						if (isUserTeamLeft)
							startAtYards = formationRectangleOffset * 10 + 10;
						else
							startAtYards = 110 - formationRectangleOffset * 10;
					} else {
						if (isUserTeamLeft)
							startAtYards = 110 - (formationRectangleOffset * 10 + 20);
						else
							startAtYards = formationRectangleOffset * 10 - 30;
					}
					drawFirstDownLine(canvas);

					formationWindow.drawFormationWindow(canvas, paint_white,
							paint_team);
					// Only the user players whose formation slots have been chosen so far are
					// drawn.
					if (formationWindow.playerposition1.size() != 0)
						for (int i = 0; i <= formationWindow.playerposition1
								.size() - 1; i++)
							player_UserControlled[i].draw(canvas);
					for (Player p : player_ComputerControlled) {
						p.draw(canvas);
					}
					if (Global.selectedChallengeMode == 11) {
						forStaticTime(canvas);
					}

					// The tutorial covers the whole screen until the first touch clears the flag.
					if (Global.isFirstTimeLaunch) {

						Rect dest = new Rect(0, 0, mainWidth, mainHeight);
						Paint paint = new Paint();
						paint.setFilterBitmap(true);
						canvas.drawBitmap(tutorialImage, null, dest, paint);

					}

				}

				else if (Global.GAMESTATE == 2)

				{
					// The zoom centres on the carrier and shrinks by 0.05 per frame from 1.2 until
					// it is no longer above 1.05, then snaps to 1.
					canvas.scale(scaleX, scaleY,
							previous_Player.position.x,
							previous_Player.position.y);

					if (scaleX > 1.05f) {

						scaleX -= 0.05f;
						scaleY -= 0.05f;

					} else {
						scaleX = 1.0f;
						scaleY = 1.0f;

						// Mode 12 skips route drawing and goes straight to play, since its user
						// players already move.
						if (Global.selectedChallengeMode != 12)
							Global.GAMESTATE = 3;
						else
							Global.GAMESTATE = 4;

					}

					// draw background
					ground.drawGround(canvas);

					drawFirstDownLine(canvas);

					// draw players
					for (int i = 0; i <= formationWindow.playerposition1.size() - 1; i++) {
						player_UserControlled[i].draw(canvas);
						player_ComputerControlled[i].draw(canvas);

					}
					if (Global.selectedChallengeMode == 11) {
						forStaticTime(canvas);
					}

				}

				else if (Global.GAMESTATE == 3)

				{
					// The arrow timer starts on the first frame of state 3, so the star arrow
					// shows beside the star player for 2 seconds.
					if (starPlayerArrowTimer == 99999)
						starPlayerArrowTimer = System.currentTimeMillis();
					ground.drawGround(canvas);
					drawFirstDownLine(canvas);

					if (Global.selectedChallengeMode == 9) {
						if (starPlayerArrowTimer != 99999)
							if (System.currentTimeMillis() - starPlayerArrowTimer < 2000) {

								canvas.drawBitmap(
										star_player_arrow,
										player_UserControlled[playerToScoreTouchdown].position.x + 20,
										player_UserControlled[playerToScoreTouchdown].position.y
												- star_player_arrow
														.getHeight() / 2, null);
							}

					}

					// Routes are drawn as three lines offset by 1 px to look thicker; the first
					// segment runs from the player to point 1, and the carrier's route is yellow,
					// the others white.
					for (int count = 0; count <= player_UserControlled.length - 1; count++) {
						if (player_UserControlled[count].pointsList.size() != 0)
							for (int i = 1; i <= player_UserControlled[count].pointsList
									.size() - 1; i++) {

								int pointsArraySize = player_UserControlled[count].pointsList
										.size();
								try {
									if (i < pointsArraySize)
										if (i == 1) {
											if (count == whohasBall
													&& doesUserTeamHasBall) {
												canvas
														.drawLine(
																player_UserControlled[count].position.x,
																player_UserControlled[count].position.y,
																player_UserControlled[count].pointsList
																		.get(i).x,
																player_UserControlled[count].pointsList
																		.get(i).y,
																paint_yellow);

												canvas
														.drawLine(
																player_UserControlled[count].position.x - 1,
																player_UserControlled[count].position.y - 1,
																player_UserControlled[count].pointsList
																		.get(i).x - 1,
																player_UserControlled[count].pointsList
																		.get(i).y - 1,
																paint_yellow);

												canvas
														.drawLine(
																player_UserControlled[count].position.x + 1,
																player_UserControlled[count].position.y + 1,
																player_UserControlled[count].pointsList
																		.get(i).x + 1,
																player_UserControlled[count].pointsList
																		.get(i).y + 1,
																paint_yellow);
											} else

											{
												canvas
														.drawLine(
																player_UserControlled[count].position.x,
																player_UserControlled[count].position.y,
																player_UserControlled[count].pointsList
																		.get(i).x,
																player_UserControlled[count].pointsList
																		.get(i).y,
																paint_white);

												canvas
														.drawLine(
																player_UserControlled[count].position.x - 1,
																player_UserControlled[count].position.y - 1,
																player_UserControlled[count].pointsList
																		.get(i).x - 1,
																player_UserControlled[count].pointsList
																		.get(i).y - 1,
																paint_white);

												canvas
														.drawLine(
																player_UserControlled[count].position.x + 1,
																player_UserControlled[count].position.y + 1,
																player_UserControlled[count].pointsList
																		.get(i).x + 1,
																player_UserControlled[count].pointsList
																		.get(i).y + 1,
																paint_white);

											}
										} else {
											if (count == whohasBall
													&& doesUserTeamHasBall) {
												canvas
														.drawLine(
																player_UserControlled[count].pointsList
																		.get(i - 1).x,
																player_UserControlled[count].pointsList
																		.get(i - 1).y,
																player_UserControlled[count].pointsList
																		.get(i).x,
																player_UserControlled[count].pointsList
																		.get(i).y,
																paint_yellow);

												canvas
														.drawLine(
																player_UserControlled[count].pointsList
																		.get(i - 1).x - 1,
																player_UserControlled[count].pointsList
																		.get(i - 1).y - 1,
																player_UserControlled[count].pointsList
																		.get(i).x - 1,
																player_UserControlled[count].pointsList
																		.get(i).y - 1,
																paint_yellow);

												canvas
														.drawLine(
																player_UserControlled[count].pointsList
																		.get(i - 1).x + 1,
																player_UserControlled[count].pointsList
																		.get(i - 1).y + 1,
																player_UserControlled[count].pointsList
																		.get(i).x + 1,
																player_UserControlled[count].pointsList
																		.get(i).y + 1,
																paint_yellow);
											} else {
												canvas
														.drawLine(
																player_UserControlled[count].pointsList
																		.get(i - 1).x,
																player_UserControlled[count].pointsList
																		.get(i - 1).y,
																player_UserControlled[count].pointsList
																		.get(i).x,
																player_UserControlled[count].pointsList
																		.get(i).y,
																paint_white);

												canvas
														.drawLine(
																player_UserControlled[count].pointsList
																		.get(i - 1).x - 1,
																player_UserControlled[count].pointsList
																		.get(i - 1).y - 1,
																player_UserControlled[count].pointsList
																		.get(i).x - 1,
																player_UserControlled[count].pointsList
																		.get(i).y - 1,
																paint_white);

												canvas
														.drawLine(
																player_UserControlled[count].pointsList
																		.get(i - 1).x + 1,
																player_UserControlled[count].pointsList
																		.get(i - 1).y + 1,
																player_UserControlled[count].pointsList
																		.get(i).x + 1,
																player_UserControlled[count].pointsList
																		.get(i).y + 1,
																paint_white);
											}

										}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e("Football", "EXCEPTION!");
									Log.e("Football", "value of i: " + i);
									Log.e("Football", "Value of count: "
											+ count);
									Log.e("Football",
											"Size of player_userControlled: "
													+ player_UserControlled.length);
									Log.e(
											"Football",
											"Size of pointsList: "
													+ player_UserControlled[count].pointsList
															.size());
								}

							}

					}
					for (int i = 0; i <= formationWindow.playerposition1.size() - 1; i++) {

						// The star player's highlight pulses: alpha rises by 20 to 220, then falls
						// by 20 to 20, reversing at each end.
						if (Global.selectedChallengeMode == 9) {
							if (i == playerToScoreTouchdown) {
								if (increaseAlpha) {
									if (alpha < 220)
										alpha += 20;
									else
										increaseAlpha = false;
								} else {
									if (alpha >= 40)
										alpha -= 20;
									else
										increaseAlpha = true;
								}
								paint_highlight.setAlpha(alpha);
								canvas
										.drawBitmap(
												starPlayerHighlight,
												player_UserControlled[i].position.x
														- starPlayerHighlight
																.getWidth() / 2,
												player_UserControlled[i].position.y
														- starPlayerHighlight
																.getHeight() / 2,
												paint_highlight);
							}
						}

						player_UserControlled[i].draw(canvas);
						player_ComputerControlled[i].draw(canvas);
					}
					if (Global.selectedChallengeMode == 11) {
						forStaticTime(canvas);
					}
					// The run button; releasing the finger over it moves the game to state 4.
					canvas.drawBitmap(startButton[strtispressed], null,
							startButtonRect, null);

				}

				else if (Global.GAMESTATE == 4)

				{
					if (Global.selectedChallengeMode == 9) {
						// Resets the arrow timer so the next state 3 shows the arrow again.
						starPlayerArrowTimer = 99999;

					}
					AFTERWHISTLEcounter++;

					// Frame 1 of the play plays the whistle; frame 2 releases the user players
					// except in mode 12, where they already move.
					if (AFTERWHISTLEcounter == 1)
						playAudio(R.raw.whistle);
					else if (AFTERWHISTLEcounter == 2
							&& Global.selectedChallengeMode != 12) {
						for (int i = 0; i <= player_UserControlled.length - 1; i++) {
							player_UserControlled[i].shouldPlayerMove = true;
						}

					}
					ground.drawGround(canvas);
					drawFirstDownLine(canvas);

					// Routes are drawn one pixel wide during play.
					for (int count = 0; count <= player_UserControlled.length - 1; count++) {
						if (player_UserControlled[count].pointsList.size() != 0)
							for (int i = 1; i <= player_UserControlled[count].pointsList
									.size() - 1; i++) {

								int pointsArraySize = player_UserControlled[count].pointsList
										.size();
								try {
									if (i < pointsArraySize)
										if (i == 1) {
											if (count == whohasBall
													&& doesUserTeamHasBall) {
												canvas
														.drawLine(
																player_UserControlled[count].position.x,
																player_UserControlled[count].position.y,
																player_UserControlled[count].pointsList
																		.get(i).x,
																player_UserControlled[count].pointsList
																		.get(i).y,
																paint_yellow);
											} else

											{
												canvas
														.drawLine(
																player_UserControlled[count].position.x,
																player_UserControlled[count].position.y,
																player_UserControlled[count].pointsList
																		.get(i).x,
																player_UserControlled[count].pointsList
																		.get(i).y,
																paint_white);
											}
										} else {
											if (count == whohasBall
													&& doesUserTeamHasBall) {
												canvas
														.drawLine(
																player_UserControlled[count].pointsList
																		.get(i - 1).x,
																player_UserControlled[count].pointsList
																		.get(i - 1).y,
																player_UserControlled[count].pointsList
																		.get(i).x,
																player_UserControlled[count].pointsList
																		.get(i).y,
																paint_yellow);
											} else {
												canvas
														.drawLine(
																player_UserControlled[count].pointsList
																		.get(i - 1).x,
																player_UserControlled[count].pointsList
																		.get(i - 1).y,
																player_UserControlled[count].pointsList
																		.get(i).x,
																player_UserControlled[count].pointsList
																		.get(i).y,
																paint_white);
											}

										}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e("Football", "value of i: " + i);
									Log.e("Football", "Value of count: "
											+ count);
									Log.e("Football",
											"Size of player_userControlled: "
													+ player_UserControlled.length);
									Log.e(
											"Football",
											"Size of pointsList: "
													+ player_UserControlled[count].pointsList
															.size());
								}

							}

					}
					for (int i = 0; i <= player_UserControlled.length - 1; i++) {

						// A single tap moved the player's route into tempPointsList; once the pass
						// receiver has the ball, the route is put back and the pass bookkeeping
						// reset to no pending pass.
						if (whohasBall == ballPassedToPlayer
								&& player_UserControlled[whohasBall].tempPointsList
										.size() > 0) {
							player_UserControlled[whohasBall].pointsList
									.clear();
							player_UserControlled[whohasBall].pointsList
									.addAll(player_UserControlled[whohasBall].tempPointsList);
							player_UserControlled[whohasBall].tempPointsList
									.clear();

							ballPassedToPlayer = 5;
							ballBeingPassed = false;
						}
						if (Global.selectedChallengeMode == 9) {

							if (i == playerToScoreTouchdown) {
								if (increaseAlpha) {
									if (alpha < 220)
										alpha += 20;
									else
										increaseAlpha = false;
								} else {
									if (alpha >= 40)
										alpha -= 20;
									else
										increaseAlpha = true;
								}
								paint_highlight.setAlpha(alpha);
								canvas
										.drawBitmap(
												starPlayerHighlight,
												player_UserControlled[i].position.x
														- starPlayerHighlight
																.getWidth() / 2,
												player_UserControlled[i].position.y
														- starPlayerHighlight
																.getHeight() / 2,
												paint_highlight);
							}
						}

						player_UserControlled[i].draw(canvas);
						player_ComputerControlled[i].draw(canvas);

						// Touchdown and tackle checks run only while someone holds the ball and no
						// message is pending; checkFortouchDown runs once per loop pass, and
						// GameMessageCounter keeps only the first result.
						if (!ball.ballnotinPlayersHand
								&& passingGameMsg != true) {
							if (Global.selectedChallengeMode == 9)
								checkFortouchDown(whohasBall);
							else
								checkFortouchDown(whohasBall);

							// A tackle is any overlap between this computer player and a user
							// player while collision is enabled.
							for (int j = 0; j <= player_UserControlled.length - 1; j++) {
								// user player touching computer player:
								// tackle

								if (player_ComputerControlled[i].isCollisionEnabled
										&& RectF
												.intersects(
														player_UserControlled[j]
																.getCollisionArea(),
														player_ComputerControlled[i]
																.getCollisionArea())) {

									// A tackle ends any computer evasion and forgets the pass
									// receiver.
									restoreDefaultsForComputerOffense();
									whrandplayer = -1;

									// Computer carrier tackled, user on the left, 480 px screen:
									// at x 300, (480 - 300) / 40 = 4.5 truncates to 4, giving 40 -
									// 10 = 30 yards; with startAtYards 10 the gain is 20, a first
									// down, and the offset becomes 10 - 3 - 1 = 6, kept within
									// 0..8.
									if (player_ComputerControlled[i].isSelected) {

										GameMessageCounter++;
										if (GameMessageCounter == 1) {
											turnsLeft--;

											if (isUserTeamLeft) {
												yardsCoveredFromTouchdown = (int) ((this.mainWidth - player_ComputerControlled[whohasBall].position.x) / tenYardsInPixels) * 10 - 10;
												yardsGained = yardsCoveredFromTouchdown
														- startAtYards;
												if (yardsGained >= 10)
													firstDownAchieved = true;
												else
													firstDownAchieved = false;
												formationRectangleOffset = 10
														- yardsCoveredFromTouchdown
														/ 10 - 1;
												formationRectangleOffset = formationRectangleOffset < 0 ? 0
														: formationRectangleOffset;
												formationRectangleOffset = formationRectangleOffset > 8 ? 8
														: formationRectangleOffset;
												formationWindow
														.setUpUserFormation(formationRectangleOffset);
											} else {
												// User on the right: at x 300, 300 / 40 truncates to
												// 7, giving 60 yards and offset 6, kept within
												// 2..10.
												yardsCoveredFromTouchdown = (int) (player_ComputerControlled[whohasBall].position.x / tenYardsInPixels) * 10 - 10;
												yardsGained = yardsCoveredFromTouchdown
														- startAtYards;
												if (yardsGained >= 10)
													firstDownAchieved = true;
												else
													firstDownAchieved = false;
												formationRectangleOffset = yardsCoveredFromTouchdown / 10;
												formationRectangleOffset = formationRectangleOffset > 10 ? 10
														: formationRectangleOffset;
												formationRectangleOffset = formationRectangleOffset < 2 ? 2
														: formationRectangleOffset;
												formationWindow
														.setUpUserFormation(formationRectangleOffset);
											}
											// Blue users see message 2 and yellow users 3 when the
											// computer is tackled; passGameMessage counts user
											// tackles from this same mapping.
											if (isUserTeamBlue)
												passGameMessage(2);
											else
												passGameMessage(3);

										}

									} else if (player_UserControlled[j].isSelected) {
										// User carrier tackled, user on the left, 480 px screen:
										// at x 300, 300 / 40 truncates to 7, giving 60 yards; with
										// startAtYards 10 the gain is 50, a first down, and the
										// offset becomes 60 / 10 - 1 = 5. Without a first down the
										// offset stays, so the next play starts from the same
										// spot.
										GameMessageCounter++;

										if (GameMessageCounter == 1) {
											turnsLeft--;
											if (isUserTeamLeft) {
												yardsCoveredFromTouchdown = (int) (player_UserControlled[whohasBall].position.x / tenYardsInPixels) * 10 - 10;
												yardsGained = yardsCoveredFromTouchdown
														- startAtYards;
												if (yardsGained >= 10) {
													// In star-player mode only a carry by the star
													// player earns a first down.
													if (Global.selectedChallengeMode == 9) {
														if (j == playerToScoreTouchdown)
															firstDownAchieved = true;
														else
															firstDownAchieved = false;
													} else
														firstDownAchieved = true;

												} else
													firstDownAchieved = false;
												if (firstDownAchieved) {
													formationRectangleOffset = yardsCoveredFromTouchdown / 10 - 1;
													formationRectangleOffset = formationRectangleOffset < 0 ? 0
															: formationRectangleOffset;
													formationRectangleOffset = formationRectangleOffset > 8 ? 8
															: formationRectangleOffset;
												}
												formationWindow
														.setUpUserFormation(formationRectangleOffset);

											} else {
												// User on the right: 60 yards gives offset 10 - (6 -
												// 1) = 5, kept within 2..10.
												yardsCoveredFromTouchdown = (int) ((this.mainWidth - player_UserControlled[whohasBall].position.x) / tenYardsInPixels) * 10 - 10;
												yardsGained = yardsCoveredFromTouchdown
														- startAtYards;
												if (yardsGained >= 10) {
													if (Global.selectedChallengeMode == 9) {
														if (j == playerToScoreTouchdown)
															firstDownAchieved = true;
														else
															firstDownAchieved = false;
													} else
														firstDownAchieved = true;
												} else
													firstDownAchieved = false;
												if (firstDownAchieved) {
													formationRectangleOffset = 10 - (yardsCoveredFromTouchdown / 10 - 1);
													formationRectangleOffset = formationRectangleOffset > 10 ? 10
															: formationRectangleOffset;
													formationRectangleOffset = formationRectangleOffset < 2 ? 2
															: formationRectangleOffset;
												}
												formationWindow
														.setUpUserFormation(formationRectangleOffset);
											}
											// In star-player mode, running out of turns without a
											// first down ends the game with message 10.
											if (Global.selectedChallengeMode == 9) {
												if (isUserTeamBlue) {
													if (turnsLeft <= 0
															&& !firstDownAchieved)
														passGameMessage(10);
													else
														passGameMessage(3);
												} else {
													if (turnsLeft <= 0
															&& !firstDownAchieved)
														passGameMessage(10);
													else
														passGameMessage(2);
												}

											} else if (isUserTeamBlue)
												passGameMessage(3);
											else
												passGameMessage(2);

										}

									}

								}

							}

						}

					}
					// While the ball is in flight, selected players are refreshed with the flight
					// state and any player touching the ball may catch it.
					if (ball.ballnotinPlayersHand && passingGameMsg != true) {
						for (int i = 0; i <= player_UserControlled.length - 1; i++) {

							if (player_UserControlled[i].isSelected)
								player_UserControlled[i].setSelected(true,
										ball.ballnotinPlayersHand);
							if (player_ComputerControlled[i].isSelected)
								player_ComputerControlled[i].setSelected(true,
										ball.ballnotinPlayersHand);

							// A user player catches unless the computer has just intercepted or
							// the player is already the selected one.
							if (!ballInterceptedByComputer
									&& RectF
											.intersects(player_UserControlled[i]
													.getCollisionArea(), ball
													.getCollisionArea())
									&& !player_UserControlled[i].isSelected) {
								ball.ballnotinPlayersHand = false;
								if (doesUserTeamHasBall)
									player_UserControlled[whohasBall]
											.setSelected(false);
								else
									player_ComputerControlled[whohasBall]
											.setSelected(false);

								// The catch counts as an interception only when the user was
								// defending.
								if (!isUserTeamChance) {
									ballInterceptedByUser = true;
								}

								doesUserTeamHasBall = true;
								whohasBall = i;
								player_UserControlled[i].setSelected(true);

								playAudio(R.raw.catchball);

								previous_Player = player_UserControlled[i];

								// After a user interception the computer players lose collision;
								// berserk switches possession on the spot with 4 turns and the
								// animation, other modes show message 4, and mode 9 also costs a
								// turn.
								if (ballInterceptedByUser) {
									for (Player p : player_ComputerControlled) {
										p.isCollisionEnabled = false;
									}
									interceptionTimer = System
											.currentTimeMillis();

									if (Global.selectedChallengeMode == 11) {
										isUserTeamChance = true;
										turnsLeft = 4;
										interceptionAnim.setRunning = true;
									} else {
										if (Global.selectedChallengeMode == 9) {
											turnsLeft--;
										}
										passGameMessage(4);
									}

								}
							}
							// A computer player catches unless the user has just intercepted, it
							// has collision enabled and it is not already selected.
							if (!ballInterceptedByUser
									&& player_ComputerControlled[i].isCollisionEnabled
									&& RectF
											.intersects(
													player_ComputerControlled[i]
															.getCollisionArea(),
													ball.getCollisionArea())
									&& !player_ComputerControlled[i].isSelected) {

								ball.ballnotinPlayersHand = false;

								if (doesUserTeamHasBall)
									player_UserControlled[whohasBall]
											.setSelected(false);
								else
									player_ComputerControlled[whohasBall]
											.setSelected(false);

								if (isUserTeamChance) {
									ballInterceptedByComputer = true;
								}

								doesUserTeamHasBall = false;
								whohasBall = i;
								playAudio(R.raw.catchball);
								player_ComputerControlled[i]
										.setSelected(true);

								previous_Player = player_ComputerControlled[i];

								// A computer interception in star-player mode costs a turn and
								// ends the game when turns run out without a first down.
								if (ballInterceptedByComputer) {
									interceptionTimer = System
											.currentTimeMillis();

									if (Global.selectedChallengeMode == 11) {
										isUserTeamChance = false;
										turnsLeft = 4;
										interceptionAnim.setRunning = true;
									}

									else {
										if (Global.selectedChallengeMode == 9) {
											turnsLeft--;
											if (turnsLeft <= 0
													&& !firstDownAchieved) {

												passGameMessage(10);
												Global.showInterstitialAds = true;
											} else
												passGameMessage(4);
										} else
											passGameMessage(4);
									}
								}
							}

						}

					} else if (doesUserTeamHasBall) {
						// While no pass is in flight the ball follows its carrier.
						ball.playerMoveToPoint(player_UserControlled[whohasBall].position);
					} else {
						ball.playerMoveToPoint(player_ComputerControlled[whohasBall].position);
					}

					ball.draw(canvas);

					// Mode 9 shows only the turn counter; other modes show time and turns, and
					// forTime also advances the clock.
					if (Global.selectedChallengeMode == 9)
						forTurnsLeft(canvas);
					else
						forTime(canvas);
					forScore(canvas);
					// Checked again because a message raised earlier in this frame moves the game
					// to state 5.
					if (Global.GAMESTATE == 4)

					{
						setUserPlayerSpeed();
						// The AI runs only when there is no recent interception; for 1500 ms after
						// one the computer players stand still, and then both flags clear.
						if (!ballInterceptedByComputer
								&& !ballInterceptedByUser) {
							for (Player p : player_ComputerControlled) {
								p.isCollisionEnabled = true;
								p.paint = null;
							}
							calculateComputerAI(System.currentTimeMillis());
						} else if (System.currentTimeMillis() - interceptionTimer < 1500) {
							for (Player p : player_ComputerControlled) {
								if (ballInterceptedByUser) {
									p.isCollisionEnabled = false;
									p.paint = paint_alpha;
								}

								p.playerMoveToPoint(p.position);
							}

						} else {
							ballInterceptedByComputer = false;
							ballInterceptedByUser = false;
						}

					}

				}

				else if (Global.GAMESTATE == 5) {
					// State 5 holds the frozen field and scores while an overlay message shows.
					ground.drawGround(canvas);

					for (int i = 0; i <= player_UserControlled.length - 1; i++) {
						player_UserControlled[i].draw(canvas);
						player_ComputerControlled[i].draw(canvas);
					}

					forScore(canvas);

				}

				else if (Global.GAMESTATE == 6) {
					// State 6 draws the field under a dark strip with "touch to continue".
					ground.drawGround(canvas);

					for (int i = 0; i <= player_UserControlled.length - 1; i++) {
						player_UserControlled[i].draw(canvas);
						player_ComputerControlled[i].draw(canvas);
					}
					canvas.drawRect(buttonRect, paint_black);
					TOUCHAnimCounter++;

					// The arrows grow every 10 frames: none for 0..9, one for 10..19, two for
					// 20..30, three for 31..40, and the counter restarts at 41.
					if (TOUCHAnimCounter < 10) {
						canvas
								.drawText(Global.resources.getString(
										R.string.touch_to_continue) + " ",
										20,
										mainHeight - 15, paint_button);
					} else if (TOUCHAnimCounter >= 10 && TOUCHAnimCounter < 20) {
						canvas.drawText(Global.resources
								.getString(R.string.touch_to_continue)
								+ " >", 20,
								mainHeight - 15, paint_button);
					} else if (TOUCHAnimCounter >= 20 && TOUCHAnimCounter <= 30) {
						canvas.drawText(Global.resources
								.getString(R.string.touch_to_continue)
								+ " >>", 20,
								mainHeight - 15, paint_button);
					} else
						canvas.drawText(Global.resources
								.getString(R.string.touch_to_continue)
								+ " >>>", 20,
								mainHeight - 15, paint_button);

					if (TOUCHAnimCounter == 41) {
						TOUCHAnimCounter = 0;
					}
				}

				// The interception animation updates and draws in every state, on top of
				// everything.
				interceptionAnim.update();
				interceptionAnim.render(canvas);

			}
		}

	}

	/**
	 * the update method that will be managing animations
	 */
	public void update() {

		// Staggers the four fireworks: a cracker sounds at frames 1, 25, 50 and 75, and each
		// explosion starts updating after its own start frame; forScore calls this while message 9
		// is current.
		explosionAnimcounter++;
		if (explosionAnimcounter == 1)
			playAudio(R.raw.cracker);
		else if (explosionAnimcounter == 25)
			playAudio(R.raw.cracker);
		else if (explosionAnimcounter == 50)
			playAudio(R.raw.cracker);
		else if (explosionAnimcounter == 75)
			playAudio(R.raw.cracker);

		if (explosion != null && explosion.isAlive() && explosionAnimcounter > 1)
			explosion.update(gameSurfaceView.getHolder().getSurfaceFrame());
		if (explosion1 != null && explosion1.isAlive()
				&& explosionAnimcounter > 25)
			explosion1.update(gameSurfaceView.getHolder().getSurfaceFrame());
		if (explosion2 != null && explosion2.isAlive()
				&& explosionAnimcounter > 50)
			explosion2.update(gameSurfaceView.getHolder().getSurfaceFrame());
		if (explosion3 != null && explosion3.isAlive()
				&& explosionAnimcounter > 75)
			explosion3.update(gameSurfaceView.getHolder().getSurfaceFrame());

	}

	public void render(Canvas canvas) {
		// Draws every explosion created so far, whether or not it is still updating.
		if (explosion != null)
			explosion.draw(canvas);
		if (explosion1 != null)
			explosion1.draw(canvas);
		if (explosion2 != null)
			explosion2.draw(canvas);
		if (explosion3 != null)
			explosion3.draw(canvas);
	}

	/**
	 * Score badges are drawn at half alpha: both in mode 11, only the computer's in mode 12 and
	 * only the user's in mode 9.
	 */
	private void forScore(Canvas canvas) {
		paint_score.setAlpha(125);
		paint_red.setAlpha(125);

		if (Global.selectedChallengeMode == 11) {
			canvas.drawBitmap(blue_score, 3, 3, paint_score);
			canvas.drawBitmap(yellow_score, 80, 3, paint_score);
		} else if (Global.selectedChallengeMode == 12) {
			if (ChallengeGameScreen.isUserTeamBlue)
				canvas.drawBitmap(yellow_score, 80, 3, paint_score);
			else
				canvas.drawBitmap(blue_score, 3, 3, paint_score);
		} else if (Global.selectedChallengeMode == 9) {
			if (ChallengeGameScreen.isUserTeamBlue)
				canvas.drawBitmap(blue_score, 3, 3, paint_score);
			else
				canvas.drawBitmap(yellow_score, 80, 3, paint_score);
		}
		paint_score.setAlpha(255);
		paint_red.setAlpha(255);
		// The user score is written in every mode except 12.
		if (Global.selectedChallengeMode != 12)
			canvas.drawText("" + userTeamScore, userTeamScoreX, userTeamScoreY,
					paint_score);
		// A win keeps the fireworks running under the score card.
		if (whichGameMessage == 9) {
			render(canvas);
			update();
		}

		// After a touchdown the scoring side's number is drawn red, shrinking by one point per
		// frame from 46 to 15 (31 frames), while the other number stays white; the turn count is
		// written only when no animation runs.
		if (prevtotalTouchdown != totalTouchDown) {
			if (userTeamWonLastGame) {
				if (redtextSize != smallest_font)
					paint_red.setTextSize(--redtextSize);
				canvas.drawText("" + userTeamScore, userTeamScoreX,
						userTeamScoreY, paint_red);

				if (Global.selectedChallengeMode != 9)
					canvas.drawText("" + computerTeamscore, computerTeamscoreX,
							computerTeamscoreY, paint_score);

			}

			else {
				if (redtextSize != smallest_font)
					paint_red.setTextSize(--redtextSize);
				if (Global.selectedChallengeMode == 11
						|| Global.selectedChallengeMode == 9)
					canvas.drawText("" + userTeamScore, userTeamScoreX,
							userTeamScoreY, paint_score);
				if (Global.selectedChallengeMode != 9)
					canvas.drawText("" + computerTeamscore, computerTeamscoreX,
							computerTeamscoreY, paint_red);
			}
		}
		else {

			if (Global.selectedChallengeMode != 9)
				canvas.drawText("" + computerTeamscore, computerTeamscoreX,
						computerTeamscoreY, paint_score);
			canvas.drawText("" + turnsLeft, turnsLeftX + 5, turnsLeftY,
					paint_score);
		}

		paint_score.setAlpha(125);
		// In berserk a star marks the side holding the ball.
		if (Global.selectedChallengeMode == 11) {

			if (doesUserTeamHasBall)
				canvas.drawBitmap(star, userTeamScoreX + 10, userTeamScoreY - 20,
						paint_score);
			else
				canvas.drawBitmap(star, computerTeamscoreX + 10,
						computerTeamscoreY - 20, paint_score);
		}
		paint_score.setAlpha(255);
		paint_red.setAlpha(255);

	}

	/**
	 * Static time and turns HUD for berserk in states 1 and 2; unlike forTime it does not advance
	 * the clock.
	 */
	private void forStaticTime(Canvas canvas) {
		paint_score.setAlpha(150);
		paint_time.setAlpha(150);
		canvas.drawBitmap(timeAndTurnbg, this.mainWidth
				- timeAndTurnbg.getWidth(), 2, paint_score);
		canvas.drawBitmap(timeAndTurnbg, turnsLeftX, turnsLeftY, paint_score);
		canvas.drawBitmap(turnSymbol, turnSymbolX, turnSymbolY, paint_score);

		canvas.drawText("" + turnsLeft, turnTextX, turnTextY, paint_score);
		if (seconds < 10) {
			canvas.drawText(minutes + ":0" + seconds, timeX, timeY, paint_time);
		} else {
			canvas.drawText(minutes + ":" + seconds, timeX, timeY, paint_time);

		}
		paint_score.setAlpha(150);
		paint_time.setAlpha(150);

	}

	/**
	 * Turns-only HUD used by mode 9, with the badge at half alpha and the number opaque.
	 */
	private void forTurnsLeft(Canvas canvas) {
		paint_score.setAlpha(125);

		canvas.drawBitmap(timeAndTurnbg, turnsLeftX, turnsLeftY, paint_score);
		canvas.drawBitmap(turnSymbol, turnSymbolX, turnSymbolY, paint_score);
		paint_score.setAlpha(255);
		canvas.drawText("" + turnsLeft, turnTextX, turnTextY, paint_score);

	}

	/**
	 * Draws the time and turns HUD and advances the clock, once every Global.FPS frames.
	 */
	private void forTime(Canvas canvas) {
		paint_score.setAlpha(125);
		paint_red.setAlpha(125);

		canvas.drawBitmap(timeAndTurnbg, this.mainWidth
				- timeAndTurnbg.getWidth(), 2, paint_score);
		canvas.drawBitmap(timeAndTurnbg, turnsLeftX, turnsLeftY, paint_score);
		canvas.drawBitmap(turnSymbol, turnSymbolX, turnSymbolY, paint_score);
		paint_score.setAlpha(255);
		canvas.drawText("" + turnsLeft, turnTextX, turnTextY, paint_score);

		if (Global.selectedChallengeMode == 11) {
			if (this.seconds < 10) {
				canvas.drawText(this.minutes + ":0" + this.seconds, timeX,
						timeY, paint_time);
			} else {
				canvas.drawText(this.minutes + ":" + this.seconds, timeX, timeY,
						paint_time);

			}
		} else if (Global.selectedChallengeMode == 12) {

			// Mode 12 shows elapsed time rather than the countdown.
			int mins = timeinint / 60;
			int secs = timeinint % 60;

			if (secs < 10) {
				canvas.drawText(mins + ":0" + secs, timeX, timeY, paint_time);
			} else {
				canvas.drawText(mins + ":" + secs, timeX, timeY, paint_time);

			}

		}

		mainCounter++;
		if (mainCounter % Global.FPS == 0) {
			timeinint++;

			// Mode 12 unlocks its achievements once survival reaches 2 and then 3 minutes, 120 and
			// 180 seconds, and repeats the call on every tick after that.
			if (Global.selectedChallengeMode == 12
					&& (timeinint / 60f) >= 2f) {
				unlockAchievement("com.zenrarel.apps.touchfootball.fortifieddefense");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_FORTIFIED_DEFENSE");
			}
			if (Global.selectedChallengeMode == 12
					&& (timeinint / 60f) >= 3f) {
				unlockAchievement("com.zenrarel.apps.touchfootball.wallofdefense");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_WALL_OF_DEFENSE");
			}

			// The countdown wraps from 0 to 60 and takes one minute off.
			seconds--;
			if (seconds == 0) {
				seconds = 60;
				minutes--;

			}
			if (Global.selectedChallengeMode == 11) {
				// In the last 10 seconds of each berserk period (with timeGap 60, timeinint % 60
				// from 50 to 59) the clock flashes red with a tick sound on even seconds.
				if (timeinint % Global.timeGap >= (Global.timeGap - 10)) {
					if (seconds % 2 == 0) {
						paint_time.setColor(Color.RED);
						playAudio(R.raw.clock);
					} else
						paint_time.setColor(Color.WHITE);
				}

				// At each period end the user wins only when strictly ahead, a tie loses; a win
				// also raises the stored computer starting score by 7 while it is below the
				// threshold, so later games start harder.
				if (timeinint != 0 && (timeinint % Global.timeGap == 0)) {

					if (userTeamScore > computerTeamscore) {
						if (settings.getInt("computerTeamMaxScore", 7) < Global.scoreThresholdForBerserk) {

							editor.putInt("computerTeamMaxScore",
									settings.getInt("computerTeamMaxScore", 7)
											+ 7);
							editor.commit();
						}
						passGameMessage(9);
					} else {

						passGameMessage(10);
					}

					quartercount++;
					GameMessageCounter++;
					Global.showInterstitialAds = true;

				}

			}
		}
		paint_score.setAlpha(255);
		paint_red.setAlpha(255);
	}

	private void setUserPlayerSpeed() {

		// Speeds per frame: the fast runner always gets the fast speed, the user carrier the
		// ball-carrier speed, the rest the base speed.
		for (int i = 0; i < 4; i++) {
			if (doesUserTeamHasBall) {

				if (i == whohasBall && !player_UserControlled[i].isFastRunner)
					player_UserControlled[i].SpeedConstant = Global.userBallPlayerSpeed;
				else if (player_UserControlled[i].isFastRunner) {
					player_UserControlled[i].SpeedConstant = Global.userFastPlayerSpeed;
				} else
					player_UserControlled[i].SpeedConstant = Global.userPlayerSpeed;

			} else if (player_UserControlled[i].isFastRunner) {
				player_UserControlled[i].SpeedConstant = Global.userFastPlayerSpeed;
			} else
				player_UserControlled[i].SpeedConstant = Global.userPlayerSpeed;

		}

	}

	private void calculateComputerAI(long gameTime) {

		// Both response divisors are 1, so every frame steers a defender or moves the carrier.
		ComputerAIDelay++;
		ComputerResponsewithoutball = 1;
		ComputerResponsewithball = 1;

		if (doesUserTeamHasBall) {
			// computer team without the ball

			if (ComputerAIDelay % ComputerResponsewithoutball == 0) {
				AICounter++;
				// for the next player in line
				if (AICounter == player_ComputerControlled.length)
					AICounter = 0;

				// pattern 1: go for the one who has the ball
				if (whichAiPattern == 1) {
					// counter pairs this defender with a user player: with whohasBall 2 and
					// AICounter 3 it is (2 + 3) % 4 = 1.
					int counter = (whohasBall + AICounter) % 4;

					// Defender 0 always chases the ball.
					if (AICounter == 0) {
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
						player_ComputerControlled[AICounter]
								.playerMoveToPoint(ball.position);
					} else if (AICounter == 1) {
						// Defender 1 chases the carrier once it is in radar range; otherwise it
						// heads to the point two thirds along the carrier's route (size 9 gives
						// index 6), kept half a ten-yard unit short of the scoring line, 20 px on
						// a 480 px screen.
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
						if (player_UserControlled[whohasBall].pointsList
								.size() > 0) {
							if (player_ComputerControlled[AICounter]
									.getRadarArea()
									.contains(
											player_UserControlled[whohasBall].position.x,
											player_UserControlled[whohasBall].position.y))
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(player_UserControlled[whohasBall].position);
							else {
								moveOtherPlayersToPoint
										.set(player_UserControlled[whohasBall].pointsList
												.get((player_UserControlled[whohasBall].pointsList
														.size() * 2) / 3));
								if (isUserTeamLeft) {
									if (moveOtherPlayersToPoint.x > ground
											.getRightTouchdownValue())
										moveOtherPlayersToPoint.x = ground
												.getRightTouchdownValue()
												- (tenYardsInPixels / 2);
								} else if (moveOtherPlayersToPoint.x < ground
										.getLeftTouchdownValue())
									moveOtherPlayersToPoint.x = ground
											.getLeftTouchdownValue()
											+ (tenYardsInPixels / 2);

								player_ComputerControlled[AICounter]
										.playerMoveToPoint(moveOtherPlayersToPoint);
							}

						} else {
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);

						}

					} else if (AICounter == 2) {
						// Defenders 2 and 3 chase the carrier in radar range; otherwise, at most
						// every 1.5 s, they drift to their paired user player plus a random offset
						// of -30..30, kept 30 px inside the screen.
						if (player_ComputerControlled[AICounter]
								.getRadarArea()
								.contains(
										player_UserControlled[whohasBall].position.x,
										player_UserControlled[whohasBall].position.y))
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);
						else if (gameTime - moveTime > 1500) {
							moveTime = gameTime;
							int randomPoint = (int) (Math.random() * 61) - 30;
							otherPlayerXPoint = player_UserControlled[counter].position.x
									+ randomPoint;
							if (otherPlayerXPoint > (mainWidth - 30))
								otherPlayerXPoint = mainWidth - 30;
							else if (otherPlayerXPoint < 30)
								otherPlayerXPoint = 30;

							otherPlayerYPoint = player_UserControlled[counter].position.y
									+ randomPoint;
							if (otherPlayerYPoint < 30)
								otherPlayerYPoint = 30;
							else if (otherPlayerYPoint >= (mainHeight - 30))
								otherPlayerYPoint = mainHeight - 30;
							moveOtherPlayersToPoint.set(otherPlayerXPoint,
									otherPlayerYPoint);
							player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(moveOtherPlayersToPoint);
						}

					} else {
						if (player_ComputerControlled[AICounter]
								.getRadarArea()
								.contains(
										player_UserControlled[whohasBall].position.x,
										player_UserControlled[whohasBall].position.y))
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);
						else if (gameTime - moveTime2 > 1500) {
							moveTime2 = gameTime;
							int randomPoint = (int) (Math.random() * 61) - 30;
							otherPlayerXPoint = player_UserControlled[counter].position.x
									+ randomPoint;
							if (otherPlayerXPoint > (mainWidth - 30))
								otherPlayerXPoint = mainWidth - 30;
							else if (otherPlayerXPoint < 30)
								otherPlayerXPoint = 30;

							otherPlayerYPoint = player_UserControlled[counter].position.y
									+ randomPoint;
							if (otherPlayerYPoint < 30)
								otherPlayerYPoint = 30;
							else if (otherPlayerYPoint >= (mainHeight - 30))
								otherPlayerYPoint = mainHeight - 30;
							moveOtherPlayersToPoint.set(otherPlayerXPoint,
									otherPlayerYPoint);
							player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(moveOtherPlayersToPoint);
						}
					}

					// The fast runner's speed overrides whatever the branch above set.
					if (player_ComputerControlled[AICounter].isFastRunner) {
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerFastPlayerSpeed;
					}

				}
			}
		} else {
			// computer team with the ball

			float yOffsetDistToMove = (player_ComputerControlled[whohasBall]
					.getCollisionArea().bottom - player_ComputerControlled[whohasBall]
					.getCollisionArea().top) * 3;
			// The sidestep distance is three collision heights, made positive in case the area's
			// top and bottom are reversed.
			if (yOffsetDistToMove < 0)
			{
				yOffsetDistToMove = -yOffsetDistToMove;
			}

			// With no sidestep target the carrier runs straight along its row to its goal line: x
			// 0 when the user is on the left, mainWidth otherwise.
			if (newXPoint == 0 && newYPoint == 0) {
				if (isUserTeamLeft) {
					movePlayerToPoint.set(0,
							player_ComputerControlled[whohasBall].position.y);
				} else
					movePlayerToPoint.set(mainWidth,
							player_ComputerControlled[whohasBall].position.y);
			} else
				movePlayerToPoint.set(newXPoint, newYPoint);

			if (ComputerAIDelay % ComputerResponsewithball == 0) {
				// For each user defender: a defender in the carrier's imminent area and ahead of
				// it, between it and its goal, makes it pass, if PASS_TIMER has passed.
				for (int j = 0; j < 4; j++) {
					if (RectF
							.intersects(
									player_ComputerControlled[whohasBall]
											.getCollisionImminentArea(),
									player_UserControlled[j].getCollisionArea())) {
						if ((gameTime - passTime) > PASS_TIMER) {
							if (isUserTeamLeft) {
								if (player_ComputerControlled[whohasBall].position.x > player_UserControlled[j].position.x) {
									passBallToRandomPlayer();
									passTime = gameTime;
								}
							} else if (player_ComputerControlled[whohasBall].position.x < player_UserControlled[j].position.x) {
								passBallToRandomPlayer();
								passTime = gameTime;
							}
						}
					}

					// When radar areas overlap, the carrier sidesteps to just behind the
					// defender's x and three heights away from it vertically; the first such
					// defender ends the scan.
					if (!evasionInProgress
							&& RectF
									.intersects(
											player_ComputerControlled[whohasBall]
													.getRadarArea(),
											player_UserControlled[j]
													.getRadarArea())
							&& !ball.ballnotinPlayersHand) {
						if (isUserTeamLeft) {
							if (player_ComputerControlled[whohasBall].position.x > player_UserControlled[j].position.x) {
								if (player_ComputerControlled[whohasBall].position.y >= player_UserControlled[j].position.y) {
									newXPoint = (player_UserControlled[j].position.x - 10);
									newYPoint = player_ComputerControlled[whohasBall].position.y
											+ yOffsetDistToMove;
									// If the sidestep would leave the field, the carrier passes
									// when a pass is allowed. Otherwise the target y is clamped 15
									// px inside the edge and the carrier evades to it.
									if (newYPoint > mainHeight) {
										if ((gameTime - passTime) > PASS_TIMER) {
											passBallToRandomPlayer();
											passTime = gameTime;
											break;
										}
										newYPoint = (mainHeight - 15);
									}

									evadeToArea
											.set(newXPoint, newYPoint,
													newXPoint + 15,
													newYPoint + 15);
									movePlayerToPoint.set(newXPoint, newYPoint);
									evasionInProgress = true;
									break;
								} else if (player_ComputerControlled[whohasBall].position.y < player_UserControlled[j].position.y) {
									// Example: carrier at y 100, defender at y 150, collision
									// height 20, so the target y is 100 - 60 = 40.
									newXPoint = (player_UserControlled[j].position.x - 10);
									newYPoint = player_ComputerControlled[whohasBall].position.y
											- yOffsetDistToMove;
									if (newYPoint < 0) {
										if ((gameTime - passTime) > PASS_TIMER) {
											passBallToRandomPlayer();
											passTime = gameTime;
											break;
										}
										newYPoint = 15;
									}

									evadeToArea
											.set(newXPoint, newYPoint,
													newXPoint + 15,
													newYPoint + 15);
									movePlayerToPoint.set(newXPoint, newYPoint);
									evasionInProgress = true;
									break;
								}
							}
						} else if (!isUserTeamLeft
								&& player_ComputerControlled[whohasBall].position.x < player_UserControlled[j].position.x) {
							if (player_ComputerControlled[whohasBall].position.y >= player_UserControlled[j].position.y) {
								newXPoint = (player_UserControlled[j].position.x + 10);
								newYPoint = player_ComputerControlled[whohasBall].position.y
										+ yOffsetDistToMove;
								if (newYPoint > mainHeight) {
									if ((gameTime - passTime) > PASS_TIMER) {
										passBallToRandomPlayer();
										passTime = gameTime;
										break;
									}
									newYPoint = (mainHeight - 15);
								}

								evadeToArea.set(newXPoint, newYPoint,
										newXPoint + 15, newYPoint + 15);

								movePlayerToPoint.set(newXPoint, newYPoint);
								evasionInProgress = true;
								break;
							} else if (player_ComputerControlled[whohasBall].position.y < player_UserControlled[j].position.y) {
								newXPoint = (player_UserControlled[j].position.x + 10);
								newYPoint = player_ComputerControlled[whohasBall].position.y
										- yOffsetDistToMove;
								if (newYPoint < 0) {
									if ((gameTime - passTime) > PASS_TIMER) {
										passBallToRandomPlayer();
										passTime = gameTime;
										break;
									}
									newYPoint = 15;
								}

								evadeToArea.set(newXPoint, newYPoint,
										newXPoint + 15, newYPoint + 15);
								movePlayerToPoint.set(newXPoint, newYPoint);
								evasionInProgress = true;
								break;
							}

						}
					}

				}
				// Supporting players are the three others, each given its own role and its own
				// 1500 ms throttle; the pass receiver is left alone.
				for (int i = 1; i < 4; i++) {
					int counter = (whohasBall + i) % 4;

					if (counter == whohasBall || counter == whrandplayer)
						continue;
					// for moving towards the middle of the field
					int randomPoint;
					// The first support player roams around the midpoint between the middle line
					// and one touchdown line, and around mid-height, with -20..20 jitter.
					if (i == 1 && (gameTime - moveTime > 1500)) {
						moveTime = gameTime;
						randomPoint = (int) (Math.random() * 41) - 20;
						if (isUserTeamLeft) {
							otherPlayerXPoint = (ground.getMiddleLineValue() + ground
									.getRightTouchdownValue()) / 2.0f
									+ randomPoint;
							otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
									: otherPlayerXPoint;
							otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
									: otherPlayerXPoint;

						} else {
							otherPlayerXPoint = (ground.getMiddleLineValue() + ground
									.getLeftTouchdownValue()) / 2.0f
									+ randomPoint;
							otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
									: otherPlayerXPoint;
							otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
									: otherPlayerXPoint;

						}
						otherPlayerYPoint = mainHeight / 2 + randomPoint;
						moveOtherPlayersToPoint.set(otherPlayerXPoint,
								otherPlayerYPoint);
						player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
						player_ComputerControlled[counter]
								.playerMoveToPoint(moveOtherPlayersToPoint);
					}
					// for moving opposite to the ball carrier
					if (i == 2 && (gameTime - moveTime2 > 1500)) {
						// Its y mirrors the carrier's: on a 320 px high screen a carrier at y 80
						// gives 240.
						moveTime2 = gameTime;
						randomPoint = (int) (Math.random() * 41) - 20;
						if (isUserTeamLeft) {
							otherPlayerXPoint = (ground.getMiddleLineValue() + ground
									.getLeftTouchdownValue()) / 2.0f
									+ randomPoint;
							otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
									: otherPlayerXPoint;
							otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
									: otherPlayerXPoint;

						} else {
							otherPlayerXPoint = (ground.getMiddleLineValue() + ground
									.getRightTouchdownValue()) / 2.0f
									+ randomPoint;
							otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
									: otherPlayerXPoint;
							otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
									: otherPlayerXPoint;

						}

						otherPlayerYPoint = mainHeight
								- player_ComputerControlled[whohasBall].position.y;
						moveOtherPlayersToPoint.set(otherPlayerXPoint,
								otherPlayerYPoint);
						player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
						player_ComputerControlled[counter]
								.playerMoveToPoint(moveOtherPlayersToPoint);
					}
					// for moving near the touchdown lines
					if (i == 3 && (gameTime - moveTime3 > 1500)) {
						// This player waits 10 px inside one touchdown line with -20..20 jitter,
						// also at the carrier's mirrored y.
						moveTime3 = gameTime;
						randomPoint = (int) (Math.random() * 41) - 20;

						if (isUserTeamLeft) {
							otherPlayerXPoint = ground.getLeftTouchdownValue()
									+ 10 + randomPoint;
							otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
									: otherPlayerXPoint;
							otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
									: otherPlayerXPoint;

						}

						else {
							otherPlayerXPoint = ground
									.getRightTouchdownValue()
									- 10 + randomPoint;
							otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
									: otherPlayerXPoint;
							otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
									: otherPlayerXPoint;

						}
						otherPlayerYPoint = mainHeight
								- player_ComputerControlled[whohasBall].position.y;
						moveOtherPlayersToPoint.set(otherPlayerXPoint,
								otherPlayerYPoint);
						player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
						player_ComputerControlled[counter]
								.playerMoveToPoint(moveOtherPlayersToPoint);

					}

				}
			}

			// Reaching the sidestep box sends the carrier back toward its goal line and clears the
			// evasion state.
			if (RectF.intersects(evadeToArea,
					player_ComputerControlled[whohasBall].getCollisionArea())) {
				if (isUserTeamLeft) {
					movePlayerToPoint.set(0,
							player_ComputerControlled[whohasBall].position.y);
					restoreDefaultsForComputerOffense();
				} else {
					movePlayerToPoint.set(mainWidth,
							player_ComputerControlled[whohasBall].position.y);
					restoreDefaultsForComputerOffense();
				}
			}

			// The carrier's speed is set here every frame, since setUserPlayerSpeed touches only
			// user players.
			player_ComputerControlled[whohasBall].SpeedConstant = Global.computerBallPlayerSpeed;
			player_ComputerControlled[whohasBall]
					.playerMoveToPoint(movePlayerToPoint);

		}
	}

	private void passBallToRandomPlayer() {
		// Picks a receiver other than the carrier by redrawing until the index differs; the ball
		// flies toward it, the receiver runs to the ball and any evasion is cleared.
		whrandplayer = random.nextInt(4);// 0 to 3

		while (whrandplayer == whohasBall)
			whrandplayer = random.nextInt(4);

		ball.playerMoveToPoint(player_ComputerControlled[whrandplayer].position);
		ball.ballnotinPlayersHand = true;
		player_ComputerControlled[whrandplayer].playerMoveToPoint(ball.position);
		restoreDefaultsForComputerOffense();
	}

	void calculateUserTeamPerformance() {

		// Called at each setup. Mode 12 gives the computer 0.5 less speed for the first 15
		// seconds, then equal speed; mode 9 gives it 0.5 more once the user score passes the
		// insane threshold.
		if (Global.selectedChallengeMode == 12) {
			if (timeinint < 15) {
				Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed - 0.5f;
				Global.computerPlayerSpeed = Global.userPlayerSpeed - 0.5f;
				Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed - 0.5f;
			} else {
				Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed;
				Global.computerPlayerSpeed = Global.userPlayerSpeed;
				Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed;
			}
		} else {
			Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed;
			Global.computerPlayerSpeed = Global.userPlayerSpeed;
			Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed;
			if (Global.selectedChallengeMode == 9) {
				if (userTeamScore > Global.scoreThresholdForInsane) {
					Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed + 0.5f;
					Global.computerPlayerSpeed = Global.userPlayerSpeed + 0.5f;
					Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed + 0.5f;
				}
			}
		}

	}

	private void restoreDefaultsForComputerOffense() {
		// Clears the sidestep target, evasion flag and box, so the carrier runs straight again.
		newYPoint = 0;
		newXPoint = 0;
		evasionInProgress = false;
		evadeToArea.set(0, 0, 0, 0);
	}

	private void checkFortouchDown(int ballAtPlayerNo) {

		// Four cases by side and possession: the user scores past the far touchdown line while
		// holding the ball, the computer past the other one; GameMessageCounter lets only the
		// first sighting post a message.
		if (!isUserTeamLeft) {
			if (player_UserControlled[ballAtPlayerNo].position.x < ground
					.getLeftTouchdownValue()
					&& doesUserTeamHasBall) {
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;

				GameMessageCounter++;

				if (GameMessageCounter == 1) {
					userTeamWonLastGame = true;
					if (isUserTeamBlue)
						passGameMessage(1);
					else
						passGameMessage(0);

				}

			} else if (player_ComputerControlled[ballAtPlayerNo].position.x > ground
					.getRightTouchdownValue()
					&& !doesUserTeamHasBall) {
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;

				GameMessageCounter++;
				if (GameMessageCounter == 1) {
					userTeamWonLastGame = false;

					// In mode 12 a computer touchdown with its score already at the threshold ends
					// the game; the score compared excludes this touchdown, since only messages 0
					// and 1 add points.
					if (Global.selectedChallengeMode == 12
							&& computerTeamscore >= Global.scoreThresholdForDefenseChallenge) {
						passGameMessage(10);
						Global.showInterstitialAds = true;
					} else if (isUserTeamBlue)
						passGameMessage(0);
					else
						passGameMessage(1);

				}

			}
		} else {
			if (player_UserControlled[ballAtPlayerNo].position.x > ground
					.getRightTouchdownValue()
					&& doesUserTeamHasBall) {
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;

				GameMessageCounter++;
				if (GameMessageCounter == 1) {
					// In star-player mode only the star player's touchdown scores; another
					// player's costs a turn, showing message 5 or, when turns run out, the lose
					// message.
					if (Global.selectedChallengeMode == 9) {
						if (ballAtPlayerNo == playerToScoreTouchdown) {

							userTeamWonLastGame = true;
							if (isUserTeamBlue)
								passGameMessage(1);
							else
								passGameMessage(0);

						} else {
							turnsLeft--;
							if (turnsLeft <= 0) {
								passGameMessage(10);
								Global.showInterstitialAds = true;
							}

							else {

								playAudio(R.raw.wrong_player);
								passGameMessage(5);
							}
						}

					} else {
						userTeamWonLastGame = true;
						if (isUserTeamBlue)
							passGameMessage(1);
						else
							passGameMessage(0);
					}

				}

			} else if (player_ComputerControlled[ballAtPlayerNo].position.x < ground
					.getLeftTouchdownValue()
					&& !doesUserTeamHasBall) {
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;

				GameMessageCounter++;
				if (GameMessageCounter == 1) {
					userTeamWonLastGame = false;
					if (Global.selectedChallengeMode == 12
							&& computerTeamscore >= Global.scoreThresholdForDefenseChallenge) {
						passGameMessage(10);
						Global.showInterstitialAds = true;
					} else if (isUserTeamBlue)
						passGameMessage(0);
					else
						passGameMessage(1);

				}

			}
		}
	}

	private void passGameMessage(int whichGameMessage) {
		// Stops play by clearing every route and sending each player to its own position, then
		// enters state 5 before the overlay is posted.
		passingGameMsg = true;
		for (int i = 0; i <= player_UserControlled.length - 1; i++) {
			player_UserControlled[i].pointsList.clear();
			player_UserControlled[i]
					.playerMoveToPoint(player_UserControlled[i].position);
			player_ComputerControlled[i].pointsList.clear();
			player_ComputerControlled[i]
					.playerMoveToPoint(player_ComputerControlled[i].position);
		}

		Global.GAMESTATE = 5;

		// Counts tackles of the user's carrier, using the color mapping of the tackle messages.
		if (whichGameMessage == 3) {
			if (isUserTeamBlue)
				usergettingTackled++;
			playAudio(R.raw.tackled);
		} else if (whichGameMessage == 2) {
			if (!isUserTeamBlue)
				usergettingTackled++;
			playAudio(R.raw.tackled);
		} else if (whichGameMessage == 4)
			playAudio(R.raw.intercepted);
		// Touchdown messages add 7 points, update the saved totals, achievements and period
		// scores, and bump totalTouchDown for the red score animation.
		if (whichGameMessage == 1 || whichGameMessage == 0) {

			touchDownHappened = true;
			if (userTeamWonLastGame) {
				// Seconds taken for the touchdown: timeGap 60 with 45 seconds on the clock gives
				// 15.
				Global.timeForTouchdown = Global.timeGap - seconds;
				// These calls pass the stored total as read before this touchdown's increment
				// below.
				incrementAchievement(
						"com.zenrarel.apps.touchfootball.touchdownking",
						settings.getInt("TOTALUSERTOUCHDOWNS", 0));
				incrementAchievement(
						"com.zenrarel.apps.touchfootball.hundredtouchdowns",
						settings.getInt("TOTALUSERTOUCHDOWNS", 0));
				incrementAchievement(
						"com.zenrarel.apps.touchfootball.fivehundredtouchdowns",
						settings.getInt("TOTALUSERTOUCHDOWNS", 0));
				// The fastest-touchdown records are written here and saved by the commit below.
				if (Global.GAMEMODE == 3) {
					if (Global.timeForTouchdown < settings.getInt(
							"strategyFastestTouchdown", 999))
						editor.putInt("strategyFastestTouchdown",
								Global.timeForTouchdown);
				}

				if (Global.GAMEMODE == 4) {
					if (Global.timeForTouchdown < settings.getInt(
							"actionFastestTouchdown", 999))
						editor.putInt("actionFastestTouchdown",
								Global.timeForTouchdown);
				}

				userTeamScore += 7;
				// The lifetime touchdown count is raised, committed and read back for the checks
				// that follow.
				editor.putInt("TOTALUSERTOUCHDOWNS",
						settings.getInt("TOTALUSERTOUCHDOWNS", 0) + 1);
				editor.commit();
				int availTouchdowns = settings.getInt("TOTALUSERTOUCHDOWNS", 0);
				if (availTouchdowns == 3) {
					if (TapjoyConnect.getTapjoyConnectInstance() != null)
						TapjoyConnect
								.getTapjoyConnectInstance()
								.actionComplete(
										"TAPJOY_ACTION_ID_THREE_TOUCHDOWNS");

				}

				// Every tenth lifetime touchdown flags the rate-it prompt.
				if (availTouchdowns != 0 && (availTouchdowns % 10) == 0) {
					Global.shouldShowRateItDialog = true;
				}

				// Star-player achievements at 10 touchdowns (70 points) and 25 touchdowns (175
				// points) in one game.
				if (Global.selectedChallengeMode == 9
						&& ((userTeamScore / 7) >= 10)) {
					HashMap<String, String> modeParam = new HashMap<String, String>();
					modeParam.put("Achievement name", Global.resources
							.getString(R.string.star_scorer));
					FlurryAgent.onEvent("Achievement unlocked", modeParam);
					unlockAchievement("com.zenrarel.apps.touchfootball.starscorer");
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_STAR_SCORER");
				}
				if (Global.selectedChallengeMode == 9
						&& ((userTeamScore / 7) >= 25)) {
					HashMap<String, String> modeParam = new HashMap<String, String>();
					modeParam.put("Achievement name", Global.resources
							.getString(R.string.five_star_performance));
					FlurryAgent.onEvent("Achievement unlocked", modeParam);
					unlockAchievement("com.zenrarel.apps.touchfootball.fivestarperformance");
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_FIVE_STAR_PERFORMANCE");
				}
				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 1000) {
					HashMap<String, String> modeParam = new HashMap<String, String>();
					modeParam.put("Achievement name", Global.resources
							.getString(R.string.touchdown_king));
					FlurryAgent.onEvent("Achievement unlocked", modeParam);
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TOUCHDOWN_KING");
				}
				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 100) {
					HashMap<String, String> modeParam = new HashMap<String, String>();
					modeParam.put("Achievement name", Global.resources
							.getString(R.string.hundred_touchdowns));
					FlurryAgent.onEvent("Achievement unlocked", modeParam);
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_HUNDRED_TOUCHDOWNS");
				}

				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 500) {
					HashMap<String, String> modeParam = new HashMap<String, String>();
					modeParam.put("Achievement name", Global.resources
							.getString(R.string.fivehundred_touchdowns));
					FlurryAgent.onEvent("Achievement unlocked", modeParam);
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_FIVE_HUNDRED_TOUCHDOWNS");
				}

				// consecutiveTouchdowns counts user touchdowns in a row, and a computer touchdown
				// resets it. Three in a row in berserk unlock an achievement.
				consecutiveTouchdowns++;

				if (consecutiveTouchdowns == 3
						&& Global.selectedChallengeMode == 11) {
					HashMap<String, String> modeParam = new HashMap<String, String>();
					modeParam.put("Achievement name", Global.resources
							.getString(R.string.touchdown));
					FlurryAgent.onEvent("Achievement unlocked", modeParam);
					unlockAchievement("com.zenrarel.apps.touchfootball.touchdown");
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TOUCHDOWN");
				}
				// Period tallies; a touchdown in period 4 also sets the result message and
				// advances quartercount.
				if (quartercount == 0)
					quarter1ScoreUser = quarter1ScoreUser + 7;
				else if (quartercount == 1)
					quarter2ScoreUser = quarter2ScoreUser + 7;
				else if (quartercount == 2)
					quarter3ScoreUser = quarter3ScoreUser + 7;
				else if (quartercount == 3)
					quarter4ScoreUser = quarter4ScoreUser + 7;
				else if (quartercount == 4) {
					quarter5ScoreUser = quarter5ScoreUser + 7;
					whichGameMessage = 9;
					quartercount++;

				}

			} else {
				// A computer touchdown breaks the user's streak before scoring 7.
				consecutiveTouchdowns = 0;

				computerTeamscore += 7;
				if (quartercount == 0)
					quarter1ScoreComputer = quarter1ScoreComputer + 7;
				else if (quartercount == 1)
					quarter2ScoreComputer = quarter2ScoreComputer + 7;
				else if (quartercount == 2)
					quarter3ScoreComputer = quarter3ScoreComputer + 7;
				else if (quartercount == 3)
					quarter4ScoreComputer = quarter4ScoreComputer + 7;
				else if (quartercount == 4) {
					quarter5ScoreComputer = quarter5ScoreComputer + 7;
					whichGameMessage = 10;
					quartercount++;
				}

			}
			totalTouchDown++;
			playAudio(R.raw.touchdown_wth_crowd);

		}

		// Message 15 counts extra times in preferences.
		if (whichGameMessage == 15) {
			editor.putInt("EXTRATIMECOUNT",
					settings.getInt("EXTRATIMECOUNT", 0) + 1);
			editor.commit();
		}

		if (whichGameMessage == 10) {
			if (Global.selectedChallengeMode == 11)
				playAudio(R.raw.you_lose);
			else
				playAudio(R.raw.games_over);
		}
		// A win rebuilds all four fireworks near the corners and restarts their staggered timing
		// from frame 0.
		if (whichGameMessage == 9) {
			if (Global.selectedChallengeMode == 11)
				playAudio(R.raw.you_win);
			if (explosion != null)
				explosion.setState(1);

			if (explosion1 != null)
				explosion1.setState(1);

			if (explosion2 != null)
				explosion2.setState(1);

			if (explosion3 != null)
				explosion3.setState(1);
			explosionAnimcounter = 0;
			if (explosion == null || explosion.getState() == 1)
				explosion = new Explosion(200, 20, 20);
			if (explosion1 == null || explosion1.getState() == 1)
				explosion1 = new Explosion(200, 20, this.mainHeight - 20);
			if (explosion2 == null || explosion2.getState() == 1)
				explosion2 = new Explosion(200, this.mainWidth - 20,
						this.mainHeight - 20);
			if (explosion3 == null || explosion3.getState() == 1)
				explosion3 = new Explosion(200, this.mainWidth - 20, 0);
			if (Global.selectedChallengeMode == 11) {
				HashMap<String, String> modeParam = new HashMap<String, String>();
				modeParam.put("Achievement name", Global.resources
						.getString(R.string.football_novice));
				FlurryAgent.onEvent("Achievement unlocked", modeParam);
				unlockAchievement("com.zenrarel.apps.touchfootball.footballnovice");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_FOOTBALL_NOVICE");
			}
			if (computerTeamscore == 0
					&& Global.selectedChallengeMode == 11) {
				HashMap<String, String> modeParam = new HashMap<String, String>();
				modeParam.put("Achievement name", Global.resources
						.getString(R.string.dominator));
				FlurryAgent.onEvent("Achievement unlocked", modeParam);
				unlockAchievement("com.zenrarel.apps.touchfootball.dominator");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_DOMINATOR");
			}
			if (usergettingTackled == 0
					&& Global.selectedChallengeMode == 11) {
				HashMap<String, String> modeParam = new HashMap<String, String>();
				modeParam.put("Achievement name", Global.resources
						.getString(R.string.tackle_free));
				FlurryAgent.onEvent("Achievement unlocked", modeParam);
				unlockAchievement("com.zenrarel.apps.touchfootball.tacklefree");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TACKLE_FREE");
			}

			// The champ unlocks when every other achievement flag listed here has been saved by
			// unlockAchievement and its own flag is still unset.
			if (!settings.getBoolean(
					"com.zenrarel.apps.touchfootball.thechamp", false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.tacklefree",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.overtime",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.frenzyman",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.masterofstrategy",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.footballnovice",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.touchdownking",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.touchdown",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.scoremachine",
									false)
					&& settings.getBoolean(
							"com.zenrarel.apps.touchfootball.dominator", false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.fivehundredtouchdowns",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.hundredtouchdowns",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.fivestarperformance",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.starscorer",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.fortifieddefense",
									false)
					&& settings
							.getBoolean(
									"com.zenrarel.apps.touchfootball.wallofdefense",
									false)

			) {
				HashMap<String, String> modeParam = new HashMap<String, String>();
				modeParam.put("Achievement name", Global.resources
						.getString(R.string.the_champ));
				FlurryAgent.onEvent("Achievement unlocked", modeParam);
				unlockAchievement("com.zenrarel.apps.touchfootball.thechamp");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_THE_CHAMP");
			}

		}

		// The field is stored before posting, and the message is delayed by 0 ms, so splashHandler
		// runs it on a later pass of the main loop rather than inside this frame.
		this.whichGameMessage = whichGameMessage;

		Message msg = new Message();

		msg.what = 0;

		splashHandler.sendMessageDelayed(msg, 0);

	}

	private void unlockKiipAchievement(String id) {
		// Only stores the id in Global for other code to pick up; a later call replaces an earlier
		// id.
		Global.kiipAchievementId = id;

	}

	private void unlockAchievement(final String id) {
		// Posted to the UI thread because it is called from game code; the flag saved under the id
		// is what the champ check reads.
		runOnUiThread(new Runnable() {
			public void run() {
				AchievementUtil.unlockAchievement(id);
				editor.putBoolean(id, true);
				editor.commit();
			}
		});
	}

	private void incrementAchievement(final String id, final int touchdowns) {
		// Passes the touchdown total to AchievementUtil on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				AchievementUtil.incrementAchievement(id, touchdowns);
			}
		});
	}

	@Override
	protected void onTouchEventNew(MotionEvent event) {
		// Touches are ignored while paused or while a message is pending; on press the touch point
		// is saved and reused by the release test.
		if (!Global.isBackPressed) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!passingGameMsg) {
					// The first touch dismisses the tutorial for good.
					if (Global.isFirstTimeLaunch) {
						editor.putBoolean("isFirstTimeLaunch", false);
						editor.commit();
						Global.isFirstTimeLaunch = false;
					}

					placetoucheddown.set(event.getX(), event.getY());

					// In state 1 each touch picks a formation slot and moves the user players onto
					// the chosen slots; when all are chosen the play begins.
					if (Global.GAMESTATE == 1)

					{

						formationWindow.whichRectTouched(placetoucheddown);
						if (formationWindow.playerposition1.size() != 0)
							for (int i = 0; i <= formationWindow.playerposition1
									.size() - 1; i++)
								player_UserControlled[i]
										.setPosition(formationWindow.playerposition1
												.get(i));

						if (formationWindow.isAllPlayerPositionSelected()) {
							initialiseGame();
						}

					}

					else if (Global.GAMESTATE == 2)

					{

					}

					else if (Global.GAMESTATE == 3)

					{
						for (int i = 0; i <= player_UserControlled.length - 1; i++) {
							if (player_UserControlled[i].gettouchArea().contains(
									placetoucheddown.x, placetoucheddown.y)) {

								playerno_readytoMarch = i;

								// a double tap passes the ball
								if (event.getDownTime()
										- player_UserControlled[playerno_readytoMarch].previousTouchTime < 500) {
									// A pass needs the user to hold the ball, the tapped player
									// not to be the carrier and no ball in flight; zeroing
									// previousTouchTime keeps a third tap from counting as another
									// double tap.
									if (doesUserTeamHasBall
											&& !player_UserControlled[i].isSelected
											&& !ball.ballnotinPlayersHand) {
										ballBeingPassed = true;
										ballPassedToPlayer = i;

										PointF from = new PointF();
										PointF to = new PointF();
										from
												.set(previous_Player
														.getCollosionAreaCenter());
										to.set(player_UserControlled[i].position);
										ball.playerMoveToPoint(from, to);
										player_UserControlled[playerno_readytoMarch].previousTouchTime = 0;

										ball.ballnotinPlayersHand = true;

									}
								} else {
									// A single tap parks the player's route in tempPointsList and
									// clears it for redrawing; state 4 restores it if this player
									// receives a pass. The tap time is kept, so a second tap 300
									// ms later (under 500) passes.
									player_UserControlled[i].tempPointsList
											.clear();
									player_UserControlled[i].tempPointsList
											.addAll(player_UserControlled[i].pointsList);
									player_UserControlled[i].pointsList.clear();

									PointF from = new PointF();
									PointF to = new PointF();
									from
											.set(previous_Player
													.getCollosionAreaCenter());
									to.set(player_UserControlled[i].position);
									ball.playerMoveToPoint(from, to);
									isReadytoDrawPath = true;
									player_UserControlled[playerno_readytoMarch].previousTouchTime = event
											.getDownTime();
								}

							}

						}

						// Shows the pressed run button.
						if (startButtonRect.contains((int) placetoucheddown.x,
								(int) placetoucheddown.y)) {
							strtispressed = 1;
							FlurryAgent.onEvent("Run clicked");
						}

					}

					else if (Global.GAMESTATE == 4)

					{
						// During play a single tap also stops the player in place until a new
						// route is drawn.
						for (int i = 0; i <= player_UserControlled.length - 1; i++) {
							if (player_UserControlled[i].gettouchArea().contains(
									placetoucheddown.x, placetoucheddown.y)) {

								playerno_readytoMarch = i;

								if (event.getDownTime()
										- player_UserControlled[playerno_readytoMarch].previousTouchTime < 500) {

									if (doesUserTeamHasBall
											&& !player_UserControlled[i].isSelected
											&& !ball.ballnotinPlayersHand) {
										ballBeingPassed = true;
										ballPassedToPlayer = i;
										PointF from = new PointF();
										PointF to = new PointF();
										from
												.set(previous_Player
														.getCollosionAreaCenter());
										to.set(player_UserControlled[i].position);
										ball.playerMoveToPoint(from, to);
										player_UserControlled[playerno_readytoMarch].previousTouchTime = 0;

										ball.ballnotinPlayersHand = true;

									}
								} else {
									player_UserControlled[i].tempPointsList
											.clear();
									player_UserControlled[i].tempPointsList
											.addAll(player_UserControlled[i].pointsList);
									player_UserControlled[i].pointsList.clear();
									player_UserControlled[i]
											.playerMoveToPoint(player_UserControlled[i].position);
									isReadytoDrawPath = true;
									player_UserControlled[playerno_readytoMarch].previousTouchTime = event
											.getDownTime();
								}

							}

						}

					}

					else if (Global.GAMESTATE == 5) {

					}

				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!passingGameMsg) {
					if (Global.GAMESTATE == 1)

					{

					}

					else if (Global.GAMESTATE == 2)

					{

					}

					else if (Global.GAMESTATE == 3)

					{
						// The release is tested against the press point, which move and release
						// events never update.
						if (startButtonRect.contains((int) placetoucheddown.x,
								(int) placetoucheddown.y)) {
							strtispressed = 0;
							Global.GAMESTATE = 4;
						}

						isReadytoDrawPath = false;

					}

					else if (Global.GAMESTATE == 4)

					{
						isReadytoDrawPath = false;
					}

					else if (Global.GAMESTATE == 5) {

					} else if (Global.GAMESTATE == 6) {

						// Messages 9, 10 and 16 close the screen; any other message sets the next
						// play up after one second.
						gamelayoutExtras.removeAllViews();

						if (whichGameMessage == 9 || whichGameMessage == 10) {
							finish();
							return;
						} else if (whichGameMessage == 15)

							gamelayoutExtras.setBackgroundResource(R.drawable.extratime);
						else if (whichGameMessage == 16) {
							finish();
							return;
						} else
							gamelayoutExtras
									.setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);

						Message msg = new Message();
						msg.what = 2;
						splashHandler.sendMessageDelayed(msg, 1000);

						removeAD();
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (!passingGameMsg) {

					if (Global.GAMESTATE == 1)

					{

					}

					else if (Global.GAMESTATE == 2)

					{

					}

					else if (Global.GAMESTATE == 3)

					{
						// draw path for user playerno_readytoMarch
						try {
							// Points are kept inside a margin of 1/20 of the height; non-carriers
							// and defenders also keep 1/25 of the width, while the offensive
							// carrier may reach the end zones. On 480 by 320 px that is y 16..304
							// and x 19..461.
							if (!isUserTeamChance
									|| (isUserTeamChance && playerno_readytoMarch != whohasBall)) {
								if (isReadytoDrawPath
										&& player_UserControlled[playerno_readytoMarch].pointsList
												.size() > 1
										&& event.getY() > mainHeight / 20 + 0
										&& event.getY() < mainHeight
												- mainHeight / 20
										&& event.getX() > mainWidth / 25 + 0
										&& event.getX() < mainWidth
												- mainWidth / 25) {
									normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
											.get(player_UserControlled[playerno_readytoMarch].pointsList
													.size() - 1);
									// Points closer than 2 px on either axis to the last one are
									// dropped.
									if (Math.abs(normalizingPoint.x
											- event.getX()) > 1
											&& Math.abs(normalizingPoint.y
													- event.getY()) > 1) {
										player_UserControlled[playerno_readytoMarch].pointsList
												.add(new PointF(event.getX(),
														event.getY()));
									}
								} else if (isReadytoDrawPath
										&& event.getY() > mainHeight / 20 + 0
										&& event.getY() < mainHeight
												- mainHeight / 20
										&& event.getX() > mainWidth / 20 + 0
										&& event.getX() < mainWidth
												- mainWidth / 20) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(event.getX(), event
													.getY()));
								}

							} else {
								if (isReadytoDrawPath
										&& player_UserControlled[playerno_readytoMarch].pointsList
												.size() > 1
										&& event.getY() > mainHeight / 20 + 0
										&& event.getY() < mainHeight
												- mainHeight / 20) {
									normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
											.get(player_UserControlled[playerno_readytoMarch].pointsList
													.size() - 1);
									if (Math.abs(normalizingPoint.x
											- event.getX()) > 1
											&& Math.abs(normalizingPoint.y
													- event.getY()) > 1) {
										player_UserControlled[playerno_readytoMarch].pointsList
												.add(new PointF(event.getX(),
														event.getY()));
									}
								} else if (isReadytoDrawPath
										&& event.getY() > mainHeight / 20 + 0
										&& event.getY() < mainHeight
												- mainHeight / 20) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(event.getX(), event
													.getY()));
								}

							}
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}

					else if (Global.GAMESTATE == 4)

					{
						// draw path for user playerno_readytoMarch
						try {
							if (!isUserTeamChance
									|| (isUserTeamChance && playerno_readytoMarch != whohasBall)) {
								if (isReadytoDrawPath
										&& player_UserControlled[playerno_readytoMarch].pointsList
												.size() > 1
										&& event.getY() > mainHeight / 20 + 0
										&& event.getY() < mainHeight
												- mainHeight / 20
										&& event.getX() > mainWidth / 25 + 0
										&& event.getX() < mainWidth
												- mainWidth / 25) {
									normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
											.get(player_UserControlled[playerno_readytoMarch].pointsList
													.size() - 1);
									if (Math.abs(normalizingPoint.x
											- event.getX()) > 1
											&& Math.abs(normalizingPoint.y
													- event.getY()) > 1) {
										player_UserControlled[playerno_readytoMarch].pointsList
												.add(new PointF(event.getX(),
														event.getY()));
									}
								} else if (isReadytoDrawPath
										&& event.getY() > mainHeight / 20 + 0
										&& event.getY() < mainHeight
												- mainHeight / 20
										&& event.getX() > mainWidth / 25 + 0
										&& event.getX() < mainWidth
												- mainWidth / 25) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(event.getX(), event
													.getY()));
								}

							} else {
								if (isReadytoDrawPath
										&& player_UserControlled[playerno_readytoMarch].pointsList
												.size() > 1
										&& event.getY() > mainHeight / 20 + 0
										&& event.getY() < mainHeight
												- mainHeight / 20) {
									normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
											.get(player_UserControlled[playerno_readytoMarch].pointsList
													.size() - 1);
									if (Math.abs(normalizingPoint.x
											- event.getX()) > 1
											&& Math.abs(normalizingPoint.y
													- event.getY()) > 1) {
										player_UserControlled[playerno_readytoMarch].pointsList
												.add(new PointF(event.getX(),
														event.getY()));
									}
								} else if (isReadytoDrawPath
										&& event.getY() > mainHeight / 20 + 0
										&& event.getY() < mainHeight
												- mainHeight / 20) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(event.getX(), event
													.getY()));
								}

							}
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}

					else if (Global.GAMESTATE == 5) {

					}
				}
			}
			super.onTouchEventNew(event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back toggles pause: a first press records the pending splash message, removes the
		// pending messages and shows the pause screen; a second press resumes.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (Global.isBackPressed) {
				gameContinue();

			} else {
				if (!isSoundDisabled_)
					stopAudioLooping(R.raw.bggame_sound);

				// Only the first pending message found, checked in order 0, 1, 2, is recorded in
				// "GAMEMESSAGE" for gameContinue to replay.
				if (splashHandler.hasMessages(0)) {
					editor.putInt("GAMEMESSAGE", 0);
					editor.commit();
				} else if (splashHandler.hasMessages(1)) {
					editor.putInt("GAMEMESSAGE", 1);
					editor.commit();
				} else if (splashHandler.hasMessages(2)) {
					editor.putInt("GAMEMESSAGE", 2);
					editor.commit();
				}
				splashHandler.removeMessages(0);
				splashHandler.removeMessages(1);
				splashHandler.removeMessages(2);
				Global.isBackPressed = true;
				if (!Global.isAdsRemoved) {

					setupAd();
				}
				View layout = inflater.inflate(R.layout.gamepausescreen, null);
				if (mainWidth > 540)
					gamelayoutExtras
							.setBackgroundResource(R.drawable.game_screen_big);
				else
					gamelayoutExtras
							.setBackgroundResource(R.drawable.game_screen);
				gamelayoutExtras.removeAllViews();

				// The pause screen covers the whole surface.
				gamelayoutExtras.addView(layout, new LinearLayout.LayoutParams(
						mainWidth,

						mainHeight));
				gamelayoutExtras.setVisibility(View.VISIBLE);
				if (isSoundDisabled_)
					this.findViewById(R.id.sound_btn)
							.setBackgroundResource(
									R.drawable.dissable_sound_btn);
				else
					this.findViewById(R.id.sound_btn)
							.setBackgroundResource(R.drawable.sound_btn);

				setupButtonListeners();

			}

			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	protected void gameContinue() {

		// Leaves the pause screen: state 6 rebuilds the score card through message 1 after 100 ms;
		// otherwise the saved message is replayed. "GAMEMESSAGE" returns to 100, which means
		// nothing pending.
		removeAD();
		Global.isBackPressed = false;

		if (!isSoundDisabled_)
			playAudioLooping(R.raw.bggame_sound, true);

		gamelayoutExtras.removeAllViews();
		gamelayoutExtras.setVisibility(View.GONE);
		gamelayoutExtras.setBackgroundResource(R.drawable.empty);
		if (Global.GAMESTATE == 6) {
			Message msg = new Message();
			msg.what = 1;
			splashHandler.sendMessageDelayed(msg, 100);
		} else if (settings.getInt("GAMEMESSAGE", 100) != 100) {
			Message msg = new Message();

			msg.what = settings.getInt("GAMEMESSAGE", 100);

			splashHandler.sendMessageDelayed(msg, 100);
		}
		editor.putInt("GAMEMESSAGE", 100);
		editor.commit();

	}

	@Override
	protected void for_GamePAUSE() {
		// Same bookkeeping as the back key, so a system pause can resume the message chain.
		super.for_GamePAUSE();
		if (splashHandler.hasMessages(0)) {
			editor.putInt("GAMEMESSAGE", 0);
			editor.commit();
		} else if (splashHandler.hasMessages(1)) {
			editor.putInt("GAMEMESSAGE", 1);
			editor.commit();
		} else if (splashHandler.hasMessages(2)) {
			editor.putInt("GAMEMESSAGE", 2);
			editor.commit();
		}
		splashHandler.removeMessages(0);
		splashHandler.removeMessages(1);
		splashHandler.removeMessages(2);
	}

	@Override
	protected void for_GameRESUME() {

		// If the game was paused, the pause screen is shown again on resume, so play waits for the
		// resume button.
		if (Global.isGamePaused) {
			Global.isBackPressed = true;
			if (!Global.isAdsRemoved) {
				setupAd();
			}
			View layout = inflater.inflate(R.layout.gamepausescreen, null);
			if (mainWidth > 540)
				gamelayoutExtras
						.setBackgroundResource(R.drawable.game_screen_big);
			else
				gamelayoutExtras.setBackgroundResource(R.drawable.game_screen);
			gamelayoutExtras.removeAllViews();
			gamelayoutExtras.addView(layout, new LinearLayout.LayoutParams(
					mainWidth,

					mainHeight));
			gamelayoutExtras.setVisibility(View.VISIBLE);

			if (isSoundDisabled_)
				this.findViewById(R.id.sound_btn).setBackgroundResource(
						R.drawable.dissable_sound_btn);
			else
				this.findViewById(R.id.sound_btn).setBackgroundResource(
						R.drawable.sound_btn);

			setupButtonListeners();

		}

		super.for_GameRESUME();

	}

	private void ScoresDataTobePERSISTED() {

		// Adds this game's user score to the running total for GAMEMODE 3 or 4; onPause calls it
		// only when the activity is finishing.
		if (Global.GAMEMODE == 3) {

			editor.putInt("userScoreSTRATEGYMODE", userTeamScore
					+ settings.getInt("userScoreSTRATEGYMODE", 0));

			editor.commit();
		} else if (Global.GAMEMODE == 4) {
			editor.putInt("userScoreACTIONMODE", userTeamScore
					+ settings.getInt("userScoreACTIONMODE", 0));

			editor.commit();
		}
	}

	@Override
	protected void onPause() {
		// Submits the stored best score for modes 9 and 12 on each pause, and saves totals when
		// finishing.
		Log.d("Football", "Inside onPause ChallengeGameScreen");
		super.onPause();
		AdLibrary.getInstance().onPause();

		if (Global.selectedChallengeMode == 9) {

			AchievementUtil.submitScore(
					settings.getInt("starPlayerHighScore", 0), 2, true);
		} else if (Global.selectedChallengeMode == 12) {

			AchievementUtil.submitScore(
					settings.getInt("defenseChallengeHighScore", 0), 3, true);
		}
		if (this.isFinishing())
			ScoresDataTobePERSISTED();
	}

	@Override
	protected void onResume() {
		// Message 14 matches no handler case, so 10 ms later it only clears passingGameMsg; a
		// toast with a blank layout is also shown.
		super.onResume();
		ZenrarelUtil.trackGAPageViews("/ChallengeGameScreen");
		AdLibrary.getInstance().onResume();

		Log.d("Football", "ChallengeGameScreen onResume");
		Message msg = new Message();

		Global.init(this);

		msg.what = 14;

		splashHandler.sendMessageDelayed(msg, 10);
		toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.blanktostview, null);
		toast.setView(layout);
		toast.show();
	}

	private void setupButtonListeners() {
		((Button) this.findViewById(R.id.resume_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
							ChallengeGameScreen.this.findViewById(
									R.id.resume_btn).setBackgroundResource(
									R.drawable.resume_btn_pressed);
						if (event.getAction() == android.view.MotionEvent.ACTION_UP)
							ChallengeGameScreen.this.findViewById(
									R.id.resume_btn).setBackgroundResource(
									R.drawable.resume_btn);
						return false;
					}
				});

		((Button) this.findViewById(R.id.sound_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {

							if (isSoundDisabled_)
								ChallengeGameScreen.this.findViewById(
										R.id.sound_btn)
										.setBackgroundResource(
												R.drawable.dissable_sound_btn_pressed);
							else
								ChallengeGameScreen.this.findViewById(
										R.id.sound_btn)
										.setBackgroundResource(
												R.drawable.sound_btn_pressed);
						}
						if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
							if (isSoundDisabled_)
								ChallengeGameScreen.this.findViewById(
										R.id.sound_btn).setBackgroundResource(
										R.drawable.dissable_sound_btn);
							else
								ChallengeGameScreen.this.findViewById(
										R.id.sound_btn).setBackgroundResource(
										R.drawable.sound_btn);

						}
						return false;
					}
				});

		((Button) this.findViewById(R.id.btn_quit))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
							ChallengeGameScreen.this.findViewById(
									R.id.btn_quit).setBackgroundResource(
									R.drawable.quit_btn_pressed);
						if (event.getAction() == android.view.MotionEvent.ACTION_UP)
							ChallengeGameScreen.this.findViewById(
									R.id.btn_quit).setBackgroundResource(
									R.drawable.quit_btn);
						return false;
					}
				});

		((Button) this.findViewById(R.id.restart_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
							ChallengeGameScreen.this.findViewById(
									R.id.restart_btn).setBackgroundResource(
									R.drawable.restart_btn_pressed);
						if (event.getAction() == android.view.MotionEvent.ACTION_UP)
							ChallengeGameScreen.this.findViewById(
									R.id.restart_btn).setBackgroundResource(
									R.drawable.restart_btn);
						return false;
					}
				});

		((Button) this.findViewById(R.id.home_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
							ChallengeGameScreen.this.findViewById(R.id.home_btn)
									.setBackgroundResource(
											R.drawable.home_btn_pressed);
						if (event.getAction() == android.view.MotionEvent.ACTION_UP)
							ChallengeGameScreen.this.findViewById(R.id.home_btn)
									.setBackgroundResource(R.drawable.home_btn);
						return false;
					}
				});

		((Button) this.findViewById(R.id.heyzap_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
							ChallengeGameScreen.this.findViewById(
									R.id.heyzap_btn).setBackgroundResource(
									R.drawable.heyzab_btn_pressed);
						if (event.getAction() == android.view.MotionEvent.ACTION_UP)
							ChallengeGameScreen.this.findViewById(
									R.id.heyzap_btn).setBackgroundResource(
									R.drawable.heyzab_btn);
						return false;
					}
				});

		((Button) this.findViewById(R.id.twitter_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
							ChallengeGameScreen.this.findViewById(
									R.id.twitter_btn).setBackgroundResource(
									R.drawable.twitter_btn_pressed);
						if (event.getAction() == android.view.MotionEvent.ACTION_UP)
							ChallengeGameScreen.this.findViewById(
									R.id.twitter_btn).setBackgroundResource(
									R.drawable.twitter_btn);
						return false;
					}
				});

		((Button) this.findViewById(R.id.facebook_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == android.view.MotionEvent.ACTION_DOWN)
							ChallengeGameScreen.this.findViewById(
									R.id.facebook_btn).setBackgroundResource(
									R.drawable.facebook_btn_pressd);
						if (event.getAction() == android.view.MotionEvent.ACTION_UP)
							ChallengeGameScreen.this.findViewById(
									R.id.facebook_btn).setBackgroundResource(
									R.drawable.facebook_btn);
						return false;
					}
				});

		((Button) this.findViewById(R.id.btn_quit))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showAlertDialog(
								Global.resources.getString(R.string.quit_confirm), v);

					}
				});
		((Button) this.findViewById(R.id.sound_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sound and music are toggled together and saved.
						isSoundDisabled_ = !isSoundDisabled_;
						isMusicDisabled_ = !isMusicDisabled_;

						editor.putBoolean("isSoundDisabled_", isSoundDisabled_);
						editor.putBoolean("isMusicDisabled_", isMusicDisabled_);
						editor.commit();

						if (isSoundDisabled_)
							ChallengeGameScreen.this.findViewById(R.id.sound_btn)
									.setBackgroundResource(
											R.drawable.dissable_sound_btn);
						else
							ChallengeGameScreen.this.findViewById(R.id.sound_btn)
									.setBackgroundResource(
											R.drawable.sound_btn);

					}
				});

		((Button) this.findViewById(R.id.heyzap_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HashMap<String, String> modeParam = new HashMap<String, String>();
						modeParam.put("SharedFromGameScreen", "Heyzap");
						FlurryAgent.onEvent("Share clicked");
						HeyzapLib.checkin(Global.mContextGeneric);

					}
				});

		((Button) this.findViewById(R.id.twitter_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HashMap<String, String> modeParam = new HashMap<String, String>();
						modeParam.put("SharedFromGameScreen", "Twitter");
						FlurryAgent.onEvent("Share clicked");

						// Builds a share link from string resources and the short store URL and
						// opens it with a view intent.
						Uri uri = Uri.parse("https://twitter.com/intent/tweet?text="
								+ Global.resources.getString(R.string.home_fbmsg1)
								+ " "
								+ Global.resources.getString(R.string.fbmsg4)
								+ " "
								+ Global.resources.getString(R.string.google_play)
								+ "&url="
								+ Global.shortAndroidMarketURL);
						startActivity(new Intent(Intent.ACTION_VIEW, uri));

					}
				});

		((Button) this.findViewById(R.id.restart_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showAlertDialog(
								Global.resources.getString(R.string.restart_confirm),
								v);

					}
				});

		((Button) this.findViewById(R.id.resume_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						gameContinue();

					}
				});

		((Button) this.findViewById(R.id.home_btn))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						showAlertDialog(
								Global.resources
										.getString(R.string.quit_home_confirm),
								v);

					}
				});

	}

	private void showAlertDialog(String msg, View v) {
		// The button id is captured for the dialog listener. Restart relaunches this activity with
		// the same intent, so the extras and challenge carry over.
		final int vid = v.getId();
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:

					switch (vid) {
					case R.id.restart_btn: {
						Global.isBackPressed = false;
						startActivity(getIntent());
						finish();

						break;
					}
					case R.id.btn_quit: {
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("Game Ended", "Quit Clicked");
						FlurryAgent.onEvent("Quit game", param);
						finish();

						break;
					}
					case R.id.home_btn: {
						HashMap<String, String> param = new HashMap<String, String>();
						param.put("Game Ended", "Home Clicked");
						FlurryAgent.onEvent("Quit game", param);
						// Home also sets a flag in Global before finishing.
						Global.homeButtonClicked = true;
						finish();
						break;
					}
					}
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// No button clicked
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setPositiveButton(
				Global.resources.getString(R.string.yes), dialogClickListener)
				.setNegativeButton(Global.resources.getString(R.string.no),
						dialogClickListener).show();
	}

	public void facebookOnClick(View view) {
		// Builds Global.facebookString for the current challenge, then opens the sharing activity
		// that reads it; mode 12 formats the survival time as m:ss.
		HashMap<String, String> modeParam = new HashMap<String, String>();
		modeParam.put("SharedFromGameScreen", "Facebook");
		FlurryAgent.onEvent("Share clicked");

		String appStoreNameAndUrl = Global.resources
				.getString(R.string.google_play) + Global.androidMarketURL;

		if (Global.selectedChallengeMode == 11) {
			Global.fbmsg1 = Global.resources.getString(R.string.fbmsg1);
			Global.fbmsg2 = Global.resources.getString(R.string.fbmsg2);
			Global.fbmsg3 = Global.resources.getString(R.string.fbmsg3);
			Global.fbmsg4 = Global.resources.getString(R.string.fbmsg4);
			Global.facebookString = Global.fbmsg1 + " " + Global.selectedTeam
					+ " " + Global.fbmsg2 + " " + Global.opponentTeam + " "
					+ Global.fbmsg3 + "\n" + Global.fbmsg4 + appStoreNameAndUrl;
		} else if (Global.selectedChallengeMode == 12) {
			Global.fbmsg1 = Global.resources.getString(R.string.blitz_fbmsg1);
			Global.fbmsg2 = Global.resources.getString(R.string.blitz_fbmsg2);
			int mins = timeinint / 60;
			int secs = timeinint % 60;
			if (secs < 10)
				Global.facebookString = Global.fbmsg1 + " " + mins + ":0"
						+ secs + " " + Global.fbmsg2 + "\n" + Global.fbmsg4
						+ " " + appStoreNameAndUrl;
			else
				Global.facebookString = Global.fbmsg1 + " " + mins + ":"
						+ secs + " " + Global.fbmsg2 + "\n" + Global.fbmsg4
						+ appStoreNameAndUrl;
		} else if (Global.selectedChallengeMode == 9) {
			Global.fbmsg1 = Global.resources.getString(R.string.star_fbmsg1);
			Global.fbmsg2 = Global.resources.getString(R.string.star_fbmsg2);

			Global.facebookString = Global.fbmsg1 + userTeamScore + Global.fbmsg2
					+ "\n" + Global.fbmsg4 + appStoreNameAndUrl;
		}

		Intent intent = new Intent(mContext, ShareOnFacebook.class);
		startActivity(intent);

	}

	public void rateItOnClick(View view) {
		// Opens the store page from Global.marketURL.
		FlurryAgent.onEvent("Rate it from scorecard clicked");
		Uri marketUri = Uri.parse(Global.marketURL);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(marketIntent);

	}

}
