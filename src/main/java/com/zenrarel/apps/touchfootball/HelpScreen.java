/*
 * Full-screen help viewer that pages by swipe. onCreate inflates one page per help_image entry
 * into a horizontal strip and fills each page with an image and three text lines. A touch listener
 * turns left and right swipes into one-page scrolls and updates an "n-max" page counter.
 * Background music follows the stored preferences whenever the window gains focus and stops on
 * pause. A Flurry session runs from onStart to onStop, and a banner ad is attached on resume
 * unless ads are removed.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class HelpScreen extends Activity{

	Typeface font_sport, font_agency;
	SharedPreferences settings;
	private boolean toastShown;
	SharedPreferences.Editor editor;
	int windowWidth, windowNumber = 1;
	int MaxWindows;
	Point prevPoint,newPoint;
	HorizontalScrollView scrollview;
	int [] help_image_carrier = {R.drawable.modes,R.drawable.training,R.drawable.strategy,R.drawable.practice_image02,R.drawable.challenge_mode_help
			,R.drawable.practice_image01,R.drawable.practice_image02,R.drawable.practice_image03,R.drawable.crunching_tacklepb,R.drawable.touched_downny
			,R.drawable.game_info};
	int [] help_image = {R.drawable.modes,R.drawable.training,R.drawable.strategy,R.drawable.practice_image02,R.drawable.challenge_mode_help
			,R.drawable.practice_image01,R.drawable.practice_image02,R.drawable.practice_image03,R.drawable.crunching_tacklepb,R.drawable.touched_downny
			,R.drawable.game_info,R.drawable.achievement};
	/**
	 * These initialisers run when the activity object is constructed, before onCreate calls
	 * Global.init, so Global.resources must already be set. Each array needs at least as many
	 * entries as help_image (12), or the page loop in onCreate indexes past its end.
	 */
	String [] help_text1 = Global.resources.getStringArray(R.array.help_text_list_one);
	String [] help_text2 = Global.resources.getStringArray(R.array.help_text_list_two);
	String [] help_text3 = Global.resources.getStringArray(R.array.help_text_list_three);
	TextView pageNumber;
	ArrayList<View> viewList = new ArrayList<View>();// Not Using
	LinearLayout parentLayout;
	Context mContext;

	/**
	 * Consumes every trackball event so none reaches the views; the toast is shown once per
	 * activity instance.
	 */
	public boolean dispatchTrackballEvent(MotionEvent event){
		if (!toastShown) {
			Toast.makeText(this, "Trackball not supported", Toast.LENGTH_SHORT).show();
			toastShown = true;
		}
		return true;
	}

	public int mainHeight, mainWidth;
	public AudioPlayer audioPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Global.init(this);
		setContentView(R.layout.helpscreen);
		scrollview = (HorizontalScrollView) this.findViewById(R.id.scrollView);
		pageNumber = (TextView) this.findViewById(R.id.txt_pagenumber);

		settings = this.getSharedPreferences(Global.PREFS_NAME, 0);
		editor = settings.edit();

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mainHeight = display.getHeight();
		mainWidth = display.getWidth(); 

		font_sport = Typeface.createFromAsset(getAssets(),"fonts/sport.ttf");
		font_agency = Typeface.createFromAsset(getAssets(),"fonts/AGENCYR.TTF");
		MaxWindows = help_image.length;
		pageNumber.setTypeface(font_sport);
		pageNumber.setText(windowNumber+"-"+MaxWindows);
		// This matches the page width set in the loop below, so one smoothScrollBy moves exactly
		// one page; a 900 px display gives 800.
		windowWidth = mainWidth - mainWidth/9;

		prevPoint = new Point();
		newPoint = new Point();
		// Returning true consumes all touches, so the scroll view never scrolls by itself and
		// paging happens only here. The horizontal distance from down to up must exceed 20 px, and
		// a rightward drag moves back a page.
		scrollview.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					prevPoint.set((int)event.getX(),(int)event.getY());
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					newPoint.set((int)event.getX(),(int)event.getY());
					if(newPoint.x > prevPoint.x){
						//Going back...
						if(Math.abs(newPoint.x - prevPoint.x) > 20)
							decreaseWindowNumber();
					} else {
						//Going forward
						if(Math.abs(newPoint.x - prevPoint.x) > 20)
							increaseWindowNumber();
					}
				}
				return true;
			}
		});

		parentLayout = (LinearLayout)findViewById(R.id.parentpracticeview);
		mContext = this;
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Removes whatever the layout file placed here, so the strip holds only the inflated pages
		// in help_image order.
		parentLayout.removeAllViews();
		for(int i = 0; i <= help_image.length-1; i++){
			View child = mInflater.inflate(R.layout.practice_singleview, null);
			// Each page is mainWidth minus a ninth wide, the same as windowWidth, which keeps
			// swipe scrolling aligned to page edges.
			child.setLayoutParams(new ViewGroup.LayoutParams(mainWidth - mainWidth/9, mainHeight - 3*mainHeight/10));
			parentLayout.addView(child);
			((ImageView)child.findViewById(R.id.help_image)).setBackgroundResource(help_image[i]);
			((TextView) child.findViewById(R.id.help_text1)).setTypeface(font_sport);
			((TextView) child.findViewById(R.id.help_text2)).setTypeface(font_agency);
			((TextView) child.findViewById(R.id.help_text3)).setTypeface(font_sport);
			((TextView) child.findViewById(R.id.help_text2)).setTextSize(16);
			((TextView) child.findViewById(R.id.help_text1)).setText(help_text1[i]);
			((TextView) child.findViewById(R.id.help_text2)).setText(help_text2[i]);
			((TextView) child.findViewById(R.id.help_text3)).setText(help_text3[i]);
		}

		audioPlayer = new AudioPlayer();
	}

	void increaseWindowNumber(){
		// The guard stops at the last page so the counter and scroll position stay in step;
		// decreaseWindowNumber stops at page 1 the same way.
		if(windowNumber != MaxWindows){
			windowNumber++;
			pageNumber.setText(windowNumber+"-"+MaxWindows);
			scrollview.smoothScrollBy(windowWidth, 0);
		}
	}
	void decreaseWindowNumber(){
		if(windowNumber != 1){
			windowNumber--;
			pageNumber.setText(windowNumber+"-"+MaxWindows);
			scrollview.smoothScrollBy(-windowWidth, 0);
		}
	}

	
	private void playAudio(int resID){
		// The flags are filled by setDefaultSetting on focus; until then they hold false, so sound
		// plays.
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
	 * Unlike playAudioLooping, this ignores the music flag, so the loop is always stopped.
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
	 * The flags are re-read on every focus gain, so preference changes take effect when the user
	 * returns. Music starts when enabled and is stopped otherwise.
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
				// Clearing first keeps repeated resumes from stacking banners; any failure while
				// adding one is only printed.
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
	
	View adBannerView;
	@Override
	protected void onResume() {
		ZenrarelUtil.trackGAPageViews("/HelpScreen");
		AdLibrary.getInstance().onResume();
		
		if(!Global.isAdsRemoved){
			setupAd();
		}
		
		super.onResume();
	}
	
	
	protected void onPause() {
		// Music stops on every pause, while the players themselves are released later in onStop.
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
