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

import com.flurry.android.FlurryAgent;
import com.heyzap.sdk.HeyzapLib;
import com.tapjoy.TapjoyConnect;
import com.zenrarel.achivement.util.AchievementUtil;
import com.zenrarel.common.ZenrarelLogger;
import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Holds the whole match state as fields: both teams' players, the ball, per-quarter scores,
 * drawing resources and timing counters.
 * <p>
 * Activity for one match. Global.GAMEMODE picks the rules: 3 and 4 get their own timers and
 * possession handling, 5 gets its own button bar and lines, and every other value is handled as
 * the remaining case.
 * <p>
 * Game screen HUD: score and clock overlays, the typed message line with its cursor, the quarter
 * sequence driven by the clock, and the four staggered explosions shown with game message 9.
 */
public class GameScreen extends TFGameSurfaceActivity {

	/**
	 * Read from the starting intent in onCreate. It decides which scorecard column, score
	 * position, star position and tackle message number belong to the user. Because the field is
	 * static, it holds the value from the most recently created screen.
	 */
	public static boolean isUserTeamBlue = false;
	/**
	 * Drives the post-event sequence in three timed stages. what 0 shows the overlay for
	 * whichGameMessage and posts what 1 after 2500 ms. For messages below 6, what 1 hides the
	 * overlay and posts what 2 after 1000 ms; for 6 and above it enters GAMESTATE 6 and shows the
	 * scorecard. what 2 clears the overlay and sets up the next play.
	 */
	private Handler splashHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			// Any other what value, including the 14 that onResume posts, falls to default and
			// only reaches the passingGameMsg reset at the end.
			switch(msg.what){
			case 0:

				// ---------MESSAGE WILL BE SHOWN AFTER TOUCHDOWN----------------------
				if(whichGameMessage == 1)
				{

					// Messages 1 and 0 are the two touchdown overlays. whichGameMessage indexes
					// Bitmap_integers_GameMessages, so the team image follows the message number,
					// while the event caption is the same for both.
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					// The layout is inflated each time and replaces whatever gamelayoutExtras
					// held. The ids looked up below through the activity exist only after this
					// addView.
					View view = inflater.inflate(R.layout.touchdownlayout, null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(view);
					gamelayoutExtras.startAnimation(anim);		
					findViewById(R.id.whichteamimage).setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(R.drawable.toucheddown);

					gamelayoutExtras.startAnimation(anim);
					Message msge = new Message();
					msge.what = 1;
					// The overlay stays up for 2500 ms before what 1 hides it or moves on to the
					// scorecard.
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

					// Messages 3 and 2 are the tackle overlays, again told apart only by the team
					// image taken from the message number.
					gamelayoutExtras.setBackgroundResource(R.drawable.empty);
					gamelayoutExtras.setVisibility(View.VISIBLE);
					View view = inflater.inflate(R.layout.touchdownlayout, null);
					gamelayoutExtras.removeAllViews();
					gamelayoutExtras.addView(view);
					findViewById(R.id.whichteamimage).setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					findViewById(R.id.teamwhichevent).setBackgroundResource(R.drawable.cruncing_tackle_txt);
					// The first-down banner is added only when the tackle code found that the
					// carrier gained ten or more yards from startAtYards on this play.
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
					// An interception uses its own layout with a single event image, so the
					// team-image lookup used above is not done here.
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
					// Messages 9 and 10 are the end results. Mode 3 logs a win or loss and shows
					// the matching image from the table. Mode 4 always shows the time-up image,
					// because a frenzy run ends with message 9 whatever the score.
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

					// Covers every other message, in practice 6, 7, 8 and 15, the ends of periods.
					// After the second period has ended (quartercount 2), the half-time image and
					// sound are used; otherwise the time-up image is shown.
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
				// Messages below 6 are in-play events, so play resumes after one second. Larger
				// numbers end a period or the game and go to GAMESTATE 6, where a touch-up in
				// onTouchEventNew decides what happens next.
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
					// GAMESTATE 6 makes the frame loop draw the touch-to-continue bar and makes a
					// touch-up act on whichGameMessage.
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
							try {
								ZenrarelLogger.e("Football", "Showing Interstitial ads!!!!!!");
								
								// Any exception from the ad call is caught and printed, so an ad
								// failure does not stop the scorecard below from being shown.
								AdLibrary.getInstance().getInterstitialAds(Global.mContextGeneric, 1, Global.ScreenNames.GAME_SCREEN.name());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						gamelayoutExtras.setVisibility(View.VISIBLE);
						gamelayoutExtras.removeAllViews();
						// strategyScoreCard is inflated once in onCreate and reused.
						// removeAllViews just above detaches it from its previous showing, which
						// Android requires before the same view can be added again.
						gamelayoutExtras.addView(strategyScoreCard);
						// The CPU label is shown over whichever column does not belong to the
						// user.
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

						// On screens 480 pixels wide or narrower, the two big totals are shrunk to
						// size 40 so they fit.
						if(mainWidth<=480)
						{
							((TextView)findViewById(R.id.txt_bluebigtotal)).setTextSize(40);
							((TextView)findViewById(R.id.txt_blackbigtotal)).setTextSize(40);

						}


						// quartercount says how many periods have finished. Columns for finished
						// periods are filled and the rest show a dash. When the user is blue, the
						// blue columns get the user's scores and the black columns get the
						// computer's; otherwise the mapping is reversed.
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

							// Same column mapping in every branch: the blue column carries the
							// user's numbers only when isUserTeamBlue is true.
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

							// In the fourth branch, message 15 means the score is tied and an
							// extra period follows, so the label says fourth quarter instead of
							// final.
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
							// Only after the extra period do the two columns named total get
							// numbers, and they carry quarter5ScoreUser and quarter5ScoreComputer.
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
						// Mode 4 has a single team and score, so a smaller scorecard is inflated
						// fresh and sized to the same 13/20 of the screen.
						View scorecard = inflater.inflate(R.layout.scorecard, null);


						gamelayoutExtras.setVisibility(View.VISIBLE);
						gamelayoutExtras.removeAllViews();
						gamelayoutExtras.addView(scorecard);					

						((LinearLayout)(gamelayoutExtras.getChildAt(0))).getLayoutParams().width = ((mainWidth*13)/20);
						((LinearLayout)(gamelayoutExtras.getChildAt(0))).getLayoutParams().height = ((mainHeight*13)/20);

						ImageView whichTeam =  (ImageView)findViewById(R.id.whichteam);

						TextView teamName =  (TextView)findViewById(R.id.teamname);


						((ImageView)findViewById(R.id.scoreboard_mode_name)).setBackgroundResource(R.drawable.touchdown_frenzy);

						// The team image, the displayed name and the Global selected and opponent
						// team names all follow isUserTeamBlue.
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

						// Buckets have inclusive upper bounds. Scores rise in sevens, so 7 logs as
						// the first bucket, 14 and 21 as the second and third, and 35 as the last.
						HashMap<String, String> modeParam = new HashMap<String, String>();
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
						// A new best is kept in actionHighScore and queued on the shared editor.
						// The editor is one instance for the screen, so the next editor.commit
						// call anywhere here persists it.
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
				// Stage 2 re-enables the formation window so the user can place players again,
				// then rebuilds positions for the next play.
				gamelayoutExtras.removeAllViews();
				gamelayoutExtras.setVisibility(View.GONE);
				formationWindow.deinitialise();
				formationWindow.setEnabled(true);					
				POSITIONPLAYERWINDOW_MODESETUP(isUserTeamLeft);
				System.out.println("-----------------whichGameMessagewhichGameMessage--------->>"+whichGameMessage);
				break;
				//CASE 2 ENDS
			default:
				break;
			}
			// Clearing the flag after every message, including what 0, lets touch input and the
			// collision checks in the frame loop run again.
			passingGameMsg = false;
			super.handleMessage(msg);
		}
	};

	/**
	 * Minimum gap in milliseconds between two computer passes; it is compared against passTime.
	 */
	private static final int PASS_TIMER = 1000;

	/**
	 * generateAwesomeRandoms is called at the start of each play setup, and getInt then supplies
	 * one index per computer player into the ground's position list.
	 */
	MyRandom uniqueRandom = new MyRandom(Global.formationWindowDivision);
	Random random = new Random();
	LayoutInflater inflater;

	/**
	 * Small 15x15 target around the computer carrier's evasion point. When the carrier's collision
	 * area reaches it, the carrier heads for the goal line again.
	 * restoreDefaultsForComputerOffense zeroes it.
	 */
	private RectF evadeToArea = new RectF();
	/**
	 * Position of the latest ACTION_DOWN. It is reused on ACTION_UP, so the run button is judged
	 * by where the press started.
	 */
	private PointF placetoucheddown;

	private Ground ground;
	/**
	 * Four players per side. Index 0 starts each play with the ball, index 1 is the user's fast
	 * runner, and index 2 is the computer's.
	 */
	private Player[] player_UserControlled = new Player[4];
	private Player[] player_ComputerControlled = new Player[4];
	private TeamFormation formationWindow;
	/**
	 * Where the computer ball carrier is sent each live frame: straight at the goal side, or at
	 * the evasion point.
	 */
	private PointF movePlayerToPoint = new PointF();
	private PointF moveOtherPlayersToPoint = new PointF();
	/**
	 * Timestamps in milliseconds that throttle computer actions: passTime against PASS_TIMER, and
	 * the three move times so that each roaming or supporting player gets a new target at most
	 * every 1500 ms.
	 */
	private long passTime = System.currentTimeMillis();
	private long moveTime = System.currentTimeMillis();
	private long moveTime2 = System.currentTimeMillis();
	private long moveTime3 = System.currentTimeMillis();
	/**
	 * Radius of the pulsing highlight in tutorial steps 4 and 5. It grows one pixel per frame and
	 * wraps from 26 back to 1.
	 */
	private int radiuscounter;
	/**
	 * Catches made in tutorial step 6. ballSuccessfullyPassed is set only once more than one catch
	 * has been counted.
	 */
	private int ballPassCounter;
	/**
	 * User touchdowns in a row. A computer touchdown resets it, and three in mode 3 unlock an
	 * achievement.
	 */
	private int consecutiveTouchdowns;
	/**
	 * Both response values are set to 1 on every AI call, so the modulo checks in
	 * calculateComputerAI always pass and both branches run every frame.
	 */
	private int ComputerResponsewithoutball;
	private int ComputerResponsewithball;
	private int ComputerAIDelay;
	/**
	 * True from passGameMessage until splashHandler handles its next message. While it is set,
	 * touches are ignored and the live-play tackle and catch checks are skipped.
	 */
	private boolean passingGameMsg;
	/**
	 * Guards a play against raising more than one event. Tackle, touchdown and period-end code all
	 * increment it and act only when it becomes 1. initialiseGame resets it when the next play
	 * begins.
	 */
	private int GameMessageCounter = 0;

	/**
	 * Per-period points in sevens. Index 1 to 4 are the quarters and 5 is the extra period;
	 * passGameMessage picks the slot from quartercount.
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
	/**
	 * forScore highlights the last scorer's number in red while this differs from
	 * prevtotalTouchdown. Play setup copies it back, which ends the highlight.
	 */
	private int totalTouchDown = 0;
	/**
	 * Route points drawn during tutorial step 2. More than five unblock that step.
	 */
	private int movementCounter;
	/**
	 * Frames drawn in live play. Every Global.FPS frames, forTime counts one second.
	 */
	private int mainCounter = 0;

	/**
	 * Ten-yard column where the current formation starts. The first-down line, startAtYards and
	 * the run button position all derive from it. Tackle code clamps it to 0..8 when the user
	 * attacks rightward and to 2..10 otherwise.
	 */
	private int formationRectangleOffset;
	private int startButtonX;
	private int startButtonY;
	/**
	 * Index into startButton: 0 while idle and 1 while the finger that pressed inside the button
	 * is still down.
	 */
	private int strtispressed = 0;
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

	/**
	 * Frames since the win explosions were armed. update starts the four bursts at 1, 25, 50 and
	 * 75.
	 */
	private int explosionAnimcounter = 0;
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
	private Bitmap[] startButton = new Bitmap[2];/*0-normal,1-pressed*/
	private View strategyScoreCard;
	/**
	 * Being a field initializer, this needs Global.resources to be set before the activity is
	 * constructed. Global.init in onResume runs only later.
	 */
	private String quarterValue = Global.resources.getString(R.string.quarter_one);
	Paint paint_black;
	private Paint paint_white;
	private Paint paint_red;
	Paint textPaint1;
	Paint strokePaint1;
	Paint paint_button;
	private Paint paint_alpha;
	/**
	 * Indexed by game message number 0 to 10. Messages 15 and 16 lie past the end, so the code
	 * paths that handle those two never index this table.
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
	/**
	 * The clock shows minutes:seconds. seconds starts at Global.startSeconds and is reset to it at
	 * each mode 3 period change.
	 */
	private int minutes = 0;
	private int seconds = Global.startSeconds;
	private Typeface font_sport;
	private Typeface font_impact;
	/**
	 * Pulses alpha for blinking HUD and text in the tutorial. It rises by 20 until it reaches 220,
	 * then falls by 20 until it drops below 40, so after the first rise from 0 it swings between
	 * 20 and 220.
	 */
	private boolean increaseAlpha = true;
	private int alpha = 0;
	int timeX;
	int timeY = 21;
	/**
	 * Whole seconds of live play. A period ends on each tick where it becomes a nonzero multiple
	 * of Global.timeGap.
	 */
	private int timeinint = 0;
	/**
	 * Normal score text size. After a touchdown the red score shrinks from redtextSize down to
	 * this value.
	 */
	private int smallest_font = 15;

	private Bitmap tutorialImage;
	private int computerTeam;
	/** Computer team's score. */
	private int computerTeamscore = 0;
	/** User team's score. */
	private int userTeamScore = 0;

	private Typeface font_sportStyle;

	private Bitmap btn_next;
	private Bitmap btn_finish;
	private Bitmap btn_finish_pressed;
	private Bitmap btn_next_pressed;
	/**
	 * Typing progress for the tutorial text: animateTextinnerCounter is how many characters of the
	 * current message are shown.
	 */
	private int animateTextCounter = 0;
	private boolean animateTextValue = false; // true if text
												// animation is
												// up
	private int animateTextinnerCounter = 0;
	/**
	 * Set once the first message has finished typing. Before that, the 20-frame auto-advance only
	 * starts typing and does not move textListCounter past step 0.
	 */
	private boolean isnotfirstText = false;
	/**
	 * Appended to the typed text. It is an underscore while typing and a space when idle.
	 */
	String cursorstring = "_";
	private int userTeam;//=1-blue, !=1-yellow
	/**
	 * Computer player the ball was last passed to, or -1. Teammate repositioning skips this player
	 * so it keeps running toward the ball.
	 */
	private Integer whrandplayer = -1;
	Path path;
	private int turnsLeft;
	/**
	 * When the typed text would reach the next button, lengthexceeded is set and freezeposi
	 * records where the first line ends.
	 */
	private boolean lengthexceeded = false;
	
	private Bitmap btnrectimage;

	/**
	 * Set when a player is touched and cleared on touch-up. ACTION_MOVE appends route points only
	 * while it is set.
	 */
	private boolean isReadytoDrawPath;
	/**
	 * Frames since live play began. The whistle plays on frame 1, and in mode 3 the user players
	 * are allowed to move on frame 2.
	 */
	private int AFTERWHISTLEcounter;
	/**
	 * Yard line the play started from, set from the formation each frame in GAMESTATE 1. Tackle
	 * code subtracts it to get yardsGained.
	 */
	private int startAtYards = 0;
	/**
	 * Set by the tackle code when a play gains ten or more yards. Play setup then restores three
	 * downs.
	 */
	private boolean firstDownAchieved;
	// whether the user team plays on the left side
	private boolean isUserTeamLeft = true;
	/**
	 * Selects the one defender re-targeted per AI frame. It cycles 1, 2, 3, 0, and since
	 * initialiseGame sets it to 1, the first call of a play moves defender 2.
	 */
	private int AICounter;

	// explosion animation at end of screen
	Explosion explosion;
	private int textListCounter;
	Explosion explosion1;
	Explosion explosion2;
	Explosion explosion3;
	ParticleAnimation particleAnimation;
	/**
	 * Scale-in animation from nothing to full size around the screen centre, played on event
	 * overlays.
	 */
	Animation anim;

	private Ball ball;
	/**
	 * Player currently holding the ball. The zoom in GAMESTATE 2 pivots on it, and a user pass
	 * starts from its collision centre.
	 */
	private Player previous_Player;
	private boolean firstPlayerPlaced;

	/**
	 * Frame counter for the touch-to-continue arrows. It runs from 0 to 41 and wraps.
	 */
	private int TOUCHAnimCounter;
	private boolean ballSuccessfullyPassed;
	private boolean ballBeingPassed = false;
	/**
	 * Index of the user player a pass is heading to; 5 means none, since real indices are 0 to 3.
	 */
	private int ballPassedToPlayer = 5;
	private int prevtotalTouchdown = 0;

	/**
	 * Zoom factor for GAMESTATE 2. It drops by 0.05 each frame from 1.2 until it is no longer
	 * above 1.05, so the zoom lasts only a few frames.
	 */
	private float scaleX;
	private float scaleY;

	/**
	 * The field is twelve ten-yard columns wide. On a 480-pixel screen each column is 40 pixels.
	 */
	float tenYardsInPixels;
	private boolean defaultTackle;
	// computer AI variables
	private boolean evasionInProgress;
	private int extradelaycounter;
	private int freezeposi = 0;

	/**
	 * Index of the ball carrier in whichever array doesUserTeamHasBall selects.
	 */
	private int whohasBall;

	// index for animate text initially
	private int initailisePracticeCounter = 0;
	/**
	 * Counts 1 to 10 and wraps, so the TOUCHDOWN text in tutorial step 11 blinks on counts 6 to
	 * 10.
	 */
	private int touchdownpracticeCounter;

	// keeps a record of which pattern of plays the computer uses
	private int whichAiPattern;
	private int whichAiPatternLimit;
	PointF normalizingPoint;
	/**
	 * True while the user's side is on offense. Mode 3 flips it when downs run out or after a
	 * touchdown, and interceptions and the third period also change it.
	 */
	private boolean isUserTeamChance;

	/**
	 * Evasion target for the computer carrier. Both being zero means there is no evasion, and the
	 * carrier runs straight at the goal side.
	 */
	float newXPoint;
	float newYPoint;
	float otherPlayerXPoint;
	float otherPlayerYPoint;

	/**
	 * Says which array whohasBall indexes. It also chooses the yellow route colour and the star
	 * position.
	 */
	private boolean doesUserTeamHasBall;
	private int usergettingTackled;
	private int yardsGained = 0;
	private Rect buttonRect;
	private Rect buttonRectnext;
	private Rect startButtonRect;

	private int redtextSize = 46;

	/**
	 * Set by the side that caught an intercepted pass. For 1500 ms afterwards the computer players
	 * hold position, and when the user made the catch they are faded and cannot tackle.
	 */
	private boolean ballInterceptedByUser = false;
	private boolean ballInterceptedByComputer = false;
	Path firstDownPath;
	/**
	 * Ten-yard lines from the attacking side's start, measured from the tackled carrier's x and
	 * used to move the formation.
	 */
	private int yardsCoveredFromTouchdown = 0;
	private int actionHighScore;
	private double interceptionTimer;
	/**
	 * Tutorial messages loaded in onResume for mode 5. The tutorial branch of onDrawNEW indexes it
	 * every frame.
	 */
	String[] MessageList = null;
	/**
	 * One entry per tutorial step, 0 to 12. true means the step waits for the user's task or the
	 * next button; index 0 is false so the first message starts by itself.
	 */
	boolean[] isMessageListPauseNeeded = {false,true,true,true,true,true,true,true,true,true,true,true,true};
	private int quartercount = 0; // counts the quarters played
	/**
	 * Last message number raised by passGameMessage. The handler and the GAMESTATE 6 touch-up both
	 * branch on it.
	 */
	private int whichGameMessage;

	/**
	 * Set by a touchdown. The next play setup then resets downs and formation, and in mode 3
	 * changes possession.
	 */
	private boolean touchDownHappened;
	/**
	 * Who scored the latest touchdown. passGameMessage scores for that side, and forScore colours
	 * that side's number red.
	 */
	private boolean userTeamWonLastGame = false;

	private InterceptionAnim interceptionAnim;
	private Toast toast;

	SharedPreferences settings;
	SharedPreferences.Editor editor;

	/**
	 * Index of the user player whose route is being drawn or who was just tapped.
	 */
	private int playerno_readytoMarch;

	/**
	 * The starting intent must carry the extras isUserTeamBlue and GameMode; getExtras returns
	 * null when there are none, and the calls below would then throw.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isUserTeamBlue = getIntent().getExtras().getBoolean("isUserTeamBlue");//true-blue
		
	    // Global.GAMEMODE drives the rest of the screen: 3 strategy, 4 frenzy, 5 tutorial, as the
	    // analytics labels below show.
	    Global.GAMEMODE=getIntent().getExtras().getInt("GameMode");
	    
	    HashMap<String, String> event = new HashMap<String, String>();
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
		anim = new ScaleAnimation(0, 1, 0, 1,mainWidth/2,mainHeight/2);//fromX,toX,fromY,toY,pivotX,pivotY
		
		anim.setDuration(500);
		interceptionAnim = new InterceptionAnim(BitmapFactory.decodeResource(getResources(), R.drawable.intercepted), mainWidth,mainHeight);
		
		// Each side gets three downs per series. Play setup refills them after a first down, a
		// touchdown or a change of possession.
		turnsLeft=3;
		// The blue team's score is drawn at x 53 and the other team's at x 130, over the two
		// badges that forScore draws at x 3 and x 80.
		if(isUserTeamBlue){
			userTeam=1;
			computerTeam=2;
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
		
		// With three downs and no touchdown, the first play setup keeps this value, so the user
		// always starts on offense.
		isUserTeamChance=true;
		
		placetoucheddown=new PointF();
		
		ground=new Ground(mainWidth,mainHeight,mContext);
		ball=new Ball(mContext,GameObjectConstants.CENTER);
		formationWindow=new TeamFormation(mainWidth,mainHeight,mContext);
		formationRectangleOffset=0;
		
		// Offset 0 puts the user's formation in the leftmost ten-yard column.
		formationWindow.setUpUserFormation(formationRectangleOffset);
		
		// Players must exist before the first play setup, which positions and selects them.
		initialisePlayers();
		
		// Must be set before the first play setup, which uses it for the run button position when
		// the offset is 5.
		tenYardsInPixels=mainWidth/12.0F;
		
		paint_alpha = new Paint();
		// Semi-transparent paint given to computer players while the user's interception freeze is
		// active.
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
        
        // Bitmaps and the rect for the run button must exist before play setup, which sizes
        // startButtonRect from them.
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
    	
    	// Layout from the time background width W: the time text is centred W/2+15 from the right
    	// edge, and the turns box sits two widths plus 5 pixels in from the right.
    	timeX=mainWidth-(timeAndTurnbg.getWidth()/2+15);
    	
    	turnsLeftX=mainWidth-timeAndTurnbg.getWidth()*2-5;
    	turnsLeftY=3;
    	turnSymbolX=turnsLeftX+45;
    	turnSymbolY=turnsLeftY+9;
    	turnTextX=turnSymbolX-20;
    	turnTextY=turnSymbolY+11;
    	
    	settings = getSharedPreferences(Global.PREFS_NAME, 0);
    	editor=settings.edit();
    	// While true, GAMESTATE 1 draws the full-screen tutorial image. The first touch-down
    	// clears it for good.
    	Global.isFirstTimeLaunch=settings.getBoolean("isFirstTimeLaunch", true);
    	
        // Frenzy uses one period of frenzyDuration seconds, and strategy uses quarters of
        // quarterDuration. The Global copies are what forTime and passGameMessage read.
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
        
        // The tutorial has a taller message bar across the bottom fifth, a next button 84 pixels
        // wide in the bottom tenth, and paths for the centred TOUCHDOWN text and the vertical
        // FIRST DOWN text.
        if(Global.GAMEMODE==5){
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
            // This path runs upward at five columns, so FIRST DOWN is drawn along the line where
            // step 10 puts the orange marker.
            firstDownPath.moveTo(5*tenYardsInPixels, mainHeight);
            firstDownPath.lineTo(5*tenYardsInPixels,0 );
            
	        strokePaint1 = new Paint();
	        textPaint1 = new Paint();
	        // The TOUCHDOWN outline takes the user's team colour, and textPaint1 fills it in
	        // white.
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
        	// Outside the tutorial, the bar is the bottom tenth plus 10 pixels and is used for the
        	// touch-to-continue prompt in GAMESTATE 6.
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
	 * Mode-specific bitmaps were created only in their mode, so the same checks guard their
	 * recycling. Global.GAMEMODE must still hold this screen's mode when it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		startButton[0].recycle();
		startButton[1].recycle();
		star.recycle();
		tutorialImage.recycle();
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
			btn_finish.recycle();
			btn_finish_pressed.recycle();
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
	 * Runs when every formation slot is filled in GAMESTATE 1. It resets the AI cursors and the
	 * event guard, and starts the zoom of GAMESTATE 2 at 1.2.
	 */
	void initialiseGame(){
		
		whichAiPatternLimit=2;//=2 at start
    	ComputerAIDelay=0;
    	whichAiPattern=1;
		scaleX=1.2f;
		scaleY=1.2f;
		AICounter=1;
		GameMessageCounter=0;
		Global.GAMESTATE=2;
		
	}

	/**
	 * Used by tutorial steps 4 and 5 to put the user on offense with player 0 carrying the ball.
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
	 * Prepares the next play: it updates downs and possession for modes 3 and 4, clears routes,
	 * turns and selects players, places the computer side, puts the ball on the carrier, places
	 * the run button and enters GAMESTATE 1.
	 */
	private void POSITIONPLAYERWINDOW_MODESETUP(boolean isUserTeamLeft){
		// Copying the touchdown count ends the red score highlight in forScore.
		prevtotalTouchdown=totalTouchDown;
		uniqueRandom.generateAwesomeRandoms();
		redtextSize=46;
		AFTERWHISTLEcounter=0;
		formationWindow.setEnabled(true);
		ball.ballnotinPlayersHand=false;
		// the field value is used, not the argument
		isUserTeamLeft=this.isUserTeamLeft;
		// Frenzy never gives the computer the ball. Running out of downs or scoring only resets
		// the downs and moves the formation back to column 0.
		if(Global.GAMEMODE==4){
			isUserTeamChance=true;
			if(firstDownAchieved)
				turnsLeft=3;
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
			// Possession changes sides. A user offense starts in column 0 when attacking rightward
			// and in column 10 otherwise; a computer offense starts in column 8 or 2.
			if(turnsLeft==0 || touchDownHappened){
				// possession changes sides
				isUserTeamChance=!isUserTeamChance;
				turnsLeft=3;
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
		// Clearing index i and then selecting index 0 on every pass leaves only player 0 of the
		// attacking side selected when the loop ends.
		for(int i=0;i<=3;i++){
			player_UserControlled[i].pointsList.clear();
			player_ComputerControlled[i].pointsList.clear();
			player_ComputerControlled[i].isCollisionEnabled=true;
			player_ComputerControlled[i].paint=null;
			// In strategy mode the user's players wait until the second frame after the whistle in
			// GAMESTATE 4; other modes let them move at once.
			if(Global.GAMEMODE==3){
				player_UserControlled[i].shouldPlayerMove=false;
			}
			else
				player_UserControlled[i].shouldPlayerMove=true;
			if(isUserTeamLeft){
				player_UserControlled[i].CurrentAbsoluteAngle=90;
				player_ComputerControlled[i].CurrentAbsoluteAngle=270;
				player_UserControlled[i].direction=GameObjectConstants.PLAYERANIMATION_RIGHT;
			}
			else{
				player_UserControlled[i].CurrentAbsoluteAngle=270;
				player_ComputerControlled[i].CurrentAbsoluteAngle=90;
				player_UserControlled[i].direction=GameObjectConstants.PLAYERANIMATION_LEFT;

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
		// Computer speeds are recalculated from the score before each play.
		calculateUserTeamPerformance();
		
		// The computer side is placed on the half opposite the user, at positions the ground
		// generates for the current offset. A failed lookup is logged, and that player keeps its
		// previous position.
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
		
		// The ball starts on index 0 of whichever side has possession, since whohasBall was just
		// set to 0.
		if(isUserTeamChance){
			PointF point = new PointF();
			point.set(player_UserControlled[whohasBall].position);
			ball.setPosition(point);
		}
		else{
			PointF point = new PointF();
			point.set(player_ComputerControlled[whohasBall].position);
			ball.setPosition(point);
		}
		
		// The run button sits away from the formation. For example, on a 480-pixel screen with a
		// 64-pixel button, offset 2 puts it at x 240, offset 8 at x 176, and offset 5 at 7
		// columns, x 280.
		if(formationRectangleOffset<=4){
			startButtonX=mainWidth/2;
			startButtonY=mainHeight-startButton[0].getHeight();
			startButtonRect.set(startButtonX, startButtonY,startButtonX+startButton[0].getWidth(), startButtonY+startButton[0].getHeight());
		}
		else if (formationRectangleOffset>=6){
			startButtonX=mainWidth/2-startButton[0].getWidth();
			startButtonY=mainHeight-startButton[0].getHeight();
			startButtonRect.set(startButtonX, startButtonY,startButtonX+startButton[0].getWidth(), startButtonY+startButton[0].getHeight());
		}			
		else{
			startButtonX=(int) (7*tenYardsInPixels);
			startButtonY=mainHeight-startButton[0].getHeight();
			startButtonRect.set(startButtonX, startButtonY,startButtonX+startButton[0].getWidth(), startButtonY+startButton[0].getHeight());
		}
			
		Global.GAMESTATE=1;
	}

	/**
	 * Speeds are set last because they are written into the player objects created just before.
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

	/**
	 * Computer player 2 is the fast runner; setUserPlayerSpeed and the AI give such players the
	 * fast speed.
	 */
	private void initialiseComputerPlayers() {
		
			
			for(int i=0;i<=3;i++){
				player_ComputerControlled[i]=new Player(mContext,computerTeam,true,GameObjectConstants.CENTER);
				if(i==2){
					player_ComputerControlled[i].isFastRunner=true;
				}
			}

		
	}

	private void initialiseUserControlPlayers() {
	
		
			for(int i=0;i<=3;i++){
				player_UserControlled[i]=new Player(mContext,userTeam,true,GameObjectConstants.CENTER);
				if(i==1){
					player_UserControlled[i].isFastRunner=true;
				}
			}
		
	}

	/**
	 * Draws the orange first-down line from the formation offset. For example, with 40-pixel
	 * columns, a user offense at offset 2 attacking rightward gets x 80+120 = 200; a computer
	 * offense gets one column past the offset on either side.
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

	@Override
	public void onDrawNEW(Canvas canvas) {
		super.onDrawNEW(canvas);

		// Nothing is drawn while the pause screen is up.
		if (!Global.isBackPressed) {

			// The tutorial ignores GAMESTATE and is driven only by textListCounter.
			if(Global.GAMEMODE==5)
			{
				ground.drawGround(canvas);

				// Steps 0 to 3, 6 and 7 show no button, because they advance when the task is
				// done. Step 12 shows the finish image instead of next.
				if(textListCounter==0||textListCounter==1||textListCounter==2||textListCounter==3||textListCounter==6||textListCounter==7)
				{


				}else {
					if (textListCounter == 12) {
						canvas.drawBitmap(btn_finish, null, buttonRectnext, null);
					}else {

						canvas.drawBitmap(btnrectimage, null, buttonRectnext, null);
					}
				}


				animateText(MessageList[textListCounter], canvas);
				// When the message is typed and the step does not wait, the next one starts every
				// 20 frames: the step index moves on and typing restarts.
				if(!animateTextValue)
				{
					if(!isMessageListPauseNeeded[textListCounter])
					{
						extradelaycounter++;

						if(extradelaycounter%20==0)
						{
							if(isnotfirstText)
							{
								// Resetting the wrap state and the character count lets the next
								// message start on a single line from its first character.
								textListCounter++;	lengthexceeded=false;freezeposi=0;animateTextinnerCounter=0;
							}


							animateTextValue=true;
						}
					}


				}



				if(textListCounter==0)
				{
					initailisePracticeCounter++;
					formationWindow.showOffenseAndDefense=false;
					// initailisePracticeCounter is reset to 0 in animateText when typing finishes,
					// so each step's setup block runs in the frame its message completes.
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
					// Step 2 unblocks once more than five route points have been drawn.
					if(movementCounter>5)
					{

						isMessageListPauseNeeded[textListCounter]=false;
					}

					// Each route segment is drawn three times, offset by one pixel, to make the
					// line thicker.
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


					// Placing the second player unblocks step 3.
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
					// Pulses a circle from 1 to 25 pixels around the player the message refers to:
					// player 0 in step 4 and player 1 in step 5.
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




					// Routes are drawn as in live play. The carrier's route is yellow and the
					// others are white.
					for (int count=0;count<=3;count++) {
						if(player_UserControlled[count].pointsList.size() != 0)
						{
							for(int i=1;i<=player_UserControlled[count].pointsList.size()-1;i++)
							{


								if(i<player_UserControlled[count].pointsList.size())
								{
									try{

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

					// While the ball is in flight, a user player other than the passer who touches
					// it catches it. A side change counts as an interception only when the
					// computer had the chance and the catcher is not touching the computer
					// carrier.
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


									if (!isUserTeamChance&&player_ComputerControlled[i].isCollisionEnabled&&!RectF.intersects(player_UserControlled[i].getCollisionArea(), player_ComputerControlled[whohasBall].getCollisionArea())) {
										ballInterceptedByUser = true;
									}
									doesUserTeamHasBall=true;
									whohasBall=i;
									player_UserControlled[i].setSelected(true);
									playAudio(R.raw.catchball);
									ballPassCounter++;

									// The first catch counted here does not complete the step; a
									// later one sets ballSuccessfullyPassed.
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

						// When no pass is in flight, the ball follows the carrier.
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
					// Step 8 blinks the time and turns HUD with fixed sample values, so no real
					// clock runs here.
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

						// Step 9 runs the carrier just past four columns. FIRST DOWN blinks once
						// it crosses the orange line.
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
						// Step 10 moves the formation to offset 2 and sends every other player one
						// column forward, showing the new series.
						formationRectangleOffset = 2;
						formationWindow.setUpUserFormation(formationRectangleOffset);

						for(int i=0;i<4;i++)
						{

							if(whohasBall!=i)
							{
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
						// Step 11 runs the carrier just past the right touchdown line.
						player_UserControlled[whohasBall].playerMoveToPoint(new PointF(ground.getRightTouchdownValue()+5, player_UserControlled[whohasBall].position.y));
					}

					touchdownpracticeCounter++;
					// TOUCHDOWN shows on counts 6 to 10 of each 10-frame cycle, once the carrier is
					// past the touchdown value. The stroke is drawn first so the fill sits on top.
					if(touchdownpracticeCounter>5)
					{
						if(player_UserControlled[whohasBall].position.x>(ground.rightTouchDownValue))
						{
							canvas.drawTextOnPath("TOUCHDOWN", path, 0, 0, strokePaint1);
							canvas.drawTextOnPath("TOUCHDOWN", path, 0, 0, textPaint1);
						}

					}
					if(touchdownpracticeCounter==10)
					{
						touchdownpracticeCounter=0;
					}
					// Restores full opacity, which step 9 had been pulsing.
					textPaint1.setAlpha(255);





					for (Player players : player_UserControlled) {
						players.draw(canvas);
					}
				}
				else if(textListCounter==12)
				{

					// The last step only raises the global flag for an interstitial ad; the finish
					// button in onTouchEventNew closes the screen.
					Global.showInterstitialAds=true;

				}


			}
			else if (Global.GAMESTATE == 1) {
				ground.drawGround(canvas);
				yardsCoveredFromTouchdown=0;



				// Yard line of the play start. For example, a user offense rightward at offset 2
				// gives 10+20 = 30, a user offense leftward at offset 10 gives 110-100 = 10, and a
				// computer offense against a rightward user at offset 8 gives 110-100 = 10.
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

				// Only players already placed through the formation window are drawn, one per
				// filled slot.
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

				// Drawn last so that it covers the whole field until the first touch.
				if(Global.isFirstTimeLaunch) {
					Rect destrect=new Rect(0,0,mainWidth,mainHeight);
					Paint paint =new Paint();
					paint.setFilterBitmap(true);
					canvas.drawBitmap(tutorialImage, null,destrect ,paint);


				}



			}
			else if (Global.GAMESTATE==2) {
				// Zooms in on the carrier, then shrinks the zoom each frame. Mode 4 skips
				// GAMESTATE 3 and starts live play without a run button.
				canvas.scale(scaleX, scaleY, previous_Player.position.x, previous_Player.position.y);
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

									// The first segment starts at the player's current position,
									// not at the first stored point, so the route appears attached
									// to the player.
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

				// strtispressed swaps in the pressed image while the finger that pressed inside
				// the button is down.
				canvas.drawBitmap(startButton[strtispressed], null, startButtonRect, null);



			}
			else if (Global.GAMESTATE==4)
			{
				// Whistle on the first live frame. In strategy mode the user players are released
				// on the second.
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

					// A tap saves the receiver's route in tempPointsList before the second tap
					// passes. Once the receiver holds the ball, the saved route is restored so it
					// keeps running, and the pass markers are reset.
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
					// Touchdown and tackle checks run only while someone holds the ball and no
					// event is already pending.
					if(!ball.ballnotinPlayersHand)
					{
						if(!passingGameMsg)
						{
							checkFortouchDown(whohasBall);
							for(int j=0;j<=3;j++)
							{
								// A tackle is any overlap between a user and a colliding computer
								// player. It counts only when it involves the carrier, and
								// GameMessageCounter lets it fire once per play.
								if(player_ComputerControlled[i].isCollisionEnabled)
								{
									if(RectF.intersects(player_UserControlled[j].getCollisionArea(),player_ComputerControlled[i].getCollisionArea()))
									{
										restoreDefaultsForComputerOffense();
										whrandplayer=-1;
										if(player_ComputerControlled[i].isSelected)
										{
											GameMessageCounter++;
											if(GameMessageCounter==1)
											{
												// A tackle uses a down. The spot of the tackle
												// decides the next formation.
												turnsLeft--;
												if(isUserTeamLeft)
												{
													// Computer carrier attacking leftward, measured from
													// the right edge. For example, width 480, 40-pixel
													// columns and x 300 give (int)(180/40) = 4, so 40-10
													// = 30 yards; the offset becomes 10-3-1 = 6, clamped
													// to 0..8.
													yardsCoveredFromTouchdown=(int)((mainWidth-player_ComputerControlled[whohasBall].position.x)/ tenYardsInPixels)*10-10;
													yardsGained=yardsCoveredFromTouchdown-startAtYards;
													if(yardsGained>=10)
													{
														firstDownAchieved=true;
													}
													else {
														firstDownAchieved=false;
													}

													formationRectangleOffset=(10-yardsCoveredFromTouchdown/10)-1;
													if(formationRectangleOffset<0)
													{
														formationRectangleOffset=0;
													}formationRectangleOffset=formationRectangleOffset>8?8:formationRectangleOffset;
													formationWindow.setUpUserFormation(formationRectangleOffset);

												}else {

													// Mirror case. For example, x 300 gives
													// (int)(300/40) = 7, so 70-10 = 60 yards and offset
													// 6, clamped to 2..10.
													yardsCoveredFromTouchdown=(int)(player_ComputerControlled[whohasBall].position.x/ tenYardsInPixels)*10-10;
													yardsGained=yardsCoveredFromTouchdown-startAtYards;
													if(yardsGained>=10)
													{
														firstDownAchieved=true;
													}
													else {
														firstDownAchieved=false;
													}

													formationRectangleOffset=(yardsCoveredFromTouchdown/10);

													formationRectangleOffset=formationRectangleOffset>10?10:formationRectangleOffset;
													formationRectangleOffset=formationRectangleOffset<2?2:formationRectangleOffset;

													formationWindow.setUpUserFormation(formationRectangleOffset);
												}


												// The message number picks the tackle image.
												// passGameMessage counts a tackle on the user only
												// for 3 when the user is blue and 2 when not, so a
												// computer carrier tackled here must get the other
												// number.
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
														// User carrier attacking rightward. For example, x
														// 300 with 40-pixel columns gives 7*10-10 = 60 yards
														// and offset 60/10-1 = 5, clamped to 0..8.
														yardsCoveredFromTouchdown=(int)((player_UserControlled[whohasBall].position.x)/ tenYardsInPixels)*10-10;
														yardsGained=yardsCoveredFromTouchdown-startAtYards;
														if(yardsGained>=10)
														{
															firstDownAchieved=true;
														}
														else {
															firstDownAchieved=false;
														}
														formationRectangleOffset=(yardsCoveredFromTouchdown/10)-1;

														formationRectangleOffset=formationRectangleOffset<0?0:formationRectangleOffset;
														formationRectangleOffset=formationRectangleOffset>8?8:formationRectangleOffset;
														formationWindow.setUpUserFormation(formationRectangleOffset);
													}else {
														// Mirror case measured from the right edge. For
														// example, x 300 on 480 pixels gives 4*10-10 = 30
														// yards and offset 10-(3-1) = 8, clamped to 2..10.
														yardsCoveredFromTouchdown=(int)((mainWidth-player_UserControlled[whohasBall].position.x)/ tenYardsInPixels)*10-10;
														yardsGained=yardsCoveredFromTouchdown-startAtYards;
														if(yardsGained>=10)
														{
															firstDownAchieved=true;
														}
														else {
															firstDownAchieved=false;
														}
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

				// While the ball is in flight, either side can catch it. A user catch while
				// defending, or a computer catch while the user attacks, is an interception that
				// switches possession and gives four downs.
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


								if (!isUserTeamChance) {
									ballInterceptedByUser = true;
								}
								doesUserTeamHasBall=true;
								whohasBall=i;
								player_UserControlled[i].setSelected(true);
								playAudio(R.raw.catchball);

								previous_Player=player_UserControlled[i];
								if (ballInterceptedByUser) {
									// After a user interception the computer players cannot tackle
									// until the 1500 ms freeze below ends.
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
						// A computer catch is not checked during the user's interception freeze,
						// so the ball cannot be taken straight back.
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


				// An event raised earlier in this frame may have set GAMESTATE 5, so speeds and AI
				// are updated only if play is still live.
				if (Global.GAMESTATE==4) {
					setUserPlayerSpeed();
					if (!ballInterceptedByComputer && !ballInterceptedByUser) {
						for (Player computerPlayer : player_ComputerControlled) {
							computerPlayer.isCollisionEnabled = true;
							computerPlayer.paint = null;
						}
						calculateComputerAI(System.currentTimeMillis());
					} else {
						// For 1500 ms after an interception, computer players are told to stay
						// where they are. After that both flags clear, and the next frame restores
						// collision and paint before the AI resumes.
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
				TOUCHAnimCounter++;
				// Animates the arrows: none for counts 0 to 9, one to 19, two to 30, three to 41,
				// then the cycle repeats.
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


			// The interception effect is updated and drawn on top in every state, including the
			// tutorial.
			interceptionAnim.update();

			interceptionAnim.render(canvas);

		}







	}

	/**
	 * Types msg one character per call while animateTextValue is set, wrapping to a second line
	 * when the text would reach the next button. It returns true once the message is complete or
	 * typing is idle.
	 */
	boolean animateText(String msg, Canvas canvas) {
		boolean returnValue = false;

		// animateTextinnerCounter never exceeds msg.length, because typing stops there and the
		// next-button handler sets it only to a valid index.
		String drawString = msg.substring(0, animateTextinnerCounter);

		// once the text would reach the next button, the rest goes on a second line
		if (buttonRectnext.left - (paint_button.measureText(drawString + cursorstring) + 20.0F) < 0.0F
				&& !lengthexceeded) {
			lengthexceeded = true;
			freezeposi = animateTextinnerCounter;
		}
				
		if(lengthexceeded){
			drawString = msg.substring(0, freezeposi);
			String secondLine = msg.substring(freezeposi, animateTextinnerCounter);
			
			canvas.drawText(drawString+cursorstring,
					 buttonRectnext.left / 2 + 20, buttonRect.centerY(), paint_button);
			
			canvas.drawText(secondLine+cursorstring,
					 buttonRectnext.left / 2 + 20, buttonRect.centerY()+20, paint_button);
			
		}else{
			
			canvas.drawText(drawString+cursorstring,
					 buttonRectnext.left / 2 + 20, buttonRect.centerY(), paint_button);	
		}
		
		if (animateTextValue) {
			cursorstring="_";

			playAudioLooping(R.raw.keyboard, true);
			animateTextCounter++;
			// A modulus of 1 is always zero, so one character is added per frame.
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

	/**
	 * Advances the win fireworks. The four explosions start 25 frames apart, each with a cracker
	 * sound, and each one is updated only after its start frame and while it is alive. forScore
	 * calls this only while the game message is 9.
	 */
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

	/**
	 * Draws whichever explosions exist; update decides which of them move.
	 */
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

	/**
	 * Draws the score HUD: team badges at half opacity (both in strategy, the user's only in
	 * frenzy), the scores, the turns count when no touchdown is being highlighted, and a star over
	 * the side with the ball.
	 */
	private void forScore(Canvas canvas) {
		paint_score.setAlpha(125);
		paint_red.setAlpha(125);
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

		// After a touchdown, the scorer's number is drawn red and shrinks one size per frame from
		// 46 to 15, which takes 31 frames. It stays red until the next play setup syncs the
		// counters.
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
		// The computer's star is drawn only in strategy mode, since frenzy has no computer score
		// on screen.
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
	 * Draws the clock and turns without counting time, for the placement, zoom and route states.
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

		// Seconds below 10 get a leading zero, so 7 seconds shows as 0:07.
		if (seconds < 10) {
			canvas.drawText("" + minutes + ":0" + seconds, timeX, timeY,
					paint_time);

			if (Global.GAMEMODE != 4) {
				canvas.drawText(quarterValue, timeX + 33, timeY + 7,
						paint_score);
			}
		} else {
			canvas.drawText("" + minutes + ":" + seconds, timeX, timeY,
					paint_time);

			if (Global.GAMEMODE != 4) {
				canvas.drawText(quarterValue, timeX + 33, timeY + 7,
						paint_score);
			}
		}

		paint_score.setAlpha(255);
		paint_time.setAlpha(255);
	}

	/**
	 * Same HUD as forStaticTime, but it also advances the clock once every Global.FPS frames and
	 * handles the end of each period.
	 */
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
				canvas.drawText(quarterValue, timeX + 33, timeY + 7,
						paint_score);
			}
		} else {
			canvas.drawText("" + minutes + ":" + seconds, timeX, timeY,
					paint_time);

			if (Global.GAMEMODE != 4) {
				canvas.drawText(quarterValue, timeX + 33, timeY + 7,
						paint_score);
			}
		}
		mainCounter++;

		if (mainCounter % Global.FPS == 0) {

			timeinint++;

			seconds--;

			// On the tick where seconds reaches 0, it becomes 60 and minutes drops by one. In
			// strategy mode, the period-end code below resets both when that tick also ends the
			// period.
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

				// quartercount advances first, and only a GameMessageCounter that becomes exactly
				// 1 sends the message. If an event was already raised in this play, the period is
				// counted but no message is sent here.
				if (timeinint != 0 && timeinint % Global.timeGap == 0) {

					quartercount++;
					GameMessageCounter++;
					if (GameMessageCounter == 1) {
						if (quartercount == 1) {

							passGameMessage(6);

							quarterValue = Global.resources
									.getString(R.string.quarter_two);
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

							FlurryAgent
									.onEvent("Quarter one end", terminate);

						} else if (quartercount == 2) {
							passGameMessage(7);
							Global.showInterstitialAds = true;

							quarterValue = Global.resources
									.getString(R.string.quarter_three);
							playAudio(R.raw.whistle);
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
							
							// The fourth period ends in a tie (message 15, extra time), a win with
							// message 9 or a loss with message 10; the win and loss also request
							// an interstitial ad.
							seconds = Global.startSeconds;
							minutes = 0;
							
							quarterValue = Global.resources
									.getString(R.string.quarter_five);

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

				// Frenzy has a single period; its end always raises message 9 whatever the score.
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
	 * The user carrier gets the ball-carrier speed unless it is a fast runner; everyone else gets
	 * the fast or normal speed.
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

	/**
	 * Runs once per live frame. When the user has the ball, it re-targets one defender per call.
	 * When the computer has the ball, it steers the carrier toward the goal side or away from
	 * tacklers, may pass, and repositions teammates.
	 */
	private void calculateComputerAI(long gameTime) {
		ComputerAIDelay++;
		ComputerResponsewithoutball = 1;
		ComputerResponsewithball = 1;
		// ComputerAIDelay must be a multiple of ComputerResponsewithoutball
		// for the code to be executed
		if (doesUserTeamHasBall) {
			if (ComputerAIDelay % ComputerResponsewithoutball == 0) {
				// AICounter helps in making the computer move different
				// variations.
				AICounter++;
				// The increment and wrap make the values 1, 2, 3, 0 repeat.
				if (AICounter == 4)
					AICounter = 0;
				if (whichAiPattern == 1) {
					// User player that a roaming defender shadows, offset from the carrier. For
					// example, carrier 1 with AICounter 2 gives player 3.
					int counter = (whohasBall + AICounter) % 4;

					// Defender 0 always chases the ball itself.
					if (AICounter == 0) {
						// Sprite Speed Code
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
						player_ComputerControlled[AICounter]
								.playerMoveToPoint(ball.position);
					} else if (AICounter == 1) {
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
						// Defender 1 chases the carrier when it is on its radar. Otherwise it
						// heads two thirds of the way along the carrier's drawn route; for a route
						// of 30 points that is index 20.
						if (player_UserControlled[whohasBall].pointsList.size() > 0) {
							if (player_ComputerControlled[AICounter]
									.getRadarArea().contains(
											player_UserControlled[whohasBall].position.x,
											player_UserControlled[whohasBall].position.y)) {
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(player_UserControlled[whohasBall].position);
							} else {
								moveOtherPlayersToPoint
										.set(player_UserControlled[whohasBall].pointsList
												.get(player_UserControlled[whohasBall].pointsList
														.size() * 2 / 3));
								// keep the target point short of the
								// touchdown line
								if (isUserTeamLeft) {
									if (moveOtherPlayersToPoint.x > ground
											.getRightTouchdownValue())
										moveOtherPlayersToPoint.x = ground
												.getRightTouchdownValue()
												- tenYardsInPixels / 2;
								} else {
									if (moveOtherPlayersToPoint.x < ground
											.getLeftTouchdownValue())
										moveOtherPlayersToPoint.x = ground
												.getLeftTouchdownValue()
												+ tenYardsInPixels / 2;
								}
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(moveOtherPlayersToPoint);
							}
						} else {
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);
						}
					} else if (AICounter == 2) {
						if (player_ComputerControlled[AICounter].getRadarArea()
								.contains(
										player_UserControlled[whohasBall].position.x,
										player_UserControlled[whohasBall].position.y)) {
							// if user player has ball and in my radar area move
							// to him
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);
						} else {
							// else : random movements with in a radius of -30 +
							// 30 of users Player
							if (gameTime - moveTime > 1500) {
								moveTime = gameTime;
								// A random offset of -30 to 30 is added to both x and y of the
								// shadowed player, then kept 30 pixels inside the screen edges.
								int randomPoint = (int) (Math.random() * 61) - 30;
								otherPlayerXPoint = player_UserControlled[counter].position.x
										+ randomPoint;
								if (otherPlayerXPoint > mainWidth - 30)
									otherPlayerXPoint = mainWidth - 30;
								else if (otherPlayerXPoint < 30)
									otherPlayerXPoint = 30;
								otherPlayerYPoint = player_UserControlled[counter].position.y
										+ randomPoint;
								if (otherPlayerYPoint < 30)
									otherPlayerYPoint = 30;
								else if (otherPlayerYPoint >= mainHeight - 30)
									otherPlayerYPoint = mainHeight - 30;
								moveOtherPlayersToPoint.set(otherPlayerXPoint,
										otherPlayerYPoint);
								// Sprite Speed Code
								player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(moveOtherPlayersToPoint);
							}
						}
					} else {
						if (player_ComputerControlled[AICounter].getRadarArea()
								.contains(
										player_UserControlled[whohasBall].position.x,
										player_UserControlled[whohasBall].position.y)) {
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);
						} else {
							if (gameTime - moveTime2 > 1500) {
								moveTime2 = gameTime;
								int randomPoint = (int) (Math.random() * 61) - 30;
								otherPlayerXPoint = player_UserControlled[counter].position.x
										+ randomPoint;
								if (otherPlayerXPoint > mainWidth - 30)
									otherPlayerXPoint = mainWidth - 30;
								else if (otherPlayerXPoint < 30)
									otherPlayerXPoint = 30;
								otherPlayerYPoint = player_UserControlled[counter].position.y
										+ randomPoint;
								if (otherPlayerYPoint < 30)
									otherPlayerYPoint = 30;
								else if (otherPlayerYPoint >= mainHeight - 30)
									otherPlayerYPoint = mainHeight - 30;
								moveOtherPlayersToPoint.set(otherPlayerXPoint,
										otherPlayerYPoint);
								// Sprite Speed Code
								player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(moveOtherPlayersToPoint);
							}
						}
					}
					// Checking if computer player is a fast runner code
					if (player_ComputerControlled[AICounter].isFastRunner)
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerFastPlayerSpeed;
				}// End if Particular AI selected
			}// Move code Finished
		} else {
			// computer has the ball
			// vertical distance the ball carrier moves sideways when evading
			float yOffsetDistToMove = (player_ComputerControlled[whohasBall]
					.getCollisionArea().bottom - player_ComputerControlled[whohasBall]
					.getCollisionArea().top) * 3; // multiplied by three so that
													// it is not too less
			if (yOffsetDistToMove < 0)
				yOffsetDistToMove = -yOffsetDistToMove;
			// without an evasion point, head straight for the touchdown side
			if (newXPoint == 0 && newYPoint == 0) {
				if (isUserTeamLeft)
					movePlayerToPoint.set(0,
							player_ComputerControlled[whohasBall].position.y);
				else
					movePlayerToPoint.set(mainWidth,
							player_ComputerControlled[whohasBall].position.y);
			} else {
				movePlayerToPoint.set(newXPoint, newYPoint);
			}

			// Scans the four user players. Passing has priority when one is about to collide, and
			// otherwise the first radar overlap sets an evasion point; each break ends the scan
			// after the first decision.
			if (ComputerAIDelay % ComputerResponsewithball == 0) {
				// evade the Player by deciding values for newXPoint , newYPoint
				int i = 0;
				for (; i < 4; i++) {
					if (RectF.intersects(
							player_ComputerControlled[whohasBall]
									.getCollisionImminentArea(),
							player_UserControlled[i].getCollisionArea())) {
						// a user player is about to reach the ball carrier
						if (gameTime - passTime > PASS_TIMER) {

							if (isUserTeamLeft) {
								if (player_ComputerControlled[whohasBall].position.x > player_UserControlled[i].position.x) {
									// pass the ball to teammates
									passBallToRandomPlayer();
									passTime = gameTime;

								}
							} else {
								if (player_ComputerControlled[whohasBall].position.x < player_UserControlled[i].position.x) {
									// pass the ball to teammates
									passBallToRandomPlayer();
									passTime = gameTime;

								}
							}
						}
					}
					if (!evasionInProgress) {
						if (RectF
								.intersects(
										player_ComputerControlled[whohasBall]
												.getRadarArea(),
										player_UserControlled[i].getRadarArea())
								&& !ball.ballnotinPlayersHand) {
							if (isUserTeamLeft) {
								// computer is at the right side
								if (player_ComputerControlled[whohasBall].position.x > player_UserControlled[i].position.x) {
									if (player_ComputerControlled[whohasBall].position.y >= player_UserControlled[i].position.y) {
										// The evasion point is 10 pixels past the defender toward
										// the goal and on the carrier's side of the defender. For
										// example, a carrier at y 200 against a defender at y 180
										// with a 60-pixel step goes to y 260.
										newXPoint = player_UserControlled[i].position.x - 10;
										newYPoint = player_ComputerControlled[whohasBall].position.y
												+ yOffsetDistToMove;
										// If the target is past the bottom edge, pass when the
										// cooldown allows, otherwise pull it 15 pixels inside and
										// evade to the pulled point.
										if (newYPoint > mainHeight) {
											if (gameTime - passTime > PASS_TIMER) {
												passBallToRandomPlayer();
												passTime = gameTime;
												break;
											} else
												newYPoint = mainHeight - 15;
										}
										evadeToArea.set(newXPoint,
												newYPoint, newXPoint + 15,
												newYPoint + 15);
										movePlayerToPoint.set(newXPoint,
												newYPoint);
										evasionInProgress = true;
										break;
									} else if (player_ComputerControlled[whohasBall].position.y < player_UserControlled[i].position.y) {
										newXPoint = player_UserControlled[i].position.x - 10;
										newYPoint = player_ComputerControlled[whohasBall].position.y
												- yOffsetDistToMove;
										if (newYPoint < 0) {
											if (gameTime - passTime > PASS_TIMER) {
												passBallToRandomPlayer();
												passTime = gameTime;
												break;
											} else
												newYPoint = 15;
										}
										evadeToArea.set(newXPoint,
												newYPoint, newXPoint + 15,
												newYPoint + 15);
										movePlayerToPoint.set(newXPoint,
												newYPoint);
										evasionInProgress = true;
										break;
									}
								}
							} else {
								// computer is at the left side
								if (player_ComputerControlled[whohasBall].position.x < player_UserControlled[i].position.x) {
									if (player_ComputerControlled[whohasBall].position.y >= player_UserControlled[i].position.y) {
										newXPoint = player_UserControlled[i].position.x + 10;
										newYPoint = player_ComputerControlled[whohasBall].position.y
												+ yOffsetDistToMove;
										if (newYPoint > mainHeight) {
											if (gameTime - passTime > PASS_TIMER) {
												passBallToRandomPlayer();
												passTime = gameTime;
												break;
											} else
												newYPoint = mainHeight - 15;
										}
										evadeToArea.set(newXPoint,
												newYPoint, newXPoint + 15,
												newYPoint + 15);
										movePlayerToPoint.set(newXPoint,
												newYPoint);
										evasionInProgress = true;
										break;
									} else if (player_ComputerControlled[whohasBall].position.y < player_UserControlled[i].position.y) {
										newXPoint = player_UserControlled[i].position.x + 10;
										newYPoint = player_ComputerControlled[whohasBall].position.y
												- yOffsetDistToMove;
										if (newYPoint < 0) {
											if (gameTime - passTime > PASS_TIMER) {
												passBallToRandomPlayer();
												passTime = gameTime;
												break;
											} else
												newYPoint = 15;
										}
										evadeToArea.set(newXPoint,
												newYPoint, newXPoint + 15,
												newYPoint + 15);
										movePlayerToPoint.set(newXPoint,
												newYPoint);
										evasionInProgress = true;
										break;
									}
								}
							}
						}
					}
				}
				// move teammates to set offense positions
				i = 1;
				for (; i < 4; i++) {
					int counter = (whohasBall + i) % 4;
					if (counter == whohasBall || counter == whrandplayer)
						continue;

					if (i == 1) {
						if (gameTime - moveTime > 1500) {
							moveTime = gameTime;
							int randomPoint = (int) (Math.random() * 41) - 20;
							if (isUserTeamLeft) {
								otherPlayerXPoint = (ground
										.getMiddleLineValue() + ground
										.getRightTouchdownValue()) / 2
										+ randomPoint;
								// Out-of-range x values are pulled back to 10 pixels inside the
								// edge they crossed.
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							} else {
								otherPlayerXPoint = (ground
										.getMiddleLineValue() + ground
										.getLeftTouchdownValue()) / 2
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							}
							otherPlayerYPoint = mainHeight / 2 + randomPoint;
							moveOtherPlayersToPoint.set(otherPlayerXPoint,
									otherPlayerYPoint);
							// Sprite Speed Code
							player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
							player_ComputerControlled[counter]
									.playerMoveToPoint(moveOtherPlayersToPoint);

						}
					}
					if (i == 2) {
						if (gameTime - moveTime2 > 1500) {
							moveTime2 = gameTime;
							int randomPoint = (int) (Math.random() * 41) - 20;
							if (isUserTeamLeft) {
								otherPlayerXPoint = (ground
										.getMiddleLineValue() + ground
										.getLeftTouchdownValue()) / 2
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							} else {
								otherPlayerXPoint = (ground
										.getMiddleLineValue() + ground
										.getRightTouchdownValue()) / 2
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							}
							// Players 2 and 3 mirror the carrier vertically. For example, a
							// carrier at y 100 on a 320-pixel screen sends them to y 220.
							otherPlayerYPoint = mainHeight
									- player_ComputerControlled[whohasBall].position.y;
							moveOtherPlayersToPoint.set(otherPlayerXPoint,
									otherPlayerYPoint);
							// Sprite Speed Code
							player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
							player_ComputerControlled[counter]
									.playerMoveToPoint(moveOtherPlayersToPoint);
						}
					}
					if (i == 3) {
						if (gameTime - moveTime3 > 1500) {
							moveTime3 = gameTime;
							int randomPoint = (int) (Math.random() * 41) - 20;
							if (isUserTeamLeft) {
								otherPlayerXPoint = ground
										.getLeftTouchdownValue()
										+ 10
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							} else {
								otherPlayerXPoint = ground
										.getRightTouchdownValue()
										- 10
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
							// Sprite Speed Code
							player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
							player_ComputerControlled[counter]
									.playerMoveToPoint(moveOtherPlayersToPoint);
						}
					}
				}
			}

			// evasion point reached: head for the touchdown side again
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

			// Sprite Speed Code
			player_ComputerControlled[whohasBall].SpeedConstant = Global.computerBallPlayerSpeed;
			player_ComputerControlled[whohasBall]
					.playerMoveToPoint(movePlayerToPoint);

		}// End compare with DoesUserTeamHasBall
	}

	/**
	 * Picks a random teammate other than the carrier, sends the ball toward that teammate's
	 * current position, and sends the teammate toward the ball. whohasBall is always 0 to 3, so
	 * the retry loop ends.
	 */
	private void passBallToRandomPlayer() {
		whrandplayer = random.nextInt(4);
		while (whrandplayer == whohasBall) {
			whrandplayer = random.nextInt(4);
		}
		ball.playerMoveToPoint(player_ComputerControlled[whrandplayer].position);
		ball.ballnotinPlayersHand = true;
		player_ComputerControlled[whrandplayer]
				.playerMoveToPoint(ball.position);
		restoreDefaultsForComputerOffense();
	}

	// Adjusts computer speeds relative to the user's according to the score
	// difference
	void calculateUserTeamPerformance() {
		// A difference above scoreDifferenceForHard matches none of the branches and leaves the
		// previous speeds unchanged.
		if (userTeamScore - computerTeamscore <= Global.scoreDifferenceForEasy) {
			Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed - 1;
			Global.computerPlayerSpeed = Global.userPlayerSpeed - 1;
			Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed - 1;
		} else if (userTeamScore - computerTeamscore <= Global.scoreDifferenceForMedium) {

			Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed - 0.5f;
			Global.computerPlayerSpeed = Global.userPlayerSpeed - 0.5f;
			Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed - 0.5f;
		} else if (userTeamScore - computerTeamscore <= Global.scoreDifferenceForHard) {
			Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed;
			Global.computerPlayerSpeed = Global.userPlayerSpeed;
			Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed;
		}
	}

	/**
	 * Zero is the no-evasion marker tested in calculateComputerAI.
	 */
	private void restoreDefaultsForComputerOffense() {
		newYPoint = newXPoint = 0;
		evasionInProgress = false;
		evadeToArea.set(0, 0, 0, 0);
	}

	// game message 1 is sent when the blue team scores, 0 when the other team
	// scores
	private void checkFortouchDown(int whoHasBall) {
		// Score is decided by the carrier's x against the goal line its side attacks.
		// userTeamWonLastGame is set before passGameMessage because that method credits the points
		// by it.
		if (!isUserTeamLeft) {
			if (player_UserControlled[whoHasBall].position.x < ground
					.getLeftTouchdownValue() && doesUserTeamHasBall) {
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
			} else if (player_ComputerControlled[whoHasBall].position.x > ground
					.getRightTouchdownValue()
					&& !doesUserTeamHasBall) {
				// computer has ball and has crossed touchdown area
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;
				GameMessageCounter++;
				if (GameMessageCounter == 1) {
					userTeamWonLastGame = false;
					if (isUserTeamBlue)
						passGameMessage(0);
					else
						passGameMessage(1);
				}

			}
		} else {
			if (player_UserControlled[whoHasBall].position.x > ground
					.getRightTouchdownValue() && doesUserTeamHasBall) {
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
			} else if (player_ComputerControlled[whoHasBall].position.x < ground
					.getLeftTouchdownValue() && !doesUserTeamHasBall) {
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;
				GameMessageCounter++;
				if (GameMessageCounter == 1) {
					userTeamWonLastGame = false;
					if (isUserTeamBlue)
						passGameMessage(0);
					else
						passGameMessage(1);
				}

			}
		}
	}

	/**
	 * Ends the current play: freezes everyone, turns a play event that lands on a period end into
	 * that period's message, plays sounds, scores touchdowns, updates saved counters and
	 * achievements, arms the fireworks on a win, and posts what 0 so the handler shows the result.
	 */
	private void passGameMessage(final int whichGameMessage) {
		passingGameMsg = true;

		// Clearing routes and sending each player to its own position stops movement while the
		// overlay is shown.
		for (int i = 0; i <= 3; i++) {

			player_UserControlled[i].pointsList.clear();
			player_UserControlled[i].playerMoveToPoint(player_UserControlled[i].position);
			player_ComputerControlled[i].pointsList.clear();
			player_ComputerControlled[i].playerMoveToPoint(player_ComputerControlled[i].position);
		}
		Global.GAMESTATE = 5;
		int gameMessage = whichGameMessage;
		// End of a quarter: switch to the matching quarter/result message
		if ((gameMessage < 6) && (timeinint != 0) && (timeinint % Global.timeGap == 0)) {
			quartercount++;

			restoreDefaultsForComputerOffense();
			whrandplayer = -1;
			userTeamWonLastGame = false;
			if (quartercount == 1) {
				gameMessage = 6;
				quarterValue = "Q2";
				playAudio(R.raw.whistle);
			} else if (quartercount == 2) {
				gameMessage = 7;
				quarterValue = "Q3";
				playAudio(R.raw.whistle);
				isUserTeamLeft = false;
				isUserTeamChance = false;
				formationRectangleOffset = 2;
				formationWindow.setUpUserFormation(formationRectangleOffset);
			} else if (quartercount == 3) {
				gameMessage = 8;
				quarterValue = "Q4";
				playAudio(R.raw.whistle);
			} else if (quartercount == 4) {
				quarterValue = "Q5";
				// A tie goes to extra time. Since equality was taken first, the next check is met
				// only when the user leads.
				if (userTeamScore == computerTeamscore) {
					// Tied score: go to extra time
					gameMessage = 15;
				} else if (userTeamScore >= computerTeamscore) {
					gameMessage = 9;
				} else {
					gameMessage = 10;

				}
			} else if (quartercount == 5) {
				quarterValue = "Q6";
				gameMessage = 16;
			}
		}
		// Each tackle plays a sound; usergettingTackled counts only tackles on the user's carrier,
		// and the tackle-free achievement needs it to be zero at the win.
		if (gameMessage == 3) {

			if (isUserTeamBlue) {
				usergettingTackled++;
			}
			playAudio(R.raw.tackled);
		} else if (gameMessage == 2) {
			if (!isUserTeamBlue) {
				usergettingTackled++;
			}
			playAudio(R.raw.tackled);
		} else if (gameMessage == 4) {
			playAudio(R.raw.intercepted);
		}

		if ((gameMessage == 1)
				|| (gameMessage == 0)) {
			touchDownHappened = true;
			if (userTeamWonLastGame) {
				// Seconds used in this period. For example, timeGap 40 with 28 seconds left gives
				// 12, which is saved when lower than the stored best, defaulting to 999.
				Global.timeForTouchdown = Global.timeGap - seconds;

				// These increments receive the total read before this touchdown is added below.
				incrementAchievement("com.zenrarel.apps.touchfootball.touchdownking",
						settings.getInt(
								"TOTALUSERTOUCHDOWNS", 0));
				incrementAchievement("com.zenrarel.apps.touchfootball.hundredtouchdowns",settings.getInt(
						"TOTALUSERTOUCHDOWNS", 0));
				incrementAchievement("com.zenrarel.apps.touchfootball.fivehundredtouchdowns",settings.getInt(
						"TOTALUSERTOUCHDOWNS", 0));
				
				
				if (Global.GAMEMODE == 3
						&& Global.timeForTouchdown < settings.getInt(
								"strategyFastestTouchdown", 999)) {
					editor.putInt("strategyFastestTouchdown",
							Global.timeForTouchdown);
				}
				if (Global.GAMEMODE == 4
						&& Global.timeForTouchdown < settings.getInt(
								"actionFastestTouchdown", 999)) {
					editor.putInt("actionFastestTouchdown",
							Global.timeForTouchdown);
				}
				userTeamScore = userTeamScore + 7;

				// The count is written and committed before it is read back. For example, a stored
				// 2 becomes 3 and completes the three-touchdown action once.
				editor.putInt("TOTALUSERTOUCHDOWNS",
						settings.getInt("TOTALUSERTOUCHDOWNS", 0) + 1);
				editor.commit();
				int totalUserTouchdowns = settings.getInt(
						"TOTALUSERTOUCHDOWNS", 0);
				if (totalUserTouchdowns == 3) {
					TapjoyConnect.getTapjoyConnectInstance().actionComplete(
							"TAPJOY_ACTION_ID_THREE_TOUCHDOWNS");
				}
				// Every tenth lifetime touchdown asks for the rating dialog.
				if (totalUserTouchdowns != 0 && (totalUserTouchdowns % 10) == 0) {
					Global.shouldShowRateItDialog=true;
				}
				if (Global.GAMEMODE == 4) {
					incrementAchievement("com.zenrarel.apps.touchfootball.frenzyman", settings.getInt("ACTIONTOUCHDOWNS", 0));
					editor.putInt("ACTIONTOUCHDOWNS",
							settings.getInt(
									"ACTIONTOUCHDOWNS", 0) + 1);
					editor.commit();
				}
				// These checks run on every user touchdown, so once a total is past its threshold,
				// the unlock is raised again each time.
				if (settings.getInt("ACTIONTOUCHDOWNS", 0) >= 150) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.actionman));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_ACTION_MAN");
				}
				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 1000) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.touchdown_king));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TOUCHDOWN_KING");
				}
				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 100) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.hundred_touchdowns));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_HUNDRED_TOUCHDOWNS");
				}
				if (settings.getInt("TOTALUSERTOUCHDOWNS", 0) >= 500) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.fivehundred_touchdowns));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_FIVE_HUNDRED_TOUCHDOWNS");
				}
				consecutiveTouchdowns++;
				if (consecutiveTouchdowns == 3 && Global.GAMEMODE == 3) {
					HashMap<String, String> achievements = new HashMap<String, String>();
					achievements.put("Achievement name", Global.resources.getString(R.string.touchdown));
					FlurryAgent.onEvent("Achievement unlocked", achievements); 
					unlockAchievement("com.zenrarel.apps.touchfootball.touchdown");
					unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TOUCHDOWN");
				} 
				// Points go to the slot of the current period. A score in the extra period
				// (quartercount 4) ends the game at once: the count moves to 5 and the message
				// becomes the win.
				if (quartercount == 0) {
					quarter1ScoreUser = quarter1ScoreUser + 7;
				} else if (quartercount == 1) {
					quarter2ScoreUser = quarter2ScoreUser + 7;
				} else if (quartercount == 2) {
					quarter3ScoreUser = quarter3ScoreUser + 7;
				} else if (quartercount == 3) {
					quarter4ScoreUser = quarter4ScoreUser + 7;
				} else if (quartercount == 4) {
					quarter5ScoreUser = quarter5ScoreUser + 7;
					quartercount++;
					gameMessage = 9;
				}

			} else {
				// A computer touchdown breaks the user's streak. In the extra period it ends the
				// game as a loss.
				consecutiveTouchdowns = 0;
				computerTeamscore = computerTeamscore + 7;
				if (quartercount == 0) {
					quarter1ScoreComputer = quarter1ScoreComputer + 7;
				} else if (quartercount == 1) {
					quarter2ScoreComputer = quarter2ScoreComputer + 7;
				} else if (quartercount == 2) {
					quarter3ScoreComputer = quarter3ScoreComputer + 7;
				} else if (quartercount == 3) {
					quarter4ScoreComputer = quarter4ScoreComputer + 7;
				} else if (quartercount == 4) {
					quarter5ScoreComputer = quarter5ScoreComputer + 7;
					quartercount++;
					gameMessage = 10;
				}
			}
			// Making totalTouchDown differ from prevtotalTouchdown starts the red score highlight
			// in forScore.
			totalTouchDown++;
			// The crowd sound is skipped when the touchdown ended the game in the extra period.
			if (quartercount < 5) {
				playAudio(R.raw.touchdown_wth_crowd);
			}
		}
		if ((gameMessage == 15)) {
			editor.putInt("EXTRATIMECOUNT",
					settings.getInt("EXTRATIMECOUNT", 0) + 1);
			editor.commit();
		}

		if (gameMessage == 10) {
			playAudio(R.raw.you_lose);
		}
		if (gameMessage == 9) {
			if (Global.GAMEMODE == 3) {

				playAudio(R.raw.you_win);
			}
			// Every existing explosion is first set to state 1, which makes the checks below true
			// for all four, so each is rebuilt and restarts in its corner.
			if (explosion != null) {
				explosion.setState(1);
			}
			if (explosion1 != null) {
				explosion1.setState(1);
			}
			if (explosion2 != null) {
				explosion2.setState(1);
			}
			if (explosion3 != null) {
				explosion3.setState(1);
			}
			explosionAnimcounter = 0;
			// Fireworks in the four corners of the screen
			if (explosion == null || explosion.getState() == 1) {
				explosion = new Explosion(200, 20, 20);
			}
			if (explosion1 == null || explosion1.getState() == 1) {
				explosion1 = new Explosion(200, 20, mainHeight - 20);
			}
			if (explosion2 == null || explosion2.getState() == 1) {
				explosion2 = new Explosion(200, mainWidth - 20, mainHeight - 20);
			}
			if (explosion3 == null || explosion3.getState() == 1) {
				explosion3 = new Explosion(200, mainWidth - 20, 0);
			}
			if (Global.GAMEMODE == 3) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.football_novice));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.footballnovice");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_FOOTBALL_NOVICE");
			}
			if (computerTeamscore == 0 && Global.GAMEMODE == 3) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.dominator));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.dominator");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_DOMINATOR");
			}

			// Needs points by the user in each of the four quarters.
			if (quarter1ScoreUser != 0 && quarter2ScoreUser != 0
					&& quarter3ScoreUser != 0 && quarter4ScoreUser != 0) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.score_machine));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.scoremachine");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_SCORE_MACHINE");
			}

			if (settings.getInt("EXTRATIMECOUNT", 0) >= 10) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.extra_time));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_EXTRA_TIME");
			}

			if (usergettingTackled == 0) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.tackle_free));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.tacklefree");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_TACKLE_FREE");
			}

			if (Global.GAMEMODE == 3) {
				incrementAchievement("com.zenrarel.apps.touchfootball.overtime",settings.getInt("EXTRATIMECOUNT", 0));
				incrementAchievement("com.zenrarel.apps.touchfootball.masterofstrategy",settings.getInt("STRATEGYMODECOUNT", 0));
				
				editor.putInt("STRATEGYMODECOUNT",
						settings.getInt("STRATEGYMODECOUNT", 0) + 1);
				editor.commit();

			}
			if (settings.getInt("STRATEGYMODECOUNT", 0) >= 150) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.master_of_strategy));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_MASTER_OF_STRATEGY");
			}

			// Every listed key must be true in preferences; unlockAchievement writes such a key
			// when it unlocks the matching id.
			if (!settings.getBoolean("com.zenrarel.apps.touchfootball.thechamp", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.tacklefree", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.overtime", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.frenzyman", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.masterofstrategy", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.footballnovice", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.touchdownking", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.touchdown", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.scoremachine", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.dominator", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.fivehundredtouchdowns", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.hundredtouchdowns", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.fivestarperformance", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.starscorer", false)
					&& settings.getBoolean("com.zenrarel.apps.touchfootball.fortifieddefense", false)) {
				HashMap<String, String> achievements = new HashMap<String, String>();
				achievements.put("Achievement name", Global.resources
						.getString(R.string.the_champ));
				FlurryAgent.onEvent("Achievement unlocked", achievements);
				unlockAchievement("com.zenrarel.apps.touchfootball.thechamp");
				unlockKiipAchievement("KIIP_ACHIEVEMENT_ID_THE_CHAMP");
			}

		}

		// The field is set before posting because the handler reads it. A zero delay still defers
		// the overlay until the handler's next turn.
		this.whichGameMessage = gameMessage;
		Message msg = new Message();
		msg.what = 0;
		splashHandler.sendMessageDelayed(msg, 0L);
	}

	/**
	 * Only stores the id; each call replaces the previous one.
	 */
	private void unlockKiipAchievement(String id) {
		Global.kiipAchievementId = id;
	}

	/**
	 * The unlock runs on the UI thread, and it also records the id as true in preferences, which
	 * the champion check reads.
	 */
	private void unlockAchievement(final String id) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AchievementUtil.unlockAchievement(id);
				editor.putBoolean(id, true);
				editor.commit();
			}
		});
	}

	private void incrementAchievement(final String id,final int value) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AchievementUtil.incrementAchievement(id, value);
			}
		});
		
	}

	/**
	 * Handles touch by GAMEMODE and GAMESTATE: taps place formations, start routes or pass, drags
	 * extend routes, the run button starts play, and a touch-up in GAMESTATE 6 continues or ends
	 * the game. Nothing is handled while paused or while an event is pending.
	 */
	@Override
	protected void onTouchEventNew(MotionEvent motion) {
		if (!Global.isBackPressed) {
			if ((motion.getAction() == MotionEvent.ACTION_DOWN)
					&& !passingGameMsg) {
				// The first touch ever also dismisses the in-game tutorial image for later
				// launches.
				if (Global.isFirstTimeLaunch) {

					editor.putBoolean("isFirstTimeLaunch", false);
					editor.commit();

					Global.isFirstTimeLaunch = false;
				}

				placetoucheddown.set(motion.getX(), motion.getY());
				if (Global.GAMEMODE == 5) {

					// to intract with screen according to textCounter
					if (textListCounter == 1) {
						if (formationWindow.isEnabled()) {
							formationWindow.whichRectTouched(placetoucheddown);
							// Step 1 places player 0 in the first chosen slot, and the step
							// unblocks once a player has been placed.
							if (formationWindow.playerposition1.size() != 0) {
								player_UserControlled[0]
										.setPosition(formationWindow.playerposition1
												.get(0));
								firstPlayerPlaced = true;
							}

						}
						if (firstPlayerPlaced) {
							// it signifies user has done the required task
							isMessageListPauseNeeded[textListCounter] = false;
						}
					} else if (textListCounter == 2) {
						// Touching player 0 in step 2 clears its route and starts a new one; the
						// drag adds the points.
						if (player_UserControlled[0].gettouchArea().contains(
								placetoucheddown.x, placetoucheddown.y)) {

							player_UserControlled[0].pointsList.clear();
							player_UserControlled[0]
									.playerMoveToPoint(player_UserControlled[0]
											.position);

							playerno_readytoMarch = 0;
							isReadytoDrawPath = true;

						}
					} else if (textListCounter == 3) {
						if (formationWindow.isEnabled()) {
							formationWindow.whichRectTouched(placetoucheddown);
							if (formationWindow.playerposition1.size() != 0) {
								for (int i = 0; i <= formationWindow.playerposition1
										.size() - 1; i++) {
									player_UserControlled[i]
											.setPosition(formationWindow.playerposition1
													.get(i));
								}
							}
							if (formationWindow.isAllPlayerPositionSelectedInTraining()) {
								// it signifies user has done the required task
								isMessageListPauseNeeded[textListCounter] = false;
							}
						}
					} else if (textListCounter == 6) {
						for (int i = 0; i <= 3; i++) {
							if (player_UserControlled[i].gettouchArea()
									.contains(placetoucheddown.x,
											placetoucheddown.y)) {

								// A second tap within 500 ms of the previous tap on the same
								// player passes the ball to it if it is not the carrier. A slower
								// tap saves the current route and starts a new one.
								playerno_readytoMarch = i;
								if ((motion.getDownTime() - player_UserControlled[playerno_readytoMarch].previousTouchTime) < 500) {
									if (doesUserTeamHasBall) {
										if (!player_UserControlled[i].isSelected
												&& !ball.ballnotinPlayersHand) {
											ballBeingPassed = true;

											ballPassedToPlayer = i;
											ball.playerMoveToPoint(
													previous_Player
															.getCollosionAreaCenter(),
													player_UserControlled[i]
															.position);
											// Zeroing the time makes a third quick tap start a
											// route instead of passing again.
											player_UserControlled[playerno_readytoMarch].previousTouchTime = 0;
											ball.ballnotinPlayersHand = true;
										}
									}
								} else {
									player_UserControlled[i].tempPointsList
											.clear();
									player_UserControlled[i].tempPointsList
											.addAll(player_UserControlled[i].pointsList);
									player_UserControlled[i].pointsList.clear();
									player_UserControlled[i]
											.playerMoveToPoint(player_UserControlled[i]
													.position);

									isReadytoDrawPath = true;
									player_UserControlled[playerno_readytoMarch].previousTouchTime = motion
											.getDownTime();

								}
							}
						}

					} else if (textListCounter == 7) {
						if (formationWindow.isEnabled()) {
							formationWindow.whichRectTouched(placetoucheddown);
							if (formationWindow.playerposition1.size() != 0) {
								for (int i = 0; i <= formationWindow.playerposition1
										.size() - 1; i++) {
									player_UserControlled[i]
											.setPosition(formationWindow.playerposition1
													.get(i));
								}
							}
							if (formationWindow.isAllPlayerPositionSelected()) {
								// it signifies user has done the required task
								isMessageListPauseNeeded[textListCounter] = false;
							}
						}
					}

					// The next button works only on steps without a task.
					if (textListCounter != 0 && textListCounter != 1
							&& textListCounter != 2 && textListCounter != 3
							&& textListCounter != 6 && textListCounter != 7) {
						if (buttonRectnext.contains((int) motion.getX(),
								(int) motion.getY())) {
							// the last message shows a finish button instead of next
							if (textListCounter == 12) {
								btnrectimage = btn_finish_pressed;
							} else {
								btnrectimage = btn_next_pressed;
							}
							// The check compares text, not the index, so reaching the last
							// message's text finishes the tutorial.
							if (MessageList[textListCounter]
									.equals(MessageList[MessageList.length - 1])) {
								this.finish();
								return;
							} else if (animateTextinnerCounter != MessageList[textListCounter]
									.length()) {
								animateTextinnerCounter = MessageList[textListCounter]
										.length();
								for (int i = 0; i <= MessageList[textListCounter]
										.length(); i++) {
									String prefix = MessageList[textListCounter]
											.substring(0, i);

									if (buttonRectnext.left
											- (paint_button.measureText(prefix) + 20) < 0) {
										lengthexceeded = true;
										freezeposi = i;
										animateTextinnerCounter = i;
										break;
									}

								}
							} else {
								// it signifies user has done the required task
								isMessageListPauseNeeded[textListCounter] = false;
							}
						}
					}
				} else if (Global.GAMESTATE == 1) {
					// Each tap fills a formation slot. Once every slot is filled, the play starts
					// with the zoom.
					formationWindow.whichRectTouched(placetoucheddown);
					if (formationWindow.playerposition1.size() != 0) {
						for (int i = 0; i <= formationWindow.playerposition1
								.size() - 1; i++) {
							player_UserControlled[i]
									.setPosition(formationWindow.playerposition1
											.get(i));
						}
					}
					if (formationWindow.isAllPlayerPositionSelected()) {
						initialiseGame();
					}
				} else if (Global.GAMESTATE == 2) {
					// Do nothing make the game Flow
				} else if (Global.GAMESTATE == 3) {

					for (int i = 0; i <= 3; i++) {
						if (player_UserControlled[i].gettouchArea().contains(
								placetoucheddown.x, placetoucheddown.y)) {

							playerno_readytoMarch = i;
							if ((motion.getDownTime() - player_UserControlled[playerno_readytoMarch].previousTouchTime) < 500) {
								if (doesUserTeamHasBall) {
									if (!player_UserControlled[i].isSelected
											&& !ball.ballnotinPlayersHand) {

										ballBeingPassed = true;
										ballPassedToPlayer = i;
										PointF from = new PointF();
										PointF to = new PointF();
										from.set(previous_Player
												.getCollosionAreaCenter());
										to.set(player_UserControlled[i]
												.position);
										ball.playerMoveToPoint(from, to);
										player_UserControlled[playerno_readytoMarch].previousTouchTime = 0;
										ball.ballnotinPlayersHand = true;
									}
								}
							} else {
								player_UserControlled[i].tempPointsList.clear();
								player_UserControlled[i].tempPointsList
										.addAll(player_UserControlled[i].pointsList);
								player_UserControlled[i].pointsList.clear();
								player_UserControlled[i]
										.playerMoveToPoint(player_UserControlled[i]
												.position);

								isReadytoDrawPath = true;
								player_UserControlled[playerno_readytoMarch].previousTouchTime = motion
										.getDownTime();

							}
						}
					}
					// Pressing the run button only shows the pressed image; the release below
					// starts play.
					if (startButtonRect.contains((int) placetoucheddown.x,
							(int) placetoucheddown.y)) {
						strtispressed = 1;
						FlurryAgent.onEvent("Run clicked");
					}

				} else if (Global.GAMESTATE == 4) {

					for (int i = 0; i <= 3; i++) {
						if (player_UserControlled[i].gettouchArea().contains(
								placetoucheddown.x, placetoucheddown.y)) {

							playerno_readytoMarch = i;
							if ((motion.getDownTime() - player_UserControlled[playerno_readytoMarch].previousTouchTime) < 500) {
								if (doesUserTeamHasBall) {
									if (!player_UserControlled[i].isSelected
											&& !ball.ballnotinPlayersHand) {
										ballBeingPassed = true;
										ballPassedToPlayer = i;

										PointF from = new PointF();
										PointF to = new PointF();
										from.set(previous_Player
												.getCollosionAreaCenter());
										to.set(player_UserControlled[i]
												.position);
										ball.playerMoveToPoint(from, to);
										player_UserControlled[playerno_readytoMarch].previousTouchTime = 0;
										ball.ballnotinPlayersHand = true;
									}
								}
							} else {
								player_UserControlled[i].tempPointsList.clear();
								player_UserControlled[i].tempPointsList
										.addAll(player_UserControlled[i].pointsList);
								player_UserControlled[i].pointsList.clear();
								player_UserControlled[i]
										.playerMoveToPoint(player_UserControlled[i]
												.position);

								isReadytoDrawPath = true;
								player_UserControlled[playerno_readytoMarch].previousTouchTime = motion
										.getDownTime();

							}
						}
					}

				} else if (Global.GAMESTATE == 5) {

				} else if (Global.GAMESTATE == 6) {

				}
			} else if ((motion.getAction() == MotionEvent.ACTION_UP)
					&& !passingGameMsg) {
				if (Global.GAMEMODE == 5) {
					isReadytoDrawPath = false;
					btnrectimage = btn_next;
				} else if (Global.GAMESTATE == 1) {

				} else if (Global.GAMESTATE == 2) {

				} else if (Global.GAMESTATE == 3) {

					// The start is judged by where the press began, so lifting the finger anywhere
					// after pressing inside the button moves GAMESTATE from 3 to 4.
					if (startButtonRect.contains((int) placetoucheddown.x,
							(int) placetoucheddown.y)) {
						strtispressed = 0;
						Global.GAMESTATE += 1;

					}
					isReadytoDrawPath = false;
				} else if (Global.GAMESTATE == 4) {

					isReadytoDrawPath = false;
				} else if (Global.GAMESTATE == 5) {

				} else if (Global.GAMESTATE == 6) {
					gamelayoutExtras.removeAllViews();
					// Win, loss and the tie after extra time close the screen. Extra time shows
					// its own image, and a period end plays its announcement and shows its image
					// from the table.
					if (whichGameMessage == 9) {
						this.finish();
						return;
					} else if (whichGameMessage == 10) {
						this.finish();
						return;

					} else if (whichGameMessage == 15) {// extra time
						gamelayoutExtras
								.setBackgroundResource(R.drawable.extratime);
					} else {
						if (whichGameMessage == 16) {
							this.finish();
							return;
						} else if (whichGameMessage == 6) {
							playAudio(R.raw.second_qurtr);
						} else if (whichGameMessage == 7) {
							playAudio(R.raw.third_quarter);
						} else if (whichGameMessage == 8) {
							playAudio(R.raw.fourth_qurtr);
						}
						gamelayoutExtras
								.setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					}
					// One second later, stage 2 sets up the next play.
					Message message2 = new Message();
					message2.what = 2;
					splashHandler.sendMessageDelayed(message2, 1000);
					removeAD();
				}

			} else if ((motion.getAction() == MotionEvent.ACTION_MOVE)
					&& !passingGameMsg) {
				// Tutorial routes accept points only inside a margin of 1/20 of the screen on
				// every side.
				if (Global.GAMEMODE == 5) {
					if (isReadytoDrawPath
							&& motion.getX() > ((mainWidth / 20) + 0)
							&& motion.getX() < (mainWidth
									- (mainWidth / 20))
							&& motion.getY() > ((mainHeight / 20) + 0)
							&& motion.getY() < (mainHeight
									- (mainHeight / 20))) {
						player_UserControlled[playerno_readytoMarch].pointsList
								.add(new PointF(motion.getX(), motion.getY()));
						if (textListCounter == 2) {
							movementCounter++;
						}
					}
				} else if (Global.GAMESTATE == 1) {

				} else if (Global.GAMESTATE == 2) {

				} else if (Global.GAMESTATE == 3) {

					try {
						// The user carrier's route is limited only vertically, so it can reach
						// either goal line. Other routes, and any route once the user is
						// defending, are also kept off the side edges. After two points, a point
						// is added only when it moves more than one pixel on both axes.
						if (isUserTeamChance
								&& playerno_readytoMarch == whohasBall) {
							if (isReadytoDrawPath
									&& player_UserControlled[playerno_readytoMarch].pointsList
											.size() > 1
									&& motion.getY() > ((mainHeight / 20) + 0)
									&& motion.getY() < (mainHeight - (mainHeight / 20))) {
								normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
										.get(player_UserControlled[playerno_readytoMarch].pointsList
												.size() - 1);

								if (Math.abs(normalizingPoint.x - motion.getX()) > 1
										&& Math.abs(normalizingPoint.y
												- motion.getY()) > 1) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							} else {
								if (isReadytoDrawPath
										&& motion.getY() > ((mainHeight / 20) + 0)
										&& motion.getY() < (mainHeight - (mainHeight / 20))) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							}
						} else {
							if (isReadytoDrawPath
									&& player_UserControlled[playerno_readytoMarch].pointsList
											.size() > 1
									&& motion.getY() > ((mainHeight / 20) + 0)
									&& motion.getY() < (mainHeight - (mainHeight / 20))
									&& motion.getX() > ((mainWidth / 25) + 0)
									&& motion.getX() < (mainWidth - (mainWidth / 25))) {
								normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
										.get(player_UserControlled[playerno_readytoMarch].pointsList
												.size() - 1);

								if (Math.abs(normalizingPoint.x - motion.getX()) > 1
										&& Math.abs(normalizingPoint.y
												- motion.getY()) > 1) {

									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							} else {
								if (isReadytoDrawPath
										&& motion.getY() > ((mainHeight / 20) + 0)
										&& motion.getY() < (mainHeight - (mainHeight / 20))
										&& motion.getX() > ((mainWidth / 20) + 0)
										&& motion.getX() < (mainWidth - (mainWidth / 20))) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							}
						}
					} catch (IndexOutOfBoundsException e1) {
						e1.printStackTrace();
					}

				} else if (Global.GAMESTATE == 4) {

					try {
						if (isUserTeamChance
								&& playerno_readytoMarch == whohasBall) {
							if (isReadytoDrawPath
									&& player_UserControlled[playerno_readytoMarch].pointsList
											.size() > 1
									&& motion.getY() > ((mainHeight / 20) + 0)
									&& motion.getY() < (mainHeight - (mainHeight / 20))) {
								normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
										.get(player_UserControlled[playerno_readytoMarch].pointsList
												.size() - 1);

								if (Math.abs(normalizingPoint.x - motion.getX()) > 1
										&& Math.abs(normalizingPoint.y
												- motion.getY()) > 1) {

									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							} else {
								if (isReadytoDrawPath
										&& motion.getY() > ((mainHeight / 20) + 0)
										&& motion.getY() < (mainHeight - (mainHeight / 20))) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							}
						} else {
							if (isReadytoDrawPath
									&& player_UserControlled[playerno_readytoMarch].pointsList
											.size() > 1
									&& motion.getY() > ((mainHeight / 20) + 0)
									&& motion.getY() < (mainHeight - (mainHeight / 20))
									&& motion.getX() > ((mainWidth / 25) + 0)
									&& motion.getX() < (mainWidth - (mainWidth / 25))) {
								normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
										.get(player_UserControlled[playerno_readytoMarch].pointsList
												.size() - 1);

								if (Math.abs(normalizingPoint.x - motion.getX()) > 1
										&& Math.abs(normalizingPoint.y
												- motion.getY()) > 1) {

									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							} else {
								if (isReadytoDrawPath
										&& motion.getY() > ((mainHeight / 20) + 0)
										&& motion.getY() < (mainHeight - (mainHeight / 20))
										&& motion.getX() > ((mainWidth / 25) + 0)
										&& motion.getX() < (mainWidth - (mainWidth / 25))) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							}
						}
					} catch (IndexOutOfBoundsException e1) {
						e1.printStackTrace();
					}

				} else if (Global.GAMESTATE == 5) {

				} else if (Global.GAMESTATE == 6) {

				}
			}

			// The superclass sees the event only when the game is not paused.
			super.onTouchEventNew(motion);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back toggles pause. On pausing, it stops the loop sound, saves the first pending handler
		// stage found (0, then 1, then 2) under GAMEMESSAGE, removes the pending messages and
		// shows the pause screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (Global.isBackPressed) {
				gameContinue();
			} else {
				if (!isSoundDisabled_) {
					if (Global.GAMEMODE == 5) {

						stopAudioLooping(R.raw.keyboard);
					} else {
						stopAudioLooping(R.raw.bggame_sound);
					}
				}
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
				final View layout = inflater
						.inflate(R.layout.gamepausescreen, null);
				// Screens wider than 540 pixels get the large background.
				if (mainWidth > 540) {
					gamelayoutExtras
							.setBackgroundResource(R.drawable.game_screen_big);
				} else {
					gamelayoutExtras
							.setBackgroundResource(R.drawable.game_screen);
				}
				gamelayoutExtras.removeAllViews();
				gamelayoutExtras.addView(layout, new LinearLayout.LayoutParams(
						mainWidth, mainHeight));
				gamelayoutExtras.setVisibility(View.VISIBLE);
				if (isSoundDisabled_) {
					findViewById(R.id.sound_btn).setBackgroundResource(
							R.drawable.dissable_sound_btn);
				} else {
					findViewById(R.id.sound_btn).setBackgroundResource(
							R.drawable.sound_btn);
				}
				setupButtonListeners();
			}
			// Back is always consumed here, so it never closes the screen directly.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Leaves the pause screen. In GAMESTATE 6 it posts what 1 to rebuild the scorecard that the
	 * pause screen replaced; otherwise it re-posts the saved stage, where 100 means none was
	 * pending. The saved value is reset to 100 afterwards.
	 */
	protected void gameContinue() {
		removeAD();
		if (!isSoundDisabled_) {
			if (Global.GAMEMODE == 5) {
				if (animateTextValue) {
					playAudioLooping(R.raw.keyboard, true);
				}
			} else {
				playAudioLooping(R.raw.bggame_sound, true);
			}
		}
		Global.isBackPressed = false;
		gamelayoutExtras.removeAllViews();
		gamelayoutExtras.setVisibility(View.GONE);
		gamelayoutExtras.setBackgroundResource(R.drawable.empty);
		if (Global.GAMESTATE == 6) {
			Message message1 = new Message();
			message1.what = 1;
			splashHandler.sendMessageDelayed(message1, 100);
		} else {
			if (settings.getInt("GAMEMESSAGE", 100) != 100) {
				Message message = new Message();
				message.what = settings.getInt("GAMEMESSAGE", 100);
				splashHandler.sendMessageDelayed(message, 100);
			}
		}
		editor.putInt("GAMEMESSAGE", 100);
		editor.commit();
	}

	/**
	 * Lifecycle pause saves and cancels the pending handler stage the same way the back key does,
	 * so gameContinue can resume it.
	 */
	@Override
	protected void for_GamePAUSE() {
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

	/**
	 * The touch listeners only swap pressed images. They return false so the button still receives
	 * the click handled by the click listeners below.
	 */
	private void setupButtonListeners() {
		((Button) findViewById(R.id.resume_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							findViewById(R.id.resume_btn)
									.setBackgroundResource(
											R.drawable.resume_btn_pressed);
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							findViewById(R.id.resume_btn).setBackgroundResource(
									R.drawable.resume_btn);
						}
						return false;
					}
				});
		
		
		((Button) findViewById(R.id.sound_btn))
		.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if(isSoundDisabled_)
					findViewById(R.id.sound_btn)
							.setBackgroundResource(
									R.drawable.dissable_sound_btn_pressed);
					else
						findViewById(R.id.sound_btn)
						.setBackgroundResource(
								R.drawable.sound_btn_pressed);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(isSoundDisabled_)
					findViewById(R.id.sound_btn).setBackgroundResource(
							R.drawable.dissable_sound_btn);
					else
						findViewById(R.id.sound_btn).setBackgroundResource(
								R.drawable.sound_btn);
				}
				return false;
			}
		});
		

		((Button) findViewById(R.id.btn_quit))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							findViewById(R.id.btn_quit)
									.setBackgroundResource(
											R.drawable.quit_btn_pressed);
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							findViewById(R.id.btn_quit).setBackgroundResource(
									R.drawable.quit_btn);
						}
						return false;
					}
				});

		((Button) findViewById(R.id.restart_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							findViewById(R.id.restart_btn)
									.setBackgroundResource(
											R.drawable.restart_btn_pressed);
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							findViewById(R.id.restart_btn).setBackgroundResource(
									R.drawable.restart_btn);
						}
						return false;
					}
				});
		

		((Button) findViewById(R.id.home_btn))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							findViewById(R.id.home_btn)
									.setBackgroundResource(
											R.drawable.home_btn_pressed);
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							findViewById(R.id.home_btn).setBackgroundResource(
									R.drawable.home_btn);
						}
						return false;
					}
				});
		
		((Button) findViewById(R.id.heyzap_btn))
		.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					findViewById(R.id.heyzap_btn)
							.setBackgroundResource(
									R.drawable.heyzab_btn_pressed);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					findViewById(R.id.heyzap_btn).setBackgroundResource(
							R.drawable.heyzab_btn);
				}
				return false;
			}
		});
		
		((Button) findViewById(R.id.twitter_btn))
		.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					findViewById(R.id.twitter_btn)
							.setBackgroundResource(
									R.drawable.twitter_btn_pressed);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					findViewById(R.id.twitter_btn).setBackgroundResource(
							R.drawable.twitter_btn);
				}
				return false;
			}
		});

		((Button) findViewById(R.id.facebook_btn))
		.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					findViewById(R.id.facebook_btn)
							.setBackgroundResource(
									R.drawable.facebook_btn_pressd);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					findViewById(R.id.facebook_btn).setBackgroundResource(
							R.drawable.facebook_btn);
				}
				return false;
			}
		});

		((Button) findViewById(R.id.btn_quit))
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
                     showAlertDialog(Global.resources.getString(R.string.quit_confirm), v);
					}
					
				});
		
		
		((Button) findViewById(R.id.sound_btn))
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
             // Sound and music are toggled together and both are saved.
             isSoundDisabled_ = !isSoundDisabled_;
             isMusicDisabled_ = !isMusicDisabled_;
				 editor.putBoolean("isSoundDisabled_", isSoundDisabled_);
				 editor.putBoolean("isMusicDisabled_", isMusicDisabled_);
				 editor.commit();
				 
				 if(isSoundDisabled_)
					findViewById(R.id.sound_btn)
					.setBackgroundResource(
							R.drawable.dissable_sound_btn);
					else
						findViewById(R.id.sound_btn).setBackgroundResource(
								R.drawable.sound_btn);
			}
		});

		((Button) findViewById(R.id.heyzap_btn))
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("SharedFromGameScreen", "Heyzap");
				FlurryAgent.onEvent("Share clicked");
		     HeyzapLib.checkin(Global.mContextGeneric);	
			}
		});
		
		((Button) findViewById(R.id.twitter_btn))
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Map<String, String> articleParams = new HashMap<String, String>();
				articleParams.put("SharedFromGameScreen", "Twitter");
				FlurryAgent.onEvent("Share clicked");
				String androidMarketWithName=Global.resources.getString(R.string.google_play) + "&url="+Global.shortAndroidMarketURL;
				String tweetUrl=new StringBuilder("https://twitter.com/intent/tweet?text=").append(Global.resources.getString(R.string.home_fbmsg1))
				.append(Global.resources.getString(R.string.fbmsg4)).append(androidMarketWithName).toString();
				final Uri msgURI = Uri.parse(tweetUrl);
				Intent i = new Intent(Intent.ACTION_VIEW, msgURI);
				startActivity(i);
			}
		});
		
		
		((Button) findViewById(R.id.restart_btn))
		.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				showAlertDialog(Global.resources.getString(R.string.restart_confirm), v);
			}
		});

		((Button) findViewById(R.id.resume_btn))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				gameContinue();
			}
		});
		
		((Button) findViewById(R.id.home_btn))
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showAlertDialog(Global.resources.getString(R.string.quit_home_confirm), v);
			}
			});

	}

	/**
	 * The tapped button's id decides what a yes does. Restart relaunches this screen with the same
	 * intent after clearing the global pause flag, quit finishes, and home also sets
	 * Global.homeButtonClicked.
	 */
	private void showAlertDialog(String msg, View v) {
		 final int viewId = v.getId();
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	switch (viewId) {
			                case R.id.restart_btn:
			            Global.isBackPressed = false;
			    		Intent i = getIntent();
			    		startActivity(i);
			    		finish();
			    		break;
			            case R.id.btn_quit:
			            	  Map<String, String> articleParams = new HashMap<String, String>();
			             		articleParams.put("Game Ended", "Quit Clicked");
			             		FlurryAgent.onEvent("Quit game", articleParams);
			            	
			            	finish();
			                break;
			            case R.id.home_btn:
			            	 Map<String, String> articleParams2 = new HashMap<String, String>();
			              	articleParams2.put("Game Ended", "Home Clicked");
			              	FlurryAgent.onEvent("Quit game", articleParams2);
			             Global.homeButtonClicked=true;
			             finish();
			                break;
			            }
			        case DialogInterface.BUTTON_NEGATIVE:
			            //No button clicked
			            break;
			        }
			    }
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg).setPositiveButton(Global.resources.getString(R.string.yes), dialogClickListener)
			    .setNegativeButton(Global.resources.getString(R.string.no), dialogClickListener).show();
		
	}

	/**
	 * When the app returns while Global.isGamePaused is set, the pause screen is shown again
	 * before the superclass resumes.
	 */
	@Override
	protected void for_GameRESUME() {
		if (Global.isGamePaused) {
			Global.isBackPressed = true;
			
			if(!Global.isAdsRemoved){
				setupAd();
			}

			View mView = inflater.inflate(R.layout.gamepausescreen, null);
			if (mainWidth > 540)
				gamelayoutExtras.setBackgroundResource(R.drawable.game_screen_big);
			else
				gamelayoutExtras.setBackgroundResource(R.drawable.game_screen);
			gamelayoutExtras.removeAllViews();
			gamelayoutExtras.addView(mView, new LinearLayout.LayoutParams(
					mainWidth, mainHeight));
			gamelayoutExtras.setVisibility(View.VISIBLE);
			
			if(isSoundDisabled_)
			findViewById(R.id.sound_btn)
			.setBackgroundResource(
					R.drawable.dissable_sound_btn);
			else
				findViewById(R.id.sound_btn).setBackgroundResource(
						R.drawable.sound_btn);
			setupButtonListeners();
		}
		super.for_GameRESUME();
	}

	/**
	 * Adds this match's score to the saved lifetime total for the current mode.
	 */
	@SuppressWarnings("deprecation")
	private void ScoresDataTobePERSISTED() {
		if (Global.GAMEMODE == 3) {
			
			editor.putInt("userScoreSTRATEGYMODE", userTeamScore
					+ settings.getInt("userScoreSTRATEGYMODE", 0));
			editor.commit();
			
			
		} else if (Global.GAMEMODE == 4) {
			editor.putInt("userScoreACTIONMODE",
					userTeamScore + settings.getInt("userScoreACTIONMODE", 0));
			editor.commit();
			
		}
	

	}

	@Override
	protected void onPause() {
		super.onPause();
		AdLibrary.getInstance().onPause();
		// The score is added only when the activity is finishing, so a pause that is not followed
		// by finishing adds nothing. It is added before the total is submitted.
		if (isFinishing()) {
			ScoresDataTobePERSISTED();
		}
		// The saved lifetime total is submitted on every pause, with board 0 for strategy and 1
		// for frenzy.
		if (Global.GAMEMODE == 3) {
			AchievementUtil.submitScore(settings.getInt(
					"userScoreSTRATEGYMODE", 0), 0, true);
		} else if (Global.GAMEMODE == 4) {
			AchievementUtil.submitScore(settings.getInt("userScoreACTIONMODE",
					0), 1, true);
		}

	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onResume() {
		super.onResume();
        // The tutorial messages must load here because the tutorial branch of onDrawNEW indexes
        // MessageList.
        if(Global.GAMEMODE==5){
        	MessageList =   Global.resources.getStringArray(R.array.traning_messages);
        }

		ZenrarelUtil.trackGAPageViews("/GameScreen");
		AdLibrary.getInstance().onResume();
		Message gccmsg=new Message(); 
		Global.init(this);
		
		gccmsg.what=14;
		splashHandler.sendMessageDelayed(gccmsg, 10);
		
		// Shows a toast whose view is a blank layout.
		toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		LayoutInflater iController = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = iController.inflate(R.layout.blanktostview, null);
		toast.setView(layout);
		toast.show();

	}

	/**
	 * Builds Global.facebookString for the current mode from resource strings, team names or the
	 * frenzy score, and the market link, then opens the ShareOnFacebook screen.
	 */
	public void facebookOnClick(final View view) {
		
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("SharedFromGameScreen", "Facebook");
		FlurryAgent.onEvent("Share clicked");
		String androidMarketWithName=new StringBuilder(Global.resources.getString(R.string.google_play)).append(Global.androidMarketURL).toString();
		if (Global.GAMEMODE == 3) {
			Global.fbmsg1 = Global.resources.getString(R.string.fbmsg1);
			Global.fbmsg2 = Global.resources.getString(R.string.fbmsg2);
			Global.fbmsg3 = Global.resources.getString(R.string.fbmsg3);
			Global.fbmsg4 = Global.resources.getString(R.string.fbmsg4);
			Global.facebookString = new StringBuilder(Global.fbmsg1).append(
					" ").append(Global.selectedTeam).append(" ").append(
					Global.fbmsg2).append(" ").append(Global.opponentTeam)
					.append(". ").append(Global.fbmsg3).append("\n").append(
							Global.fbmsg4).append(" ")
					.append(androidMarketWithName).toString();
		} else if (Global.GAMEMODE == 4) {
			Global.fbmsg1 =Global.resources.getString(R.string.frenzy_fbmsg1);
			Global.fbmsg2 = Global.resources.getString(R.string.frenzy_fbmsg2);
			Global.facebookString = new StringBuilder(Global.fbmsg1).append(" ")
					.append(userTeamScore).append(" ").append(Global.fbmsg2)
					.append("\n").append(Global.fbmsg4).append(androidMarketWithName)
					.toString();

		}  else if (Global.GAMEMODE == 5) {


	     Global.fbmsg1 =Global.resources.getString(R.string.home_fbmsg1);              
         Global.facebookString = new StringBuilder(Global.fbmsg1).append("\n")
        		 .append(Global.fbmsg4).append(androidMarketWithName)
        		 .toString();

      }
		 Intent i = new Intent(mContext, ShareOnFacebook.class);
		startActivity(i);

	}

/**
 * Opens Global.marketURL in whatever app handles the view intent.
 */
public void rateItOnClick(final View view) {
	FlurryAgent.onEvent("Rate it from scorecard clicked");
	Uri market_uri = Uri.parse(Global.marketURL);
	Intent market_intent = new Intent(Intent.ACTION_VIEW, market_uri);
	startActivity(market_intent);
	
}
}
