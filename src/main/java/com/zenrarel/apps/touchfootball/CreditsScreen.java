/*
 * Shows the credits as a full-screen list, with section headings drawn in bold by an inner
 * adapter. The first trackball event shows a "not supported" toast, and every trackball event is
 * consumed. Like the challenge screen, it reloads the sound preferences whenever the window gains
 * focus and starts or stops the looping background track to match. onPause stops the track, and
 * onResume attaches a banner ad unless ads are removed.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;

public class CreditsScreen extends Activity {

   /* Credit entries shown in the list; section headings are styled by the adapter */
   String[] credits = { "EXECUTIVE PRODUCER", "Jordan Blake", "\n", "STUDIO MANAGER", "Casey Ward", "\n", "PRODUCERS",
         "Riley Quinn", "Morgan Hale", "\n", "DEVELOPERS", "Taylor Reed", "Jamie Cross", "\n", "DESIGN",
         "Drew Ellis", "Sam Porter", "\n", "QA", "Avery Lane", "Parker Stone", "\n", "WEB DEVELOPER", "Logan Fields",
         "\n", "SOUND", "Drew Ellis", "\n", "\n" };

   ListView creditsList;

   public AudioPlayer audioPlayer;
   private boolean isMusicDisabled_,isVibrateDisabled_,isSoundDisabled_;
   SharedPreferences.Editor editor;
   SharedPreferences settings;
   private LinearLayout adLayout;
   /*
    * Trackball call back used to improve User Experience. Since trackball is
    * not supported in this game, we display a proper Toast message to the User
    * in case they attempt to use the trackball.
    */
   private boolean toastShown;

   @Override
   public boolean dispatchTrackballEvent(MotionEvent ev) {
      // The method returns true for every event, so trackball input never reaches the views.
      if (!toastShown) {
         Toast.makeText(this, "Trackball not supported", Toast.LENGTH_SHORT).show();
         toastShown = true;
      }
      return true;
   }

   /*
    * Activity call-back method, invoked when the screen is created. This
    * override of the call back initializes the credits screen with the
    * layout specified by the R.layout.creditsscreen XML view description and
    * fills the credits list.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.setContentView(R.layout.creditsscreen);

      creditsList = (ListView) this.findViewById(R.id.credits_list);
      // The adapter reads rows from this same credits array by index.
      creditsList.setAdapter(new CreditsAdapter(this, credits));

      settings = getSharedPreferences(Global.PREFS_NAME, 0);
   	  editor = settings.edit();
      audioPlayer = new AudioPlayer();
   }

   @Override
   protected void onStart() {
      super.onStart();

   }

   @Override
   protected void onStop() {
      super.onStop();

   }
   @Override
   protected void onResume() {
	   ZenrarelUtil.trackGAPageViews("/CreditsScreen");
	   AdLibrary.getInstance().onResume();
	   if (!Global.isAdsRemoved) {
			setupAd();
		}
	   super.onResume();
   }
   @Override
   protected void onPause() {
      // Music stops on pause, and setDefaultSetting restarts it when focus returns.
      stopAudioLooping(R.raw.bgsound);
      AdLibrary.getInstance().onPause();
      super.onPause();
   }
   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      
      if (hasFocus) {
      	setDefaultSetting();
      }
   }
   private void playAudioLooping(int sound, boolean play) {
	   if (!isMusicDisabled_) {
	      audioPlayer.playAudioLooping(getBaseContext(), sound, play);
	   }
   }
	private void stopAudioLooping(int sound) {
		audioPlayer.playAudioLooping(getBaseContext(), sound, false);
	}
	/**
	 * This reloads the three flags from preferences and then plays or stops the track to match the
	 * music flag.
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

   /* Adapterclass to handle credit names listview */
   class CreditsAdapter extends ArrayAdapter<String> {
      /**
       * This context is used in getView to obtain the layout inflater.
       */
      Context context;

      public CreditsAdapter(Context context, String[] objects) {
         super(context, R.layout.creditsrow, objects);
         this.context = context;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // A fresh row is inflated on every call, so bold styling set on a heading row never
         // carries over to a name row.
         LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View rowView = inflater.inflate(R.layout.creditsrow, parent, false);
         TextView descT = (TextView) rowView.findViewById(R.id.credit_entry);
         // These eight indices are exactly the heading entries in credits. For example, 0 is
         // EXECUTIVE PRODUCER, 10 is DEVELOPERS and 25 is SOUND.
         if (position == 0 || position == 3 || position == 6 || position == 10 || position == 14 || position == 18
               || position == 22 || position == 25) {
            descT.setTypeface(null, Typeface.BOLD);
            descT.setTextSize(16);
            descT.setTextColor(Color.WHITE);
         }
         // The text comes from the outer credits array at this position.
         descT.setText(credits[position]);

         return rowView;
      }

   }
   public void setupAd() {
		adLayout = (LinearLayout) this.findViewById(R.id.layout_ad);
		if (adLayout != null) {
			try {
				adLayout.removeAllViews();
				adLayout.addView(AdLibrary.getInstance().getBannerAds(this, false));
			}catch(IllegalStateException e){
				Log.e("Football", "ERROR: View hasn't been removed from the parent!");
				e.printStackTrace();
			}
			 catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
