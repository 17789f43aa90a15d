package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;

import java.util.Map;

public class InfoScreen extends Activity{

	private static final boolean ENABLE_FLURRY_EVENTS = true;
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	private String MoreAppsfly = "moreapps-pressed";
	Button moreapps,credits;
	private boolean toastShown;
	/**
	 * This field is static and is replaced with Global.moreAppsURLForAndroid near the end of
	 * onCreate, so that URL is the one a click opens.
	 */
	protected static String moreAppsURL = "market://search?q=sample-studio";


	public AudioPlayer audioPlayer;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	private Typeface font_centurygothic;
	@Override
	public boolean dispatchTrackballEvent(MotionEvent event){
		if (!toastShown) {
			Toast.makeText(this, "Trackball not supported", Toast.LENGTH_SHORT).show();
			toastShown = true;
		}
		return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.infoscreen);
		settings = this.getSharedPreferences(Global.PREFS_NAME, 0);
		editor = settings.edit();

		((TextView)findViewById(R.id.company_version)).setText("v"
				+ Global.versionCode);

		moreapps = (Button) findViewById(R.id.btn_moreapps);
		credits = (Button) findViewById(R.id.btn_credits);
		
		moreapps.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the event unconsumed, so the click listener still
					// fires after the normal image is restored.
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						moreapps.setBackgroundResource(R.drawable.btn_moreapps_press);
					} else if(event.getAction() == MotionEvent.ACTION_UP){
						moreapps.setBackgroundResource(R.drawable.btn_moreapps);
					}
				return false;
			}
		});
		
		moreapps.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				logFlurryEvent(MoreAppsfly);
				try {
					// Any failure to start a viewer for the URI, such as no app handling it, is
					// silently ignored.
					Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(moreAppsURL));
					startActivity(viewIntent);  
				} catch (Exception e) {
				}
			}
		});
		credits.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					credits.setBackgroundResource(R.drawable.credit_btn_pressed);
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
					credits.setBackgroundResource(R.drawable.credit_btn);
				}
				return false;
			}
		});
		credits.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					// The Intent is built with Global.mContextGeneric rather than this activity,
					// so that context must be set before the button is clicked.
					Intent creditScreen = new Intent(Global.mContextGeneric,CreditsScreen.class);
					InfoScreen.this.startActivity(creditScreen);
				} catch (Exception e) {
				}
			}
		});
		
		moreAppsURL = Global.moreAppsURLForAndroid;
		font_centurygothic = Typeface.createFromAsset(getAssets(),
				"fonts/Century_Gothic.ttf");
		((TextView)findViewById(R.id.copyright)).setTypeface(font_centurygothic);
		((TextView)findViewById(R.id.copyright)).setVisibility(View.VISIBLE);
		
		audioPlayer = new AudioPlayer();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private void logFlurryEvent(String strEventName_) {
		if(ENABLE_FLURRY_EVENTS) {
			// FlurryAgent receives null in place of a parameters map.
			Map<String, String> parameters = null;
			FlurryAgent.onEvent(strEventName_, parameters);
		}
	}

	private void playAudio(int resID){
		if(!isSoundDisabled_) {
			audioPlayer.playAudio(getBaseContext(), resID);
		}
	}
	private void playAudioLooping(int resID, boolean isPlaying_){
		if(!isMusicDisabled_) {
			audioPlayer.playAudioLooping(getBaseContext(), resID, isPlaying_);
		}
	}
	/**
	 * This ignores the music flag, so the looping track always stops.
	 */
	private void stopAudioLooping(int resID){
		audioPlayer.playAudioLooping(getBaseContext(), resID, false);
	}

	private boolean isSoundDisabled_, isMusicDisabled_, isVibrateDisabled_;

	protected void onStop() {
		FlurryAgent.onEndSession(this);  
		audioPlayer.releaseMediaPlayers();
		super.onStop();
	}
	public void onStart(){
		super.onStart();
		FlurryAgent.onStartSession(this, Global.FLURRY_ID);
	}
	/**
	 * The flags are re-read on each focus gain; music starts when enabled and is explicitly
	 * stopped when disabled.
	 */
	private void setDefaultSetting() {
		isSoundDisabled_ = settings.getBoolean("isSoundDisabled_", false);
		isMusicDisabled_  = settings.getBoolean("isMusicDisabled_", false);
		isVibrateDisabled_  = settings.getBoolean("isVibrateDisabled_", false);
		if(!isMusicDisabled_) {
			playAudioLooping(R.raw.bgsound, true);
		} else {
			stopAudioLooping(R.raw.bgsound);
		}
	}

	private LinearLayout adLayout;
	public void setupAd () {
		adLayout = (LinearLayout) findViewById(R.id.layout_ad);
		if(adLayout!=null){
			try{
				// Clearing first prevents duplicate banners across resumes; failures are printed
				// and the screen carries on without an ad.
				adLayout.removeAllViews();
				adLayout.addView(AdLibrary.getInstance().getBannerAds(this, false));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if(hasFocus) {
			setDefaultSetting();
		}
	}

	@Override
	protected void onResume() {
		ZenrarelUtil.trackGAPageViews("/InfoScreen");
		AdLibrary.getInstance().onResume();
		
		if(!Global.isAdsRemoved){
			setupAd();
		}
		
		super.onResume();
	}

	protected void onPause() {
		// The background loop stops on every pause, including when moving to the credits screen or
		// the store.
		stopAudioLooping(R.raw.bgsound);
		AdLibrary.getInstance().onPause();
		//Code for setting showInterstitialAds ON
		if(this.isFinishing()){
			Log.e("Football", "Setting showInterstitial to true");
			com.zenrarel.apps.touchfootball.Global.showInterstitialAds = true;
		}
		super.onPause();
	}

}
