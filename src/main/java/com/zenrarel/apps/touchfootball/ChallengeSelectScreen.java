/*
 * Runs the challenge picker. Tapping one of three tiles builds a pending Intent for
 * ChallengeGameScreen that carries a challenge number plus the team and game mode copied from the
 * launching intent; it also highlights that tile and shows its description. The Start button
 * launches that pending Intent, or shows a toast if no tile has been tapped yet. onResume rebuilds
 * the second tile's text from the stored computerTeamMaxScore, attaches a banner ad and may show
 * an interstitial. Gaining window focus reloads the sound preferences and starts or stops the
 * looping background track, and onPause stops it.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;

public class ChallengeSelectScreen extends Activity {
   /**
    * Pending launch request, written only by challengeClicked; startClicked treats null as
    * "nothing chosen yet".
    */
   private Intent intent;
   private Typeface font_agency;
   RelativeLayout relLayout, relLayout2, relLayout3;
   Context mContext;
   /**
    * Screen size in pixels, read once in onCreate; challengeClicked derives the description text
    * size from mainHeight.
    */
   int mainHeight, mainWidth;
   private boolean isUserTeamBlue;
   public AudioPlayer audioPlayer;
   /**
    * Copies of the sound preferences, reloaded by setDefaultSetting each time the window gains
    * focus; the audio helpers below check them.
    */
   private boolean isMusicDisabled_,isVibrateDisabled_,isSoundDisabled_;
   private LinearLayout adLayout;

   
   SharedPreferences settings;
   SharedPreferences.Editor editor;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The window feature must be requested before setContentView runs a few lines later, because
      // it cannot be changed once content is set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

      Display display = (((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
      mainHeight = display.getHeight();
      mainWidth = display.getWidth();
      ImageView splashImageView = new ImageView(this);
      this.setContentView(R.layout.challenge_select_screen);

      font_agency = Typeface.createFromAsset(this.getAssets(), "fonts/AGENCYR.TTF");
      ((TextView) this.findViewById(R.id.description_text)).setTypeface(font_agency);
      ((TextView) this.findViewById(R.id.description_text)).setTextSize(20.0f);
      
      this.relLayout = (RelativeLayout) findViewById(R.id.challenge1);
      this.relLayout2 = (RelativeLayout) findViewById(R.id.challenge2);
      this.relLayout3 = (RelativeLayout) findViewById(R.id.challenge3);
      // All tiles start unselected, so onResume leaves the description alone until the user taps
      // the second tile.
      relLayout.setSelected(false);
      relLayout2.setSelected(false);
      relLayout3.setSelected(false);

      mContext = this;
      // Mode 0 is Context.MODE_PRIVATE. setDefaultSetting and the berserk text both read from this
      // store.
      settings = getSharedPreferences(Global.PREFS_NAME, 0);
      editor = settings.edit();
      audioPlayer = new AudioPlayer();
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Context used for Flurry Agent session start
      FlurryAgent.onStartSession(this, Global.FLURRY_ID);
   }

   @Override
   protected void onStop() {
      super.onStop();
      // End session with FlurryAgent.
      FlurryAgent.onEndSession(this);
   }

   /**
    * Click handler for the three tiles, chosen by view id. Each case builds the same kind of
    * Intent with a different challenge number, swaps the tile backgrounds and sets the description
    * text. A view with any other id changes only the text size.
    */
   public void challengeClicked(View view) {
      ((TextView) this.findViewById(R.id.description_text)).setTextSize(mainHeight / 19);
      switch (view.getId()) {
         case R.id.challenge1:
            Global.isBackPressed = false;
            intent = new Intent(this, ChallengeGameScreen.class);
            intent.putExtra("challenge", 9);
            // This needs the launching intent to carry extras; getExtras() returns null otherwise,
            // and this line would throw.
            intent.putExtra("isUserTeamBlue", (this.getIntent().getExtras().getBoolean("isUserTeamBlue")));
            intent.putExtra("GameMode", getIntent().getExtras().getInt("GameMode"));
            // The tapped tile gets the selected background and the other two get the default one.
            // The setSelected calls below record the same choice, and onResume reads that state
            // back.
            relLayout.setBackgroundResource(R.drawable.default_challenge_sel);
            this.relLayout2.setBackgroundResource(R.drawable.default_challenge_btn);
            this.relLayout3.setBackgroundResource(R.drawable.default_challenge_btn);

            relLayout.setSelected(true);
            relLayout2.setSelected(false);
            relLayout3.setSelected(false);
            ((TextView) this.findViewById(R.id.description_text)).setText(R.string.starplayer_desc);
            break;
         case R.id.challenge2:
            Global.isBackPressed = false;
            intent = new Intent(this, ChallengeGameScreen.class);
            intent.putExtra("challenge", 11);
            intent.putExtra("isUserTeamBlue", (this.getIntent().getExtras().getBoolean("isUserTeamBlue")));
            intent.putExtra("GameMode", getIntent().getExtras().getInt("GameMode"));
            relLayout2.setBackgroundResource(R.drawable.default_challenge_sel);
            relLayout.setBackgroundResource(R.drawable.default_challenge_btn);
            this.relLayout3.setBackgroundResource(R.drawable.default_challenge_btn);
            
            relLayout.setSelected(false);
            relLayout2.setSelected(true);
            relLayout3.setSelected(false);
            String berserkDescription;
            // Single-digit scores get a leading zero. The default of 7 shows as "07", while 12
            // shows as "12".
            if (settings.getInt("computerTeamMaxScore", 7) < 10) {
               berserkDescription =  Global.resources.getString(R.string.berserk_desc) + "0" + settings.getInt("computerTeamMaxScore", 7) +" "+Global.resources.getString(R.string.opponent);
            } else {
               berserkDescription =  Global.resources.getString(R.string.berserk_desc) + settings.getInt("computerTeamMaxScore", 7)+" "+Global.resources.getString(R.string.opponent);
            }
            ((TextView) this.findViewById(R.id.description_text)).setText(berserkDescription);
            break;
         case R.id.challenge3:
            Global.isBackPressed = false;
            intent = new Intent(this, ChallengeGameScreen.class);
            intent.putExtra("challenge", 12);
            intent.putExtra("isUserTeamBlue", (this.getIntent().getExtras().getBoolean("isUserTeamBlue")));
            intent.putExtra("GameMode", getIntent().getExtras().getInt("GameMode"));
            relLayout3.setBackgroundResource(R.drawable.default_challenge_sel);
            relLayout2.setBackgroundResource(R.drawable.default_challenge_btn);
            this.relLayout.setBackgroundResource(R.drawable.default_challenge_btn);

            relLayout.setSelected(false);
            relLayout2.setSelected(false);
            relLayout3.setSelected(true);
            ((TextView) this.findViewById(R.id.description_text)).setText(R.string.defense_blitz_desc);
            break;
      }
   }

   /**
    * Activity onClick handler for the Start Game button. Launches the
    * selected challenge, or asks the user to pick one first.
    */

   public void startClicked(View view) {
      Global.isBackPressed = false;
      // intent stays null until a tile has been tapped, so the user is prompted to choose one
      // instead of launching.
      if (this.intent == null) {
         Toast toast = Toast.makeText(mContext, Global.resources.getString(R.string.select_challenge), Toast.LENGTH_SHORT);
         toast.show();
      } else {
         startActivity(intent);
      }

   }

   @Override
   protected void onResume() {
	   ZenrarelUtil.trackGAPageViews("/ChallengeSelectScreen");
		AdLibrary.getInstance().onResume();
	   // finish() only schedules the close, so the rest of this method still runs afterwards.
	   if(Global.homeButtonClicked)
		   finish();

	   // This runs before Global.resources is read in the text rebuild below.
	   Global.init(this);

      // Only the second tile's text depends on stored data, so only that tile is rebuilt on return
      // to show the current computerTeamMaxScore.
      if (this.relLayout2.isSelected()) {
         String berserkDescription;
         if (settings.getInt("computerTeamMaxScore", 7) < 10) {
            berserkDescription =  Global.resources.getString(R.string.berserk_desc) + "0" + settings.getInt("computerTeamMaxScore", 7) +" "+Global.resources.getString(R.string.opponent);
         } else {
            berserkDescription =  Global.resources.getString(R.string.berserk_desc) + settings.getInt("computerTeamMaxScore", 7)+" "+Global.resources.getString(R.string.opponent);
         }
         ((TextView) this.findViewById(R.id.description_text)).setText(berserkDescription);
      }
      if (!Global.isAdsRemoved) {
			setupAd();
		}
		Log.e("Football","Global.showInterstitialAds: "+Global.showInterstitialAds);
		// The flag is cleared after the attempt even if the call threw, so each request for an
		// interstitial gets one try.
		if(!Global.isAdsRemoved&&Global.showInterstitialAds){
			try {
				Log.e("Football","Showing Interstitial ads!!!!!!");
				AdLibrary.getInstance().getInterstitialAds(Global.mContextGeneric, AdLibrary.SCREEN_TRANSITION_INTERSTITIAL,Global.ScreenNames.CHALLENGE_SELECT_SCREEN.name());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Global.showInterstitialAds=false;
		}
      super.onResume();
   }

   @Override
   protected void onPause() {
      // Music stops whenever the screen pauses, and setDefaultSetting restarts it when focus comes
      // back.
      stopAudioLooping(R.raw.bgsound);
      AdLibrary.getInstance().onPause();
      super.onPause();
   }
   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);

      // Focus loss is ignored here because onPause already handles stopping the music.
      if (hasFocus) {
      	setDefaultSetting();
      }
   }
   /**
    * This reloads all three flags before choosing whether to play or stop, so a change made on
    * another screen takes effect here.
    */
   private void setDefaultSetting() {
	   isSoundDisabled_ = settings.getBoolean("isSoundDisabled_", false);
	   isMusicDisabled_ = settings.getBoolean("isMusicDisabled_", false);
	   isVibrateDisabled_ = settings.getBoolean("isVibrateDisabled_", false);
		if (!isMusicDisabled_) {
			playAudioLooping(R.raw.bgsound, true);
		} else {
			stopAudioLooping(R.raw.bgsound);
		}
   }
   	/**
   	 * A one-shot sound plays only while sound effects are enabled.
   	 */
   	private void playAudio(int sound) {
   		if (!isSoundDisabled_) {
   			audioPlayer.playAudio(getBaseContext(), sound);
   		}
   	}
   	/**
   	 * Stopping ignores isMusicDisabled_, so music that was already playing still stops after the
   	 * user disables it.
   	 */
   	private void stopAudioLooping(int sound) {
   		audioPlayer.playAudioLooping(getBaseContext(), sound, false);
   	}
   	private void playAudioLooping(int sound, boolean play) {
   		if (!isMusicDisabled_) {
   			audioPlayer.playAudioLooping(getBaseContext(), sound, play);
   		}
   	}
   	/**
   	 * Clearing the container before adding a banner keeps repeated onResume calls from stacking
   	 * banners. A missing container is skipped, and any failure is printed and ignored.
   	 */
   	public void setupAd() {
			adLayout = (LinearLayout) this.findViewById(R.id.layout_ad);

			if (adLayout != null) {
				try {
					adLayout.removeAllViews();
					adLayout.addView(AdLibrary.getInstance().getBannerAds(this, false));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
}
