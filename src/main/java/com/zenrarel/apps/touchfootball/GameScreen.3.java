package com.zenrarel.apps.touchfootball;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * Activity for one match. Global.GAMEMODE picks the rules: 3 and 4 get their own timers and
 * possession handling, 5 gets its own button bar and lines, and every other value is handled as
 * the remaining case.
 */
public class GameScreen extends TFGameSurfaceActivity {
LayoutInflater inflater;
Animation anim;
private Player[] player_UserControlled;
private Player[] player_ComputerControlled;
private Ball ball;
private Ground ground;
private Bitmap btnrectimage;
private Bitmap btn_next;
private Bitmap btn_next_pressed;
private Bitmap btn_finish;
private Bitmap btn_finish_pressed;
private int GameMessageCounter;
private Paint paint_alpha;
private int whohasBall;
private Player previous_Player;
private boolean doesUserTeamHasBall;
private Paint paint_yellow;
private Paint paint_white;
private Paint paint_team;
private Paint paint_score;
private Paint paint_time;
private Paint paint_red;
private Paint paint_orange;
private Typeface font_impact;
private Typeface font_sport;
private Typeface font_sportStyle;
Paint paint_button;
Paint paint_black;
Bitmap timeAndTurnbg;
private int startButtonX,startButtonY;
int timeX;
private int userTeamScoreX,userTeamScoreY;
private int computerTeamscoreX,computerTeamscoreY;
private int userTeam;//=1-blue, !=1-yellow
private int computerTeam;
private int AFTERWHISTLEcounter;
private Rect buttonRect;
private Rect buttonRectnext;
Path path;
float tenYardsInPixels;
private TeamFormation formationWindow;
private int formationRectangleOffset;
private boolean isUserTeamChance;
Bitmap turnSymbol;
private int turnsLeftX;
private int turnsLeftY;
private int turnSymbolX;
private int turnSymbolY;
private float scaleX,scaleY;

private PointF placetoucheddown;
private int totalTouchDown;
private int seconds;

Bitmap bigBall;
Bitmap blue_score;
Bitmap black_score;
Paint strokePaint1,textPaint1;

private boolean firstDownAchieved;
private boolean touchDownHappened;
public static boolean isUserTeamBlue;
private View strategyScoreCard;
private int whichAiPattern;
private int whichAiPatternLimit;
private int turnsLeft;
private int turnTextX,turnTextY;
private int AICounter;
private int ComputerAIDelay;
private int redtextSize;
MyRandom uniqueRandom;
private Bitmap blueActionTeam,yellowActionTeam;
private InterceptionAnim interceptionAnim;
Path firstDownPath;
private int actionHighScore;
private Bitmap tutorialImage;

private Bitmap star;
private Bitmap[] startButton;/*0-normal,1-pressed*/
private Rect startButtonRect;
private boolean isUserTeamLeft;

SharedPreferences settings;
SharedPreferences.Editor editor;
private int prevtotalTouchdown;
private int smallest_font;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launching intent must carry extras. Without them getExtras() returns null and this
		// line throws.
		isUserTeamBlue = getIntent().getExtras().getBoolean("isUserTeamBlue");//true-blue
		
	    Global.GAMEMODE=getIntent().getExtras().getInt("GameMode");
	    
	    HashMap<String, String> event = new HashMap<String, String>();
	    // Any mode other than 3 or 4 is reported to analytics as Training.
	    if(Global.GAMEMODE == 3)
	    	event.put("Gamemode", "Strategy");
	    else if (Global.GAMEMODE == 4)
	    	event.put("Gamemode", "Touchdown Frenzy");
	    else
	    	event.put("Gamemode", "Training");
	    FlurryAgent.onEvent("New game started",event);
	    
	    font_impact = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
	    font_sport = Typeface.createFromAsset(getAssets(), "fonts/sports_world_regular.ttf");
	    font_sportStyle = Typeface.createFromAsset(getAssets(), "fonts/sport_style.ttf");
		tutorialImage = BitmapFactory.decodeResource(getResources(), R.drawable.ingame_tutorial);
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Scales from nothing to full size around the screen centre, so the view grows outward
		// from the middle over the 500 ms set below.
		anim = new ScaleAnimation(0, 1, 0, 1,mainWidth/2,mainHeight/2);//fromX,toX,fromY,toY,pivotX,pivotY
		
