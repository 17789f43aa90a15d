package com.zenrarel.apps.touchfootball;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;
import java.util.Random;

/**
 * Holds the whole match state as fields: both teams' players, the ball, per-quarter scores,
 * drawing resources and timing counters.
 */
public class GameScreen extends TFGameSurfaceActivity {

	/**
	 * Static, so every GameScreen instance shares this value, and it outlives the screen that set
	 * it.
	 */
	public static boolean isUserTeamBlue;
	private Handler splashHandler;

	private static final int PASS_TIMER = 1000;

	MyRandom uniqueRandom;
	Random random;
	LayoutInflater inflater;

	private RectF evadeToArea;
	private PointF placetoucheddown;

	private Ground ground;
	private Player[] player_UserControlled;
	private Player[] player_ComputerControlled;
	private TeamFormation formationWindow;
	private PointF movePlayerToPoint;
	private PointF moveOtherPlayersToPoint;
	private long passTime;
	private long moveTime;
	private long moveTime2;
	private long moveTime3;
	private int radiuscounter;
	private int ballPassCounter;
	private int isConsecutive;
	private int ComputerResponsewithoutball;
	private int ComputerResponsewithball;
	private int ComputerAIDelay;
	private boolean passingGameMsg;
	private int GameMessageCounter;

	/**
	 * Each side keeps five separate quarter fields and there is no running total field, so a match
	 * total has to add all five.
	 */
	private int quarter5ScoreUser;
	private int quarter4ScoreUser;
	private int quarter3ScoreUser;
	private int quarter2ScoreUser;
	private int quarter1ScoreUser;
	private int quarter5ScoreComputer;
	private int quarter4ScoreComputer;
	private int quarter3ScoreComputer;
	private int quarter2ScoreComputer;
	private int quarter1ScoreComputer;
	private int totalTouchDown;
	private int movementCounter;
	private int mainCounter;

	private int formationRectangleOffset;
	private int startButtonX;
	private int startButtonY;
	private int strtispressed;
	private int turnSymbolX;
	private int turnSymbolY;
	private int turnsLeftX;
	private int turnsLeftY;
	private int turnTextX;
	private int turnTextY;
	private int computerTeamscoreX;
	private int computerTeamscoreY;
	private int userTeamScoreX;
	private int userTeamScoreY;

	private int explosionAnimcounter;
	private Paint paint_score;
	private Paint paint_time;
	private Paint paint_team;
	private Paint paint_yellow;
	private Paint paint_orange;
	Bitmap black_score;
	Bitmap blue_score;
	Bitmap bigBall;
	Bitmap timeAndTurnbg;
	Bitmap turnSymbol;
	private Bitmap star;
	private Bitmap blueActionTeam;
	private Bitmap yellowActionTeam;
	private Bitmap[] startButton;
	private View strategyScoreCard;
	private String quarterValue;
	Paint paint_black;
	private Paint paint_white;
	private Paint paint_red;
	Paint textPaint1;
	Paint strokePaint1;
	Paint paint_button;
	private Paint paint_alpha;
	private int[] Bitmap_integers_GameMessages;
	private int minutes;
	private int seconds;
	private Typeface font_sport;
	private Typeface font_impact;
	/**
	 * Together with alpha starting at 0, this makes the first fade step raise the alpha rather
	 * than lower it.
	 */
	private boolean increaseAlpha = true;
	private int alpha = 0;
	int timeX;
	int timeY;
	private int timeinint;
	private int smallest_font;

	private Bitmap tutorialImage;
	private int computerTeam;
	private int computerTeamscore;
	private int userTeamScore;

	private Typeface font_sportStyle;

	private Bitmap btn_next;
	private Bitmap btn_finish;
	private Bitmap btn_finish_pressed;
	private Bitmap btn_next_pressed;
	private int animateTextCounter;
	private boolean animateTextValue;
	private int animateTextinnerCounter;
	private boolean isnotfirstText;
	String cursorstring = "_";
	private int userTeam;
	private Integer whrandplayer;
	Path path;
	private int turnsLeft;
	private boolean lengthexceeded;
	
	private Bitmap btnrectimage;

	private boolean isReadytoDrawPath;
	private int AFTERWHISTLEcounter;
	private int startAtYards;
	private boolean firstDownAchieved;
	private boolean isUserTeamLeft;
	private int AICounter;

	Explosion explosion;
	private int textListCounter;
	Explosion explosion1;
	Explosion explosion2;
	Explosion explosion3;
	ParticleAnimation particleAnimation;
	Animation anim;

	private Ball ball;
	private Player previous_Player;
	private boolean firstPlayerPlaced;

	private int TOUCHAnimCounter;
	private boolean ballSuccessfullyPassed;
	private boolean ballBeingPassed;
	private int ballPassedToPlayer;
	private int prevtotalTouchdown;

	private float scaleX;
	private float scaleY;

	float tenYardsInPixels;
	private boolean defaultTackle;
	private boolean evasionInProgress;
	private int extradelaycounter;
	private int freezeposi;

	private int whohasBall;

	private int initailisePracticeCounter;
	private int touchdownpracticeCounter;

	private int whichAiPattern;
	private int whichAiPatternLimit;
	PointF normalizingPoint;
	private boolean isUserTeamChance;

	float newXPoint;
	float newYPoint;
	float otherPlayerXPoint;
	float otherPlayerYPoint;

	private boolean doesUserTeamHasBall;
	private int usergettingTackled;
	private int yardsGained;
	private Rect buttonRect;
	private Rect buttonRectnext;
	private Rect startButtonRect;

	private int redtextSize;

	private boolean ballInterceptedByUser;
	private boolean ballInterceptedByComputer;
	Path firstDownPath;
	private int yardsCoveredFromTouchdown;
	private int actionHighScore;
	private double interceptionTimer;
	/**
	 * Starts as null, so it has to be assigned before anything indexes into it.
	 */
	String[] MessageList = null;
	boolean[] isMessageListPauseNeeded;
	private int quartercount;
	private int whichGameMessage;

	private boolean touchDownHappened;
	private boolean userTeamWonLastGame;

	private InterceptionAnim interceptionAnim;
	private Toast toast;

	SharedPreferences settings;
	SharedPreferences.Editor editor;

	private int playerno_readytoMarch;

}
