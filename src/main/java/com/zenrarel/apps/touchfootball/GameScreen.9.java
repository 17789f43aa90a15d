package com.zenrarel.apps.touchfootball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenrarel.achivement.util.AchievementUtil;
import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;
import com.heyzap.sdk.HeyzapLib;

import java.util.HashMap;
import java.util.Map;

public class GameScreen extends TFGameSurfaceActivity {
	private Handler splashHandler;
	private int userTeamScore;
	private Toast toast;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	String[] MessageList = null;
	LayoutInflater inflater;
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
						// Returning false leaves the event unconsumed, so the click listener on
						// the same button still runs after the background swap.
						return false;
					}
				});
		
		
		((Button) findViewById(R.id.sound_btn))
		.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The pressed image depends on the current sound state, so the toggle shows
					// the correct icon while held.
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
             // Sound and music are flipped together. They stay in step only if they were equal
             // beforehand; otherwise they stay opposite.
             isSoundDisabled_ = !isSoundDisabled_;
             isMusicDisabled_ = !isMusicDisabled_;
				 editor.putBoolean("isSoundDisabled_", isSoundDisabled_);
				 editor.putBoolean("isMusicDisabled_", isMusicDisabled_);
				 // commit writes synchronously, so the new state is stored before the icon
				 // changes.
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
				// The Twitter text uses the short market URL, while Facebook sharing uses the full
				// one.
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

	private void showAlertDialog(String msg, View v) {
		 // The id is captured now because the dialog callback runs later, after this call has
		 // returned.
		 final int viewId = v.getId();
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        switch (which){
			        case DialogInterface.BUTTON_POSITIVE:
			        	switch (viewId) {
			                case R.id.restart_btn:
			            Global.isBackPressed = false;
			    		// A restart relaunches this activity with its own intent and then finishes
			    		// the current instance.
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
			             // The flag is set before finish so that it is already true by the time
			             // this screen closes.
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
	
	

	@Override
	protected void for_GameRESUME() {
		// The pause overlay is built only while paused; the superclass resume runs in every case.
		if (Global.isGamePaused) {
			// Restart resets this flag to false.
			Global.isBackPressed = true;
			
			if(!Global.isAdsRemoved){
				setupAd();
			}

			View mView = inflater.inflate(R.layout.gamepausescreen, null);
			// Screens wider than 540 pixels get the large background. For example, 720 uses the
			// big image and 480 uses the normal one.
			if (mainWidth > 540)
				gamelayoutExtras.setBackgroundResource(R.drawable.game_screen_big);
			else
				gamelayoutExtras.setBackgroundResource(R.drawable.game_screen);
			// Clearing first keeps repeated resumes from stacking pause overlays on top of each
			// other.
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
			// Listeners are attached only after the pause layout has been inflated, because that
			// layout holds these buttons.
			setupButtonListeners();
		}
		super.for_GameRESUME();
	}

	@SuppressWarnings("deprecation")
	private void ScoresDataTobePERSISTED() {
		// The game score is added to the stored running total rather than replacing it. For
		// example, a stored 120 plus a game of 35 is written back as 155. Modes other than 3 and 4
		// are never persisted.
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
		if (Global.GAMEMODE == 3) {
			AchievementUtil.submitScore(settings.getInt(
					"userScoreSTRATEGYMODE", 0), 0, true);
		} else if (Global.GAMEMODE == 4) {
			AchievementUtil.submitScore(settings.getInt("userScoreACTIONMODE",
					0), 1, true);
		}
		// The score is added only when the activity is finishing, so a pause that is not followed
		// by finishing adds nothing.
		if (isFinishing()) {
			ScoresDataTobePERSISTED();
		}

	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onResume() {
		super.onResume();
        // The message list is loaded only in mode 5; in other modes it keeps its earlier value,
        // which may be null.
        if(Global.GAMEMODE==5){
        	MessageList =   Global.resources.getStringArray(R.array.traning_messages);
        }

		ZenrarelUtil.trackGAPageViews("/HomeScreen");
		AdLibrary.getInstance().onResume();
		Message gccmsg=new Message(); 
		// Global.init runs before the delayed message with what 14 is sent, 10 ms later.
		Global.init(this);
		
		gccmsg.what=14;
		splashHandler.sendMessageDelayed(gccmsg, 10);
		
		// A toast with a blank layout is created and shown on every resume.
		toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		LayoutInflater iController = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = iController.inflate(R.layout.blanktostview, null);
		toast.setView(layout);
		toast.show();

	}

	public void facebookOnClick(final View view) {
		
		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("SharedFromGameScreen", "Facebook");
		FlurryAgent.onEvent("Share clicked");
		String androidMarketWithName=new StringBuilder(String.valueOf(Global.resources.getString(R.string.google_play))).append(Global.androidMarketURL).toString();
		if (Global.GAMEMODE == 3) {
			Global.fbmsg1 = Global.resources.getString(R.string.fbmsg1);
			Global.fbmsg2 = Global.resources.getString(R.string.fbmsg2);
			Global.fbmsg3 = Global.resources.getString(R.string.fbmsg3);
			Global.fbmsg4 = Global.resources.getString(R.string.fbmsg4);
			Global.facebookString = new StringBuilder(String.valueOf(Global.fbmsg1)).append(
					" ").append(Global.selectedTeam).append(" ").append(
					Global.fbmsg2).append(" ").append(Global.opponentTeam)
					.append(". ").append(Global.fbmsg3).append("\n").append(
							Global.fbmsg4).append(" ")
					.append(androidMarketWithName).toString();
		} else if (Global.GAMEMODE == 4) {
			Global.fbmsg1 =Global.resources.getString(R.string.frenzy_fbmsg1);
			Global.fbmsg2 = Global.resources.getString(R.string.frenzy_fbmsg2);
			// Modes 4 and 5 append Global.fbmsg4, which is assigned only in the mode 3 branch, so
			// they use whatever value it last held.
			Global.facebookString = new StringBuilder(String.valueOf(Global.fbmsg1)).append(" ")
					.append(userTeamScore).append(" ").append(Global.fbmsg2)
					.append("\n").append(Global.fbmsg4).append(androidMarketWithName)
					.toString();

		}  else if (Global.GAMEMODE == 5) {


	     Global.fbmsg1 =Global.resources.getString(R.string.home_fbmsg1);              
         Global.facebookString = new StringBuilder(String.valueOf(Global.fbmsg1)).append("\n")
        		 .append(Global.fbmsg4).append(androidMarketWithName)
        		 .toString();

      }
		 // For modes other than 3, 4 and 5, facebookString keeps its previous value when the share
		 // screen opens.
		 Intent i = new Intent(mContext, ShareOnFacebook.class);
		startActivity(i);

	}
	

public void rateItOnClick(final View view) {
	FlurryAgent.onEvent("Rate it from scorecard clicked");
	Uri market_uri = Uri.parse(Global.marketURL);
	Intent market_intent = new Intent(Intent.ACTION_VIEW, market_uri);
	startActivity(market_intent);
	
}

}