		anim.setDuration(500);
		interceptionAnim = new InterceptionAnim(BitmapFactory.decodeResource(getResources(), R.drawable.intercepted), mainWidth,mainHeight);
		
		// Every possession starts with three turns.
		turnsLeft=3;
		if(isUserTeamBlue){
			userTeam=1;
			computerTeam=2;
			// The score positions swap with the team colour, so the blue score always sits at x=53
			// and the yellow one at x=130.
			userTeamScoreX=53;
			computerTeamscoreX=130;
			userTeamScoreY=24;
			computerTeamscoreY=24;
		}
		else{
			userTeam=2;
			computerTeam=1;
			computerTeamscoreX=53;
			userTeamScoreX=130;
			computerTeamscoreY=24;
			userTeamScoreY=24;
		}
		
		isUserTeamChance=true;
		
		placetoucheddown=new PointF();
		
		ground=new Ground(mainWidth,mainHeight,mContext);
		ball=new Ball(mContext,1);
		formationWindow=new TeamFormation(mainWidth,mainHeight,mContext);
		formationRectangleOffset=0;
		
		formationWindow.setUpUserFormation(formationRectangleOffset);
		
		initialisePlayers();
		
		// The field is twelve ten-yard columns wide. Formation offsets count these columns, e.g. a
		// 480 px width gives 40 px per column, so offset 10 is x=400.
		tenYardsInPixels=mainWidth/12.0F;
		
		paint_alpha = new Paint();
		// Alpha 150 of 255 is about 59% opaque.
		paint_alpha.setAlpha(150);//0-255
        
        paint_yellow=new Paint();
        paint_yellow.setColor(Color.YELLOW);
        paint_yellow.setAntiAlias(true);
        
        paint_white=new Paint();
        paint_white.setColor(Color.argb(100, 255, 255, 255));
        paint_white.setAntiAlias(true);
        
        paint_team=new Paint();
        paint_team.setColor(Color.BLUE);
        paint_team.setStyle(Paint.Style.FILL);
        
        paint_score=new Paint();
        paint_score.setTextAlign(Paint.Align.CENTER);
        paint_score.setColor(Color.WHITE);
        paint_score.setAntiAlias(true);
        paint_score.setTypeface(font_impact);
        paint_score.setTextSize(smallest_font);
        
        //time text
        paint_time=new Paint();
        paint_time.setTextAlign(Paint.Align.CENTER);
        paint_time.setColor(Color.WHITE);
        paint_time.setAntiAlias(true);
        paint_time.setTypeface(font_impact);
        paint_time.setTextSize(smallest_font-3);
        
        //red text
        paint_red=new Paint();
        paint_red.setColor(Color.RED);
        paint_red.setAntiAlias(true);
        paint_red.setTypeface(font_impact);
        paint_red.setStrokeWidth(4);
        paint_red.setTextSize(redtextSize);
        paint_red.setTextAlign(Paint.Align.CENTER);
        
        paint_orange=new Paint();
        paint_orange.setColor(Color.rgb(255, 140, 0));
        paint_orange.setAntiAlias(true);
        paint_orange.setStrokeWidth(2);
        
        startButton[0]=BitmapFactory.decodeResource(getResources(), R.drawable.btn_boost_normal);
        startButton[1]=BitmapFactory.decodeResource(getResources(), R.drawable.btn_boost_press);
        startButtonRect=new Rect();
        
        POSITIONPLAYERWINDOW_MODESETUP(isUserTeamLeft);
        star=BitmapFactory.decodeResource(getResources(), R.drawable.star);
    	bigBall=BitmapFactory.decodeResource(getResources(), R.drawable.ball);
    	blue_score=BitmapFactory.decodeResource(getResources(), R.drawable.ny_score);
    	black_score=BitmapFactory.decodeResource(getResources(), R.drawable.pb_score);
    	timeAndTurnbg=BitmapFactory.decodeResource(getResources(), R.drawable.time_bg);
    	turnSymbol=BitmapFactory.decodeResource(getResources(), R.drawable.turn_symbol);
    	
