package com.zenrarel.apps.touchfootball;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Random;

public class GameScreen extends TFGameSurfaceActivity  {

	private TeamFormation formationWindow;

	private Bitmap blueActionTeam;
	private Bitmap yellowActionTeam;
	
	/** Computer team's score. */
	private int computerTeamscore;
	/** User team's score. */
	private int userTeamScore;
	
	/**
	 * Static, so the value is shared by every GameScreen and kept between games in the same
	 * process.
	 */
	public static boolean isUserTeamBlue;
	

	LayoutInflater inflater;
	Animation anim;

	private boolean passingGameMsg;

	private int whichGameMessage;

	private boolean firstDownAchieved;
	
	private int quartercount;

	private int quarter1ScoreUser;

	private int quarter1ScoreComputer;

	private int quarter2ScoreUser;

	private int quarter2ScoreComputer;

	private int quarter3ScoreUser;

	private int quarter3ScoreComputer;

	private int quarter4ScoreUser;

	private int quarter4ScoreComputer;

	private int quarter5ScoreUser;

	private int quarter5ScoreComputer;

	private int actionHighScore;

	private View strategyScoreCard;

	SharedPreferences.Editor editor;
	
	boolean[] isMessageListPauseNeeded={false,true,true,true,true,true,true,true,true,true,true,true,true};

	private int smallest_font = 15;

	private Bitmap[] startButton = new Bitmap[2];

	private int strtispressed = 0;

	private boolean isUserTeamLeft = true;

	private boolean ballInterceptedByUser = false;

	private boolean ballInterceptedByComputer = false;

	private int yardsCoveredFromTouchdown = 0;

	private int yardsGained = 0;


	private int startAtYards = 0;



	Random random = new Random();
	
	
	/**
	 * Reads Global.formationWindowDivision at construction time, so it must be set before the
	 * screen is created.
	 */
	MyRandom uniqueRandom = new MyRandom(Global.formationWindowDivision);





	private Player[] player_UserControlled = new Player[4];

	private boolean ballBeingPassed = false;

	/**
	 * 5 lies outside the 0 to 3 range of the four-slot player arrays.
	 */
	private int ballPassedToPlayer = 5;

	private Player[] player_ComputerControlled = new Player[4];

	private RectF evadeToArea = new RectF();

	private PointF movePlayerToPoint = new PointF();

	private PointF moveOtherPlayersToPoint = new PointF();
	private long passTime = System.currentTimeMillis();
	private long moveTime = System.currentTimeMillis();
	private long moveTime2 = System.currentTimeMillis();
	private long moveTime3 = System.currentTimeMillis();


	/**
	 * Global.resources must already be set when GameScreen is constructed, or this initialiser
	 * throws.
	 */
	private String quarterValue = Global.resources.getString(R.string.quarter_one);


	/**
	 * Indexed directly by whichGameMessage, so only codes 0 to 10 may reach a lookup; 9 and 10 are
	 * the win and lose images. Codes 15 and 16 are used by the handler but take branches that
	 * never index this array.
	 */
	private int[] Bitmap_integers_GameMessages = {R.drawable.touched_down,
			R.drawable.touched_downny,
			R.drawable.crunching_tackle,
			R.drawable.crunching_tacklepb,
			R.drawable.intercepted,
			R.drawable.wrong_player,
			R.drawable.quatertime2,
			R.drawable.quartertime3,
			R.drawable.quatertime4,
			R.drawable.win,
			R.drawable.lose };

	private int minutes = 0;
	private int seconds = Global.startSeconds;
	private int redtextSize = 46;
	int timeY = 21;


	private Integer whrandplayer = -1;