    	// paint_time is centre-aligned, so this is the centre of a background whose right edge is
    	// 15 px in from the screen edge. For example, a 60 px background on a 480 px screen gives
    	// 480-(30+15)=435.
    	timeX=mainWidth-(timeAndTurnbg.getWidth()/2+15);
    	
    	// The turn counter sits two background widths plus 5 px left of the right edge, and the
    	// symbol and text positions are fixed offsets from it.
    	turnsLeftX=mainWidth-timeAndTurnbg.getWidth()*2-5;
    	turnsLeftY=3;
    	turnSymbolX=turnsLeftX+45;
    	turnSymbolY=turnsLeftY+9;
    	turnTextX=turnSymbolX-20;
    	turnTextY=turnSymbolY+11;
    	
    	settings = getSharedPreferences(Global.PREFS_NAME, 0);
    	editor=settings.edit();
    	Global.isFirstTimeLaunch=settings.getBoolean("isFirstTimeLaunch", true);
    	
        // The timer starts at the mode's duration. Modes other than 3 and 4 leave the Global timer
        // values as they were.
        if(Global.GAMEMODE==4){
	    	blueActionTeam=BitmapFactory.decodeResource(getResources(), R.drawable.action_screenteam);
        	yellowActionTeam=BitmapFactory.decodeResource(getResources(), R.drawable.action_screenteam2);
        	
        	actionHighScore=settings.getInt("actionHighScore", 0);
    		Global.timeGap=Global.frenzyDuration;
			Global.startSeconds=Global.frenzyDuration;
			seconds=Global.frenzyDuration;
    		
    	}
        else if (Global.GAMEMODE==3){
        	Global.timeGap=Global.quarterDuration;
			Global.startSeconds=Global.quarterDuration;
			seconds=Global.quarterDuration;
			
        	strategyScoreCard = inflater.inflate(R.layout.strategyscorecard, null);
        	
        }
        
        if(Global.GAMEMODE==5){
        	// In mode 5 the touch band is the bottom fifth of the screen, and the next button is
        	// the rightmost 84 px of the bottom tenth.
        	buttonRect=new Rect(0,mainHeight*8/10,mainWidth,mainHeight);
    		paint_button= new Paint();
    		paint_button.setColor(Color.argb(255, 255, 255, 255));	        
    		paint_button.setTypeface(font_sport);
    		paint_button.setTextSize(13);
    		paint_button.setAntiAlias(true);
    		paint_button.setTextAlign(Paint.Align.CENTER);
    		buttonRectnext=new Rect(mainWidth-84,mainHeight*9/10,mainWidth,mainHeight);
    		paint_black = new Paint();
    		paint_black.setColor(Color.argb(200, 0, 0, 0));
    		paint_black.setTextSize(15);
    		paint_black.setAntiAlias(true);
    		paint_black.setTypeface(font_sport);
    		paint_black.setTextAlign(Paint.Align.CENTER);
    		btn_next=BitmapFactory.decodeResource(getResources(), R.drawable.btn_next);
    		btn_next_pressed=BitmapFactory.decodeResource(getResources(), R.drawable.btn_next_pressed);
    		btnrectimage=btn_next;
    		
    		btn_finish=BitmapFactory.decodeResource(getResources(), R.drawable.btn_finish);
    		btn_finish_pressed=BitmapFactory.decodeResource(getResources(), R.drawable.btn_finish_press);
    		
    		path = new Path();
            path.moveTo(0, mainHeight/2);
            path.lineTo((mainWidth), mainHeight/2);
            firstDownPath = new Path();
            // A vertical line five columns (fifty yards) from the left edge, next to the
            // horizontal half-screen path above.
            firstDownPath.moveTo(5*tenYardsInPixels, mainHeight);
            firstDownPath.lineTo(5*tenYardsInPixels,0 );
            
	        strokePaint1 = new Paint();
	        textPaint1 = new Paint();
	        if(isUserTeamBlue){
	        	strokePaint1.setColor(Color.BLUE);
	        }
	        else{
	        	strokePaint1.setColor(Color.YELLOW);
	        }
	        strokePaint1.setTextAlign(Paint.Align.CENTER);
	        strokePaint1.setTextSize(32);
	        strokePaint1.setTypeface(font_sportStyle);
	        strokePaint1.setStyle(Paint.Style.STROKE);
	        strokePaint1.setStrokeWidth(4);
	        strokePaint1.setAntiAlias(true);

	        textPaint1.setColor(Color.WHITE);
	        textPaint1.setTextAlign(Paint.Align.CENTER);
	        textPaint1.setTextSize(32);
	        textPaint1.setTypeface(font_sportStyle);
	        textPaint1.setAntiAlias(true);
        }
        else{
        	// In other modes the touch band is the bottom tenth plus 10 px.
        	buttonRect=new Rect(0,mainHeight*9/10-10,mainWidth,mainHeight);
    		paint_button= new Paint();
    		paint_button.setColor(Color.argb(255, 255, 255, 255));	        
    		paint_button.setTypeface(font_sportStyle);
    		paint_button.setTextSize(19);
    		paint_button.setAntiAlias(true);
    		paint_black = new Paint();
    		paint_black.setColor(Color.argb(200, 0, 0, 0));
        }
    	
	}
	
	
	/**
	 * The mode checks here must match onCreate, because mode-only bitmaps stay null in other
	 * modes. Global.GAMEMODE must not change while this activity lives.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		startButton[0].recycle();
		startButton[1].recycle();
		bigBall.recycle();
		blue_score.recycle();
		black_score.recycle();
		turnSymbol.recycle();
		timeAndTurnbg.recycle();
		if(Global.GAMEMODE==4){
			blueActionTeam.recycle();
			yellowActionTeam.recycle();
		}
		if(Global.GAMEMODE==5){
			btn_next.recycle();
			btn_next_pressed.recycle();
		}

		/*START CLASSES RECYCLE*/
		formationWindow.recycleBitmaps();
		ground.recycleBitmaps();
		for(Player temp_player:player_ComputerControlled){
			temp_player.recycleBitmaps();
		}
		for(Player temp_player:player_UserControlled){
			temp_player.recycleBitmaps();
		}
		ball.recycleBitmaps();
		
	}
	
	/**
	 * Resets AI pacing for a new game. GAMESTATE becomes 2, whereas POSITIONPLAYERWINDOW_MODESETUP
	 * ends at 1.
	 */
	void initialiseGame(){
		
		whichAiPatternLimit=2;//=2 at start
    	ComputerAIDelay=0;
    	whichAiPattern=1;
		scaleX=(float) 1.2;
		scaleY=(float) 1.2;
		AICounter=1;
		GameMessageCounter=0;
		Global.GAMESTATE=2;
		
	}
	
	/**
	 * Leaves only user player 0 selected and holding the ball.
	 */
	private void generalsetPlayerSelected(){
		for(int i=0;i<=3;i++){
		player_ComputerControlled[i].initialsetSelected(false);
		player_UserControlled[i].initialsetSelected(false);
		}
		formationWindow.isFormationDefensive=false;
		player_UserControlled[0].initialsetSelected(true);
		doesUserTeamHasBall=true;
		whohasBall=0;
		previous_Player=player_UserControlled[0];
	}
	
	/**
	 * Sets up the next play. A first down restores three turns. Mode 4 always gives the user the
	 * ball, and mode 3 swaps possession when turns run out or after a touchdown.
	 */
	private void POSITIONPLAYERWINDOW_MODESETUP(boolean isUserTeamLeft){
		prevtotalTouchdown=totalTouchDown;
		uniqueRandom.generateAwesomeRandoms();
		redtextSize=46;
		AFTERWHISTLEcounter=0;
		formationWindow.setEnabled(true);
		ball.ballnotinPlayersHand=false;
		// the field value is used, not the argument
		isUserTeamLeft=this.isUserTeamLeft;
		if(Global.GAMEMODE==4){
			isUserTeamChance=true;
			if(firstDownAchieved)
				turnsLeft=3;
			// In frenzy mode the user keeps the ball, and the formation goes back to column 0.
			if(turnsLeft==0  || touchDownHappened){
				turnsLeft=3;
				formationRectangleOffset=0;
				formationWindow.setUpUserFormation(formationRectangleOffset);
				touchDownHappened=false;
			}
			
		}
		else if(Global.GAMEMODE==3){
			if(firstDownAchieved)
				turnsLeft=3;
			if(turnsLeft==0 || touchDownHappened){
				// possession changes sides
				isUserTeamChance=!isUserTeamChance;
				turnsLeft=3;
				// The offset depends on who attacks and from which side: user attacking from the
				// left 0, from the right 10; computer attacking with the user on the left 8,
				// otherwise 2.
				if(isUserTeamChance){
					if(isUserTeamLeft==true)
						formationRectangleOffset=0;
					else
						formationRectangleOffset=10;
				}
				else{
					if(isUserTeamLeft==true)
						formationRectangleOffset=8;
					else
						formationRectangleOffset=2;
				}
				formationWindow.setUpUserFormation(formationRectangleOffset);
				touchDownHappened=false;
			}
			
		}
		// Player 0 is selected again after each clear, so it stays selected even though iteration
		// 0 clears it. The other three end up unselected.
		for(int i=0;i<=3;i++){
			player_UserControlled[i].pointsList.clear();
			player_ComputerControlled[i].pointsList.clear();
			player_ComputerControlled[i].isCollisionEnabled=true;
			player_ComputerControlled[i].paint=null;
			// In strategy mode the user's players wait for their paths. In other modes they run at
			// once.
			if(Global.GAMEMODE==3){
				player_UserControlled[i].shouldPlayerMove=false;
			}
			else
				player_UserControlled[i].shouldPlayerMove=true;
			// The two teams always face opposite ways (90 versus 270).
			if(isUserTeamLeft){
				player_UserControlled[i].CurrentAbsoluteAngle=90;
				player_ComputerControlled[i].CurrentAbsoluteAngle=270;
				player_UserControlled[i].direction=3;
			}
			else{
				player_UserControlled[i].CurrentAbsoluteAngle=270;
				player_ComputerControlled[i].CurrentAbsoluteAngle=90;
				player_UserControlled[i].direction=7;

			}
			if(isUserTeamChance){
				formationWindow.isFormationDefensive=false;
				player_ComputerControlled[i].initialsetSelected(false);
				player_UserControlled[i].initialsetSelected(false);
				player_UserControlled[0].initialsetSelected(true);
				doesUserTeamHasBall=true;
				whohasBall=0;
				previous_Player=player_UserControlled[0];
			}
			else{
				formationWindow.isFormationDefensive=true;
				player_UserControlled[i].initialsetSelected(false);
				player_ComputerControlled[i].initialsetSelected(false);
				player_ComputerControlled[0].initialsetSelected(true);
				doesUserTeamHasBall=false;
				whohasBall=0;
				previous_Player=player_ComputerControlled[0];
			}
		}
		calculateUserTeamPerformance();
		
		// Computer players go on the side opposite the user. Each index comes from uniqueRandom,
		// refreshed at the top of this method. A failed lookup is only logged, and that player
		// keeps its earlier position.
		if(isUserTeamLeft){
			ground.generateRightposition(formationRectangleOffset);
			for(int i=0;i<=3;i++){
				int unique = uniqueRandom.getInt();
				try{
				player_ComputerControlled[i].setPosition(ground.getRightPlayerPosition().get(unique));
				}
				catch (Exception e){
					e.printStackTrace();
					Log.e("Football", "Length of players: "+player_ComputerControlled.length);
					Log.e("Football", "i: "+i);
					Log.e("Football", "Length of positions: "+ground.getRightPlayerPosition().size());
					Log.e("Football", "uniqueRandom: "+unique);
				}
			}
		}
		else{
			ground.generateLeftposition(formationRectangleOffset);
			for(int i=0;i<=3;i++){
				int unique = uniqueRandom.getInt();
				try{
				player_ComputerControlled[i].setPosition(ground.getLeftPlayerPosition().get(unique));
				}
				catch (Exception e){
					e.printStackTrace();
					Log.e("Football", "Length of players: "+player_ComputerControlled.length);
					Log.e("Football", "i: "+i);
					Log.e("Football", "Length of positions: "+ground.getLeftPlayerPosition().size());
					Log.e("Football", "uniqueRandom: "+unique);
				}
			}
			
		}
		
		if(isUserTeamChance){
			// The ball gets its own copy of the carrier's coordinates, so moving one does not move
			// the other.
			PointF point = new PointF();
			point.set(player_UserControlled[whohasBall].position);
			ball.setPosition(point);
		}
		else{
			PointF point = new PointF();
			point.set(player_ComputerControlled[whohasBall].position);
			ball.setPosition(point);
		}
		
		// Offsets up to 4 put the button's left edge at screen centre, and offsets from 6 put its
		// right edge there. Offset 5, the only value between, puts it at column 7.
		if(formationRectangleOffset<=4){
			startButtonX=((int) (mainWidth/2));
			startButtonY=((int) (mainHeight-startButton[0].getHeight()));
			startButtonRect.set(startButtonX, startButtonY,startButtonX+startButton[0].getWidth(), startButtonY+startButton[0].getHeight());
		}
		else if (formationRectangleOffset>=6){
			startButtonX=((int) (mainWidth/2-startButton[0].getWidth()));
			startButtonY=((int) (mainHeight-startButton[0].getHeight()));
			startButtonRect.set(startButtonX, startButtonY,startButtonX+startButton[0].getWidth(), startButtonY+startButton[0].getHeight());
		}			
		else{
			startButtonX=((int) (7*tenYardsInPixels));
			startButtonY=((int) (mainHeight-startButton[0].getHeight()));
			startButtonRect.set(startButtonX, startButtonY,startButtonX+startButton[0].getWidth(), startButtonY+startButton[0].getHeight());
		}
			
		Global.GAMESTATE=1;
	}

	
	
	/**
	 * Both teams must exist before their speeds are applied.
	 */
	private void initialisePlayers(){
        initialiseUserControlPlayers();
        initialiseComputerPlayers();
        initialiseAllConfigurableSettings();
        
	}

	
	private void initialiseAllConfigurableSettings() {
		for(int i=0;i<=3;i++){
			player_ComputerControlled[i].SpeedConstant=Global.computerPlayerSpeed;
			player_UserControlled[i].SpeedConstant=Global.userPlayerSpeed;
		}

	}

	private void initialiseComputerPlayers() {
		
			
			for(int i=0;i<=3;i++){
				player_ComputerControlled[i]=new Player(mContext,computerTeam,true,1);
				// Computer player 2 is the fast runner, while on the user's team it is player 1.
				if(i==2){
					player_ComputerControlled[i].isFastRunner=true;
				}
			}

		
	}
	
	private void initialiseUserControlPlayers() {
	
		
			for(int i=0;i<=3;i++){
				player_UserControlled[i]=new Player(mContext,userTeam,true,1);
				if(i==1){
					player_UserControlled[i].isFastRunner=true;
				}
			}
		
	}

	/**
	 * When the user attacks from the left, the line is three columns past the formation offset,
	 * e.g. offset 0 at 40 px per column gives x=120. When attacking from the right, it is one
	 * column before it. On defence it is one column past the offset.
	 */
	private void drawFirstDownLine(Canvas c){
		if(isUserTeamChance){
			if(isUserTeamLeft)
				c.drawLine((tenYardsInPixels*formationRectangleOffset)+3*tenYardsInPixels,0, (tenYardsInPixels*formationRectangleOffset)+3*tenYardsInPixels, mainHeight, paint_orange);
			else
				c.drawLine((tenYardsInPixels*formationRectangleOffset)-tenYardsInPixels,0, (tenYardsInPixels*formationRectangleOffset)-tenYardsInPixels, mainHeight, paint_orange);
			
		}
		else{
			if(isUserTeamLeft)
				c.drawLine((tenYardsInPixels*formationRectangleOffset)+tenYardsInPixels,0, (tenYardsInPixels*formationRectangleOffset)+tenYardsInPixels, mainHeight, paint_orange);
			else
				c.drawLine((tenYardsInPixels*formationRectangleOffset)+tenYardsInPixels,0, (tenYardsInPixels*formationRectangleOffset)+tenYardsInPixels, mainHeight, paint_orange);
			
		}
		
	}
	
}