	/**
	 * Runs the after-play overlay as a chain of messages. Message 0 shows the event chosen by
	 * whichGameMessage and posts 1 after 2500 ms. Message 1 either hides the overlay and posts 2
	 * after 1000 ms, or ends the period with a scorecard. Message 2 hands control back to the
	 * formation window. The handler is created with no looper argument during field
	 * initialisation, so it runs on the thread that builds the activity, which is why every step
	 * may touch views.
	 */
	private Handler splashHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch(msg.what){
			case 0:

				// ---------MESSAGE WILL BE SHOWN AFTER TOUCHDOWN----------------------
				if(whichGameMessage == 1)
				{

					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					// Inflated with no parent, so the root's own layout_ attributes are dropped
					// and the parent's defaults apply.
					View view = inflater.inflate(R.layout.touchdownlayout, null);
					// Children are cleared before the new layout is added, so the findViewById
					// calls below resolve to the freshly inflated views rather than to an earlier
					// overlay with the same ids.
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(view);
					gamelayoutExtras.startAnimation(anim);		
					findViewById(R.id.whichteamimage).setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(R.drawable.toucheddown);

					gamelayoutExtras.startAnimation(anim);
					Message msge = new Message();
					msge.what = 1;
					splashHandler.sendMessageDelayed(msge, 2500);		
				}
				else if(whichGameMessage == 0)
				{

					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View view = inflater.inflate(R.layout.touchdownlayout, null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(view);
					findViewById(R.id.whichteamimage).setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(R.drawable.toucheddown);
					gamelayoutExtras.startAnimation(anim);
					Message msge = new Message();
					msge.what = 1;
					splashHandler.sendMessageDelayed(msge, 2500);					
				}
				// -----------MESSAGE WILL BE SHOWN AFTER CRUNCHING TACKLE-----------------------------------------
				else if(whichGameMessage == 3)
				{

					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View view = inflater.inflate(R.layout.touchdownlayout, null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(view);
					findViewById(R.id.whichteamimage).setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(R.drawable.cruncing_tackle_txt);
					// The first down badge is set only when firstDownAchieved; otherwise the image
					// from the inflated layout stays.
					if(firstDownAchieved)
					{
						findViewById(R.id.firstdown).setBackgroundResource(R.drawable.first_down);
					}
					gamelayoutExtras.startAnimation(anim);
					Message msge = new Message();
					msge.what = 1;
					splashHandler.sendMessageDelayed(msge, 2500);					
				}
				else if(whichGameMessage == 2)
				{

					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View view = inflater.inflate(R.layout.touchdownlayout, null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(view);
					findViewById(R.id.whichteamimage).setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(R.drawable.cruncing_tackle_txt);
					if(firstDownAchieved)
					{
						findViewById(R.id.firstdown).setBackgroundResource(R.drawable.first_down);
					}
					gamelayoutExtras.startAnimation(anim);		
					Message msge = new Message();
					msge.what = 1;
					splashHandler.sendMessageDelayed(msge, 2500);					
				}


				// -----------MESSAGE WILL BE SHOWN AFTER THE INTERCEPTION---------------------------------
				else if(whichGameMessage == 4)
				{
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View view = inflater.inflate(R.layout.extragamemessage, null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(view);


					findViewById(R.id.eventname).setBackgroundResource(R.drawable.intercepted);

					gamelayoutExtras.startAnimation(anim);
					Message msge = new Message();
					msge.what = 1;
					splashHandler.sendMessageDelayed(msge, 2500);					
				}

				else if(whichGameMessage == 9 || whichGameMessage == 10)
				{
					// Only mode 3 reports a result and shows the win or lose image. Mode 4 shows
					// times up whatever the code, and any other mode keeps the current background
					// but still shows the overlay.
					if(Global.GAMEMODE==3){
						if(whichGameMessage == 9)
						{
							FlurryAgent.onEvent("User won");
						}
						else if(whichGameMessage == 10)
						{
							FlurryAgent.onEvent("User lost");
						}


						gamelayoutExtras.setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					}
					else if(Global.GAMEMODE==4){
						gamelayoutExtras.setBackgroundResource(R.drawable.times_up);
						playAudio(R.raw.time_is_up);
					}
					gamelayoutExtras.setVisibility(View.VISIBLE);
					gamelayoutExtras.removeAllViews();
					Message msge = new Message();
					msge.what = 1;
					splashHandler.sendMessageDelayed(msge, 2500);					
				}
				else if (whichGameMessage == 16)
				{

					FlurryAgent.onEvent("Scores tied");
					gamelayoutExtras.setBackgroundResource(R.drawable.itsatie);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					gamelayoutExtras.removeAllViews();
					Message msge = new Message();
					msge.what = 1;
					splashHandler.sendMessageDelayed(msge, 2500);								
				}

				else
				{

					// Every code without its own branch lands here, including the quarter-end
					// codes 6 to 8. A quartercount of 2 selects half time; any other count selects
					// times up.
					if(quartercount == 2)
					{
						playAudio(R.raw.hallf_time);
						gamelayoutExtras.setBackgroundResource(R.drawable.halftime);
					}
					else
					{
						playAudio(R.raw.time_is_up);
						gamelayoutExtras.setBackgroundResource(R.drawable.times_up);
					}


					gamelayoutExtras.setVisibility(View.VISIBLE);
					gamelayoutExtras.removeAllViews();

					Message msge = new Message();
					msge.what = 1;
					splashHandler.sendMessageDelayed(msge, 2500);					
				}
				break;


				//CASE 1 BEGINS
			case 1:
				// Codes 0 to 5 are in-play events and resume play after a one second gap. Any
				// higher code ends the period and leaves the scorecard up, with no further message
				// posted.
				if(whichGameMessage < 6)
				{
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.setBackgroundResource(R.drawable.black_dot);
					gamelayoutExtras.setVisibility(View.GONE);
					Message msge = new Message();
					msge.what = 2;
					splashHandler.sendMessageDelayed(msge, 1000);		
				}
				else
				{
					// GAMESTATE is set to 6 on every period end, in both modes, before the
					// scorecard is built.
					Global.GAMESTATE = 6;
					if(!Global.isAdsRemoved){
							setupAd();
					}
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					if(Global.GAMEMODE == 3)
					{
						Log.e("Football", "Showing interstitial ads in GameScreen");
						if(!Global.isAdsRemoved)
						{
							// Any failure while fetching the interstitial is only printed; the
							// scorecard below is still shown.
							try {
								ZenrarelLogger.e("Football", "Showing Interstitial ads!!!!!!");
								
								AdLibrary.getInstance().getInterstitialAds(Global.mContextGeneric, 1, Global.ScreenNames.GAME_SCREEN.name());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						gamelayoutExtras.setVisibility(View.VISIBLE);
						// strategyScoreCard is a single reused view. A view can have only one
						// parent, so it must be detached by removeAllViews before addView, or
						// Android throws IllegalStateException.
						gamelayoutExtras.removeAllViews();
						gamelayoutExtras.addView(strategyScoreCard);
						// Marks which column belongs to the computer. When the user is blue, the
						// computer's scores go in the black column, and every score block below
						// swaps the same way.
						if(isUserTeamBlue)
						{
							findViewById(R.id.txt_cpu1).setVisibility(View.INVISIBLE);
							findViewById(R.id.txt_cpu2).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(R.id.txt_cpu1).setVisibility(View.VISIBLE);
							findViewById(R.id.txt_cpu2).setVisibility(View.INVISIBLE);
						}

						((LinearLayout)(gamelayoutExtras.getChildAt(0))).getLayoutParams().width = ((mainWidth*13)/20);
						((LinearLayout)(gamelayoutExtras.getChildAt(0))).getLayoutParams().height = ((mainHeight*13)/20);

						// Screens 480 px wide or less get smaller totals.
						if(mainWidth<=480)
						{
							((TextView)findViewById(R.id.txt_bluebigtotal)).setTextSize(40);
							((TextView)findViewById(R.id.txt_blackbigtotal)).setTextSize(40);

						}


						// Quarters not yet played show "-", and each higher quartercount fills in
						// one more column. The total row stays "-" until quartercount is 5.
						if(quartercount == 1)
						{
							((TextView)findViewById(R.id.txt_whichquater)).setText(Global.resources.getString(R.string.first_quarter));
							((TextView)findViewById(R.id.txt_blackq2score)).setText("-");
							((TextView)findViewById(R.id.txt_blackq3score)).setText("-");
							((TextView)findViewById(R.id.txt_blackq4score)).setText("-");
							((TextView)findViewById(R.id.txt_blueq2score)).setText("-");
							((TextView)findViewById(R.id.txt_blueq3score)).setText("-");
							((TextView)findViewById(R.id.txt_blueq4score)).setText("-");

							((TextView)findViewById(R.id.txt_blacktotalscore)).setText("-");
							((TextView)findViewById(R.id.txt_blueqtotalscore)).setText("-");

							if(isUserTeamBlue)
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(computerTeamscore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(userTeamScore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreUser+"");

							}
							else
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(userTeamScore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(computerTeamscore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreComputer+"");
							}	
						}
						else if(quartercount == 2)
						{
							((TextView)findViewById(R.id.txt_whichquater)).setText(Global.resources.getString(R.string.half_time));
							((TextView)findViewById(R.id.txt_blackq3score)).setText("-");
							((TextView)findViewById(R.id.txt_blackq4score)).setText("-");
							((TextView)findViewById(R.id.txt_blueq3score)).setText("-");
							((TextView)findViewById(R.id.txt_blueq4score)).setText("-");

							((TextView)findViewById(R.id.txt_blacktotalscore)).setText("-");
							((TextView)findViewById(R.id.txt_blueqtotalscore)).setText("-");

							if(isUserTeamBlue)
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(computerTeamscore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(userTeamScore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq2score)).setText(quarter2ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq2score)).setText(quarter2ScoreUser+"");


							}
							else
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(userTeamScore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(computerTeamscore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreComputer+"");

								((TextView)findViewById(R.id.txt_blackq2score)).setText(quarter2ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq2score)).setText(quarter2ScoreComputer+"");
							}	
						}
						else if(quartercount == 3)
						{
							((TextView)findViewById(R.id.txt_whichquater)).setText(Global.resources.getString(R.string.third_quarter));
							((TextView)findViewById(R.id.txt_blackq4score)).setText("-");
							((TextView)findViewById(R.id.txt_blueq4score)).setText("-");


							((TextView)findViewById(R.id.txt_blacktotalscore)).setText("-");
							((TextView)findViewById(R.id.txt_blueqtotalscore)).setText("-");

							if(isUserTeamBlue)
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(computerTeamscore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(userTeamScore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq2score)).setText(quarter2ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq2score)).setText(quarter2ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq3score)).setText(quarter3ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq3score)).setText(quarter3ScoreUser+"");
							}
							else
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(userTeamScore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(computerTeamscore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blackq2score)).setText(quarter2ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq2score)).setText(quarter2ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blackq3score)).setText(quarter3ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq3score)).setText(quarter3ScoreComputer+"");
							}	
						}
						else if(quartercount == 4)
						{

							// Code 15 at the end of the fourth quarter is labelled as the fourth
							// quarter; any other code there is labelled final.
							if(whichGameMessage == 15)
							{
								((TextView)findViewById(R.id.txt_whichquater)).setText(Global.resources.getString(R.string.fourth_quarter));
							}
							else
							{
								((TextView)findViewById(R.id.txt_whichquater)).setText(Global.resources.getString(R.string.word_final));
							}

							((TextView)findViewById(R.id.txt_blacktotalscore)).setText("-");
							((TextView)findViewById(R.id.txt_blueqtotalscore)).setText("-");

							if(isUserTeamBlue)
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(computerTeamscore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(userTeamScore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq2score)).setText(quarter2ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq2score)).setText(quarter2ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq3score)).setText(quarter3ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq3score)).setText(quarter3ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq4score)).setText(quarter4ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq4score)).setText(quarter4ScoreUser+"");
							}
							else
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(userTeamScore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(computerTeamscore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blackq2score)).setText(quarter2ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq2score)).setText(quarter2ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blackq3score)).setText(quarter3ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq3score)).setText(quarter3ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blackq4score)).setText(quarter4ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq4score)).setText(quarter4ScoreComputer+"");
							}	
						}
						else if(quartercount == 5)
						{
							((TextView)findViewById(R.id.txt_whichquater)).setText(Global.resources.getString(R.string.word_final));

							((TextView)findViewById(R.id.txt_blacktotalscore)).setText("-");
							((TextView)findViewById(R.id.txt_blueqtotalscore)).setText("-");
							// Only here do the total cells get values, and they are filled from
							// the quarter5 fields.
							if(isUserTeamBlue)
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(computerTeamscore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(userTeamScore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq2score)).setText(quarter2ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq2score)).setText(quarter2ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq3score)).setText(quarter3ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq3score)).setText(quarter3ScoreUser+"");
								((TextView)findViewById(R.id.txt_blackq4score)).setText(quarter4ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueq4score)).setText(quarter4ScoreUser+"");
								((TextView)findViewById(R.id.txt_blacktotalscore)).setText(quarter5ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blueqtotalscore)).setText(quarter5ScoreUser+"");
							}
							else
							{
								((TextView)findViewById(R.id.txt_blackbigtotal)).setText(userTeamScore+"");
								((TextView)findViewById(R.id.txt_bluebigtotal)).setText(computerTeamscore+"");					
								((TextView)findViewById(R.id.txt_blackq1score)).setText(quarter1ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq1score)).setText(quarter1ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blackq2score)).setText(quarter2ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq2score)).setText(quarter2ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blackq3score)).setText(quarter3ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq3score)).setText(quarter3ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blackq4score)).setText(quarter4ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueq4score)).setText(quarter4ScoreComputer+"");
								((TextView)findViewById(R.id.txt_blacktotalscore)).setText(quarter5ScoreUser+"");
								((TextView)findViewById(R.id.txt_blueqtotalscore)).setText(quarter5ScoreComputer+"");

							}
						}
					}
					else if(Global.GAMEMODE == 4)
					{
						View scorecard = inflater.inflate(R.layout.scorecard, null);


						gamelayoutExtras.setVisibility(View.VISIBLE);
						gamelayoutExtras.removeAllViews();
						gamelayoutExtras.addView(scorecard);					

						((LinearLayout)(gamelayoutExtras.getChildAt(0))).getLayoutParams().width = ((mainWidth*13)/20);
						((LinearLayout)(gamelayoutExtras.getChildAt(0))).getLayoutParams().height = ((mainHeight*13)/20);

						ImageView whichTeam =  (ImageView)findViewById(R.id.whichteam);

						TextView teamName =  (TextView)findViewById(R.id.teamname);


						((ImageView)findViewById(R.id.scoreboard_mode_name)).setBackgroundResource(R.drawable.touchdown_frenzy);

						if(isUserTeamBlue)
						{
							whichTeam.setImageBitmap(blueActionTeam);
							Global.selectedTeam=Global.BLUE_TEAM_NAME;
							Global.opponentTeam=Global.YELLOW_TEAM_NAME;
							teamName.setText(Global.BLUE_TEAM_NAME);
						}
						else
						{
							whichTeam.setImageBitmap(yellowActionTeam);	
							Global.selectedTeam=Global.YELLOW_TEAM_NAME;
							Global.opponentTeam=Global.BLUE_TEAM_NAME;
							teamName.setText(Global.YELLOW_TEAM_NAME);
						}

						HashMap<String, String> modeParam = new HashMap<String, String>();
						// Each bucket includes its upper bound, so a score of exactly 10 is
						// reported as "Less than 10" and 30 as "Less than 30".
						if(userTeamScore<=10){
							modeParam.put("SCORE", "Less than 10");
							FlurryAgent.onEvent("Frenzy score",modeParam);
						}else if(userTeamScore<=20){
							modeParam.put("SCORE", "Less than 20");
							FlurryAgent.onEvent("Frenzy score",modeParam);
						}else if(userTeamScore<=30){
							modeParam.put("SCORE", "Less than 30");
							FlurryAgent.onEvent("Frenzy score",modeParam);
						}else if(userTeamScore>30){
							modeParam.put("SCORE", "Greater than 30");
							FlurryAgent.onEvent("Frenzy score",modeParam);
						}
						((TextView)findViewById(R.id.score)).setText(userTeamScore+"");
						// The comparison is strict, so equalling the best does not rewrite it. A
						// new best is put into the shared editor only here.
						if(userTeamScore > actionHighScore)
						{
							actionHighScore = userTeamScore;
							editor.putInt("actionHighScore", userTeamScore);
						}					
						((TextView)findViewById(R.id.bestscore)).setText(actionHighScore+"");
					}
				}
				break;
				//CASE 1 ENDS

				//CASE 2 BEGINS
			case 2:
				gamelayoutExtras.removeAllViews();
				gamelayoutExtras.setVisibility(View.GONE);
				// Resets and re-enables the formation window before positioning players for the
				// side given by isUserTeamLeft.
				formationWindow.deinitialise();
				formationWindow.setEnabled(true);					
				POSITIONPLAYERWINDOW_MODESETUP(isUserTeamLeft);
				System.out.println("-----------------whichGameMessagewhichGameMessage--------->>"+whichGameMessage);
				break;
				//CASE 2 ENDS
			default:
				break;
			}
			// This runs after every message, so the flag clears as soon as message 0 is handled,
			// not when the chain reaches message 2.
			passingGameMsg = false;
			super.handleMessage(msg);
		}
	};
}
