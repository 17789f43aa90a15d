/*
 * Runs a three-panel pre-game picker: tap a team on parent1, tap a mode on parent2, read that
 * mode's description on parent3, then press start to open GameScreen with the chosen team and
 * mode. Each tap flips the tapped image with Flip3dAnimation, disables the buttons on its panel
 * and posts a numbered message to splashHandler 500 ms later. The handler then slides panels with
 * TranslateAnimation or launches the next activity. currentScreen records which panel is showing,
 * and onBackPressed and onResume read it to step back or rebuild the mode panel. Sound and music
 * preferences are reloaded from SharedPreferences each time the window gains focus.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarel.common.ZenrarelUtil;
import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class GameIntermediateScreen extends Activity {
	
	View adBannerView;
	
	public AudioPlayer audioPlayer;
	int dialogIcon; 
	/**
	 * Screen size read once in onCreate; mainHeight is the distance each panel slides off or onto
	 * the screen.
	 */
	public int mainWidth, mainHeight;
	
	private ImageView blueTeam1,blueTeam2,yellowTeam1,yellowTeam2,strategyMode1,strategyMode2,actionMode1,actionMode2,challengeMode1,challengeMode2,trainingMode1,trainingMode2,startButton1,startButton2;
	/**
	 * Set only by beforeGameStart to 3 (strategy), 4 (action) or 5 (training); read by
	 * showModeDescriptionScreen and passed on to GameScreen.
	 */
	private int GameMode;
	private LinearLayout parent1,parent2,parent3,adLayout;
	boolean isUserTeamBlue;
	 /**
	  * Which panel is up; drives onBackPressed and decides in onResume whether the mode panel is
	  * rebuilt.
	  */
	 private Global.SelectionScreen currentScreen;
	
	Context mContext;
	/**
	 * Flip-state flags. Each pair of images is a front (…1) and a back (…2). The blue team,
	 * strategy buttons share isFirstImage; yellow, action, challenge and start share
	 * isFirstImage2. showModeSelectionScreen resets all three to true.
	 */
	private boolean isFirstImage = true,isFirstImage2 = true,isFirstImage3 = true;
	Typeface font_sportStyle,font_sport;
	private Typeface font_agency;
	/**
	 * Most recent flip built by applyRotation and by applyRotation2 respectively.
	 */
	private Flip3dAnimation rotation,rotation1;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	private boolean isSoundDisabled_,isMusicDisabled_,isVibrateDisabled_;
	 
	 /**
	  * Per-instance flag, so the trackball toast appears at most once until the activity is
	  * recreated.
	  */
	 private boolean toastShown ;
	
	 /**
	  * Filled in onResume from string resources: index 0 strategy, 1 action, 2 training.
	  */
	 String[] modesDescription = new String[3];

	/**
	 * Returning true consumes every trackball event, so none reaches the views.
	 */
	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		if (! toastShown) {
			Toast.makeText(this, "Trackball not supported", Toast.LENGTH_SHORT).show();
			toastShown = true;
		}
		
		return true;
	}
	public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Display display   = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        mainHeight=display.getHeight();
        mainWidth=display.getWidth();
        setContentView(R.layout.gameintermediatescreen); 
        // The activity always starts on the team panel; onResume may move it to the mode panel
        // later.
        currentScreen = Global.SelectionScreen.teamSelection;
        parent1 = (LinearLayout)findViewById(R.id.parent1);
        parent2 = (LinearLayout)findViewById(R.id.parent2);
        parent3 = (LinearLayout)findViewById(R.id.parent3);
        mContext = this;
        font_sportStyle = Typeface.createFromAsset(getAssets(), "fonts/sport_style.ttf"); 
 	    font_sport = Typeface.createFromAsset(getAssets(), "fonts/sport.ttf");
 	    font_agency = Typeface.createFromAsset(getAssets(), "fonts/AGENCYR.TTF");
 	   strategyMode1 = (ImageView)findViewById(R.id.strategyMode1);
 	  strategyMode2 = (ImageView)findViewById(R.id.strategyMode2);
 	  // Each …2 view is the back face of a card and stays hidden until a flip reveals it.
 	  strategyMode2.setVisibility(View.GONE);
 	   actionMode1 = (ImageView)findViewById(R.id.actionMode1);
 	   actionMode2 = (ImageView)findViewById(R.id.actionMode2);
 	   actionMode2.setVisibility(View.GONE);
 	   challengeMode1 = (ImageView)findViewById(R.id.challengeMode1);
 	   challengeMode2 = (ImageView)findViewById(R.id.challengeMode2);
 	   challengeMode2.setVisibility(View.GONE);
 	   trainingMode1 = (ImageView)findViewById(R.id.trainingMode1);
 	   trainingMode2 = (ImageView)findViewById(R.id.trainingMode2);
 	   trainingMode2.setVisibility(View.GONE);
 	   startButton1   = (ImageView)findViewById(R.id.startButton1);
 	   startButton2   = (ImageView)findViewById(R.id.startButton2);
 	   startButton2.setVisibility(View.GONE);
 	   // Mode and start buttons stay disabled until their panels are shown, so only the two team
 	   // buttons respond at first.
 	   strategyMode1.setEnabled(false);
 	   actionMode1.setEnabled(false);
 	   challengeMode1.setEnabled(false);
 	   trainingMode1.setEnabled(false);
 	   startButton1.setEnabled(false);
 	   blueTeam1      = (ImageView)findViewById(R.id.blueTeam1); 
 	   blueTeam2      = (ImageView)findViewById(R.id.blueTeam2);
 	   blueTeam2.setVisibility(View.GONE);
 	   yellowTeam1      = (ImageView)findViewById(R.id.yellowTeam1);
 	   yellowTeam2      = (ImageView)findViewById(R.id.yellowTeam2);
 	   yellowTeam2.setVisibility(View.GONE);
 	   blueTeam1.setEnabled(true);
 	   yellowTeam1.setEnabled(true);
 	// Mode 0 is Context.MODE_PRIVATE; editor is used later by Start_Game.
 	settings = getSharedPreferences(Global.PREFS_NAME, 0);
	 editor = settings.edit();
 	   blueTeam1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				blueTeam1.setSoundEffectsEnabled(false);
				playAudio(R.raw.button_pressed);
				// Disabling both team buttons stops a second tap from queuing another message
				// during the 500 ms delay.
				disableButtons();
				Message msg = new Message();
		    	msg.what = 0;
		    	// What 0 makes the handler call showModeSelectionScreen(true); the slide starts
		    	// after the 100 ms flip has ended.
		    	splashHandler.sendMessageDelayed(msg, 500);
		    	HashMap<String, String> modeParam = new HashMap<String, String>();
		  		modeParam.put("Team", "Blue team selected");
		  		FlurryAgent.onEvent("Team Selected",modeParam);
				// The flag picks the direction: 0→90 degrees from the front, 0→-90 from the back,
				// and it is flipped after each tap.
				if(isFirstImage)
		  			{applyRotation(0, 90, blueTeam1, blueTeam2);
		  		isFirstImage = isFirstImage?false:true;}
		  		else
		  		{
		  		 applyRotation(0, -90, blueTeam1, blueTeam2);
		    		isFirstImage = isFirstImage?false:true;}
				
			}
		}); 

 	   yellowTeam1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yellowTeam1.setSoundEffectsEnabled(false);
				playAudio(R.raw.button_pressed);
				disableButtons();
				Message msg = new Message();
		    	// What 1 selects yellow; yellow cards use applyRotation2 and the flag
		    	// isFirstImage2.
		    	msg.what = 1;
		    	splashHandler.sendMessageDelayed(msg, 500);
		    	HashMap<String, String> modeParam = new HashMap<String, String>();
		  		modeParam.put("Team", "Yellow team selected");
		  		FlurryAgent.onEvent("Team Selected",modeParam);
				if(isFirstImage2)
		  			{applyRotation2(0, 90, yellowTeam1, yellowTeam2);
		  		isFirstImage2 = isFirstImage2?false:true;}
		  		else
		  		{
		  		 applyRotation2(0, -90, yellowTeam1, yellowTeam2);
		    		isFirstImage2 = isFirstImage2?false:true;}
				
			}
		}); 
 	   strategyMode1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				strategyMode1.setSoundEffectsEnabled(false);
				playAudio(R.raw.button_pressed);
				// Disables all four mode buttons so only one mode message can be queued.
				disableButtonsnew();
				Message msg = new Message();
		    	// What 3 leads to beforeGameStart(…, 3); action sends 4 and training 5, each
		    	// mapping to the same GameMode value.
		    	msg.what = 3;
		    	splashHandler.sendMessageDelayed(msg, 500);
		    	FlurryAgent.onEvent("Strategy Mode Selected");
				if(isFirstImage)
		  			{applyRotation(0, 90, strategyMode1, strategyMode2);
		  		isFirstImage = isFirstImage?false:true;}
		  		else
		  		{
		  		 applyRotation(0, -90, strategyMode1, strategyMode2);
		    		isFirstImage = isFirstImage?false:true;}
				
			}
		});
 	   actionMode1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionMode1.setSoundEffectsEnabled(false);
				playAudio(R.raw.button_pressed);
				disableButtonsnew();
				Message msg = new Message();
		    	msg.what = 4;
		    	splashHandler.sendMessageDelayed(msg, 500);
		    	FlurryAgent.onEvent("Frenzy Mode Selected");
				if(isFirstImage2)
		  			{applyRotation2(0, 90, actionMode1, actionMode2);
		  		isFirstImage2 = isFirstImage2?false:true;}
		  		else
		  		{
		  		 applyRotation2(0, -90, actionMode1, actionMode2);
		    		isFirstImage2 = isFirstImage2?false:true;}
				
			}
		}); 
 	   challengeMode1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				challengeMode1.setSoundEffectsEnabled(false);
				playAudio(R.raw.button_pressed);
				disableButtonsnew();
				Message msg = new Message();
		    	// Challenge mode sends 8, which opens ChallengeSelectScreen straight away and
		    	// skips the description panel.
		    	msg.what = 8;
		    	splashHandler.sendMessageDelayed(msg, 500);
		    	FlurryAgent.onEvent("Challenge Mode Selected");
				if(isFirstImage2)
		  			{applyRotation2(0, 90, challengeMode1, challengeMode2);
		  		isFirstImage2 = isFirstImage2?false:true;}
		  		else
		  		{
		  		 applyRotation2(0, -90, challengeMode1, challengeMode2);
		    		isFirstImage2 = isFirstImage2?false:true;}
				
			}
		});
 	   trainingMode1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				trainingMode1.setSoundEffectsEnabled(false);
				playAudio(R.raw.button_pressed);
				disableButtonsnew();
				Message msg = new Message();
		    	msg.what = 5;
		    	splashHandler.sendMessageDelayed(msg, 500);
		    	FlurryAgent.onEvent("Training Mode Selected");
				// Here the angle follows isFirstImage3, while applyRotation2 picks the image to
				// animate from isFirstImage2.
				if(isFirstImage3)
		  			{applyRotation2(0, 90, trainingMode1, trainingMode2);
		  		isFirstImage3 = isFirstImage3?false:true;}
		  		else
		  		{
		  		 applyRotation2(0, -90, trainingMode1, trainingMode2);
		    		isFirstImage3 = isFirstImage3?false:true;}
				
			}
		}); 
 	   startButton1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				startButton1.setSoundEffectsEnabled(false);
				playAudio(R.raw.button_pressed);
				startButton1.setEnabled(false);
				// Forcing the shared flag true makes this tap always animate startButton1 from 0
				// to 90, whatever mode taps left in isFirstImage2.
				isFirstImage2 = true;
				Message msg = new Message();
		    	msg.what = 7;
		    	splashHandler.sendMessageDelayed(msg, 500);
				if(isFirstImage2)
		  			{applyRotation2(0, 90, startButton1, startButton2);
		  		isFirstImage2 = isFirstImage2?false:true;}
		  		else
		  		{
		  		 applyRotation2(0, -90, startButton1, startButton2);
		    		isFirstImage2 = isFirstImage2?false:true;} 
				
			}
		});
 	   
 	  // Created after the listeners are set; they only run after onCreate returns, so audioPlayer
 	  // is ready by then.
 	  audioPlayer = new AudioPlayer();
	}
	
	
	/**
	 * Turns every flipped card back to its front and resets the flip flags, so the cards of a panel
	 * shown again can be tapped. Both cards' kept end angles (fill after) are cleared with it.
	 */
	private void showCardFronts(){
		// Pairs are {front, back}; clearing the animation drops a rotation kept by
		// setFillAfter(true) so the front is drawn flat again.
		ImageView[][] cards = {{blueTeam1,blueTeam2},{yellowTeam1,yellowTeam2},{strategyMode1,strategyMode2},{actionMode1,actionMode2},{challengeMode1,challengeMode2},{trainingMode1,trainingMode2},{startButton1,startButton2}};
		for (ImageView[] card : cards) {
			card[0].clearAnimation();
			card[1].clearAnimation();
			card[0].setVisibility(View.VISIBLE);
			card[1].setVisibility(View.GONE);
		}
		isFirstImage = true;
		isFirstImage2 = true;
		isFirstImage3 = true;
	}

	/**
	 * Only the team buttons; re-enabled by onBackPressed when returning to the team panel.
	 */
	private void disableButtons(){
		blueTeam1.setEnabled(false);	
 	   yellowTeam1.setEnabled(false);
	}
	
	/**
	 * Leaves only the start button tappable and fills the description panel for the mode stored in
	 * GameMode.
	 */
	private void showModeDescriptionScreen(){
		blueTeam1.setEnabled(false);
 	   yellowTeam1.setEnabled(false);
 	   strategyMode1.setEnabled(false);
	   actionMode1.setEnabled(false);
	   challengeMode1.setEnabled(false);
	   trainingMode1.setEnabled(false);
	   startButton1.setEnabled(true);
	   ImageView modesTitle = (ImageView)findViewById(R.id.modestitle);
	   TextView modesdescription = ((TextView)findViewById(R.id.modesdescription));
	   modesdescription.setTypeface(font_agency);
	    modesdescription.setTextSize(16.0f);
	   // GameMode 3, 4, 5 map to modesDescription indices 0, 1, 2; any other value leaves the
	   // title and text unchanged.
	   if (GameMode == 3) {
		   modesTitle.setImageResource(R.drawable.strategy_display);
		   modesdescription.setText(modesDescription[0]);
	 
	   } else if (GameMode == 4) {
		   modesTitle.setImageResource(R.drawable.touchdown_frenzy_display);
		   modesdescription.setText(modesDescription[1]);
		   
	   } else if (GameMode == 5) {
		   modesTitle.setImageResource(R.drawable.training_display);
		   modesdescription.setText(modesDescription[2]);
		   
	   }
	   currentScreen = Global.SelectionScreen.modeDescription;
	    
	}
	
	
	/**
	 * Mode buttons only; showModeSelectionScreen, onBackPressed and
	 * showModeSelectionScreenOnResume re-enable them.
	 */
	private void disableButtonsnew(){
		strategyMode1.setEnabled(false);
	   actionMode1.setEnabled(false);
	   challengeMode1.setEnabled(false);
	   trainingMode1.setEnabled(false);
	   
	}
	
	/**
	 * Stores the choice, slides the mode panel up and out while the description panel slides in
	 * from below, then finishes the switch via message 6.
	 */
	private void beforeGameStart(boolean isUserTeamBlue,int GameMode){
		this.GameMode = GameMode;
		this.isUserTeamBlue = isUserTeamBlue;
		// With ABSOLUTE offsets and mainHeight 800, the panel moves from y 0 to y -800 over 500
		// ms.
		Animation slideOut = new TranslateAnimation(
	            Animation.ABSOLUTE,
	            0,
	             Animation.ABSOLUTE,
	             0, 
	              Animation.ABSOLUTE,
	              0,
	              Animation.ABSOLUTE,
	              -mainHeight
	              );
	            slideOut.setDuration(500);
	          
	  		parent2.startAnimation(slideOut);
			// parent3 must be visible before its animation starts, or nothing would be drawn
			// sliding in.
			parent3.setVisibility(View.VISIBLE); 
	  		Animation slideIn = new TranslateAnimation(
		            Animation.ABSOLUTE,
		            0,
		             Animation.ABSOLUTE,
		             0, 
		              Animation.ABSOLUTE,
		              mainHeight,
		              Animation.ABSOLUTE,
		              0
		              );
		            slideIn.setDuration(500);
		            parent3.startAnimation(slideIn);
		  // Fires when both 500 ms slides end; case 6 hides parent1 and parent2 and shows the
		  // description.
		  Message msg = new Message();
		    msg.what = 6;
		    splashHandler.sendMessageDelayed(msg, 500);
			
				
	}
	/**
	 * Launches GameScreen with the team and mode extras; this activity is not finished, so back
	 * returns here.
	 */
	private void Start_Game(boolean isUserTeamBlue,int GameMode){
		    // commit() writes synchronously, so the flag is on disk before GameScreen starts.
		    editor.putBoolean("firstTimeResume", true);
		    editor.commit();
		    Global.isBackPressed = false;
			Intent intent = new Intent(this, GameScreen.class);
			intent.putExtra("isUserTeamBlue", isUserTeamBlue);
			intent.putExtra("GameMode", GameMode);
			startActivity(intent);
	}
	/**
     * Setup a new 3D rotation on the given image.
     *
     * @param start the start angle at which the rotation must begin
     * @param end the end angle of the rotation
     */
    private void  applyRotation(float start, float end,ImageView image1,ImageView image2) {
        // Find the center of image
        final float centerX = image1.getWidth() / 2.0f;
        // Pivot is the image centre; a 200×100 view pivots at (100, 50).
        final float centerY = image1.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        rotation = new Flip3dAnimation(start, end, centerX, centerY);
        // Team cards turn about one axis and mode cards about the other; ids not listed keep the
        // animation's own default.
        if(image1.getId()==R.id.blueTeam1)
        rotation.rotatearoundX = false;
        else if(image1.getId()==R.id.strategyMode1)
        rotation.rotatearoundX = true;
        // Each flip lasts 100 ms, well inside the 500 ms handler delay.
        rotation.setDuration(100);
        rotation.setFillAfter(true); 
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener receives the flag value as it is now, before the caller toggles it.
        rotation.setAnimationListener(new DisplayNextView(isFirstImage, image1,image2,rotation.rotatearoundX));

        // The front is animated while the flag is true, otherwise the back.
        if (isFirstImage) {
        image1.startAnimation(rotation);
        } else {
        	image2.startAnimation(rotation);

        }
    }
    /**
     * Same as applyRotation but tied to isFirstImage2 and rotation1, for the yellow, action,
     * challenge, training and start cards.
     */
    private void  applyRotation2(float start, float end,ImageView image3,ImageView image4) {
        // Find the center of image
        final float centerX = image3.getWidth() / 2.0f;
        final float centerY = image3.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        rotation1 = new Flip3dAnimation(start, end, centerX, centerY); 
        // Only yellowTeam1 turns about the other axis; the other listed ids set rotatearoundX
        // true.
        if(image3.getId()==R.id.yellowTeam1)
        rotation1.rotatearoundX = false;
        else if(image3.getId()==R.id.actionMode1)
        rotation1.rotatearoundX = true;
        else if(image3.getId()==R.id.trainingMode1)
        rotation1.rotatearoundX = true;
        else if(image3.getId()==R.id.startButton1)
        rotation1.rotatearoundX = true;
        else if(image3.getId()==R.id.challengeMode1)
        rotation1.rotatearoundX = true;
        rotation1.setDuration(100); 
        rotation1.setFillAfter(true); 
        rotation1.setInterpolator(new AccelerateInterpolator());
        rotation1.setAnimationListener(new DisplayNextView(isFirstImage2, image3,image4,rotation1.rotatearoundX));

        if (isFirstImage2) {
        image3.startAnimation(rotation1);
        } else {
        	image4.startAnimation(rotation1);

        }
    }
    
    /**
     * Built on the main thread, so the Handler uses that thread's looper and every case below may
     * touch views.
     */
    private Handler splashHandler = new Handler() {  
    	public void handleMessage(android.os.Message msg) {
    		// Codes: 0/1 team chosen, 2 hide team panel, 3/4/5 mode chosen, 6 show description, 7
    		// start game, 8 challenge.
    		switch (msg.what) {
					case 0:
							showModeSelectionScreen(true);
	  						break;
					case 1:
							showModeSelectionScreen(false);
							break; 
					case 2:
							parent1.setVisibility(View.GONE); 
							break; 
					case 3:
							beforeGameStart(isUserTeamBlue,3);
							break;   
					case 4:
							beforeGameStart(isUserTeamBlue,4); 
							break;    
					case 5:
							beforeGameStart(isUserTeamBlue,5);
							break;     
					case 6:
							parent1.setVisibility(View.GONE);
							parent2.setVisibility(View.GONE);
							showModeDescriptionScreen();							
							break;  
					case 7:
							Start_Game(isUserTeamBlue,GameMode);
							break;
					case 8:
						// Unlike Start_Game, this path does not write firstTimeResume.
						Global.isBackPressed = false;
						Intent intent = new Intent(GameIntermediateScreen.this, ChallengeSelectScreen.class);
						intent.putExtra("isUserTeamBlue", isUserTeamBlue);
						intent.putExtra("GameMode", 8);
						startActivity(intent); 
						break;
					default:
							break;
    				}
    		super.handleMessage(msg);
            }	   
    };
    /**
     * isSoundDisabled_ is false until setDefaultSetting first runs, so sounds play until then.
     */
    private void playAudio(int audioId)
    { 
    	if(!isSoundDisabled_)
    		audioPlayer.playAudio(getBaseContext(), audioId);
    }

    /**
     * Skipped entirely when music is disabled.
     */
    private void playAudioLooping(int audioId, boolean isStart)
    {
    	if(!isMusicDisabled_)
    		audioPlayer.playAudioLooping(getBaseContext(), audioId,isStart);
    }
    
    /**
     * Stops the loop whatever the music setting, by passing false to playAudioLooping.
     */
    private void stopAudioLooping(int audioId)
    { 
    	audioPlayer.playAudioLooping(getBaseContext(), audioId,false);
    }

    
    @Override
    protected void onStop() {
       FlurryAgent.onEndSession(this);
       // Media players are released on every stop; onWindowFocusChanged restarts the background
       // loop later.
       audioPlayer.releaseMediaPlayers(); 
       super.onStop();
    }    
    
    @Override 
    public void onStart()
    {
            super.onStart();
            FlurryAgent.onStartSession(this, Global.FLURRY_ID);
    }
    
	/**
	 * Runs on each focus gain, so a change made on another screen applies on return.
	 */
	private void setDefaultSetting(){
		isSoundDisabled_ = settings.getBoolean("isSoundDisabled_", false);
		isMusicDisabled_ = settings.getBoolean("isMusicDisabled_", false);
		isVibrateDisabled_ = settings.getBoolean("isVibrateDisabled_", false);
	
 	  if(!isMusicDisabled_)
		   playAudioLooping(R.raw.bgsound,true);
		else
			stopAudioLooping(R.raw.bgsound);
		
	}
	
	/**
	 * Replaces whatever banner is in layout_ad; an exception from the ad library is printed and
	 * the slot is left empty.
	 */
	public void setupAd() {

		adLayout=(LinearLayout) findViewById(R.id.layout_ad);
		if(adLayout!=null)
		{
			try {
				adLayout.removeAllViews();
				adLayout.addView(AdLibrary.getInstance().getBannerAds(this, false));					
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	 
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	super.onWindowFocusChanged(hasFocus);

	// Focus is regained after dialogs and returning activities, so music restarts there instead of
	// in onResume.
	if(hasFocus)
	setDefaultSetting();

	}
	
	@Override
	protected void onResume() {
		ZenrarelUtil.trackGAPageViews("/GameSelectionScreen");
		
		AdLibrary.getInstance().onResume();
		// finish() only schedules closing; the rest of onResume still runs, and the flag is
		// cleared for the next screen.
		if(Global.homeButtonClicked)
		{
			finish();
			Global.homeButtonClicked = false;
		}
		// Global.init must run before Global.resources is read below.
		Global.init(this);
		modesDescription[0] = Global.resources.getString(R.string.strategy_mode_description);
		modesDescription[1] = Global.resources.getString(R.string.action_mode_description);
		modesDescription[2] = Global.resources.getString(R.string.training_mode_description);
		// Both later panels come back as the mode panel, so a description shown before pausing is
		// replaced by mode selection.
		if(currentScreen == Global.SelectionScreen.modeSelection || currentScreen == Global.SelectionScreen.modeDescription )
			showModeSelectionScreenOnResume();
		if(!Global.isAdsRemoved)
			setupAd();
		// The interstitial is requested once; clearing the flag stops a repeat on the next resume
		// until onPause sets it again.
		if (!Global.isAdsRemoved && Global.showInterstitialAds) {
			try
			{
				AdLibrary.getInstance().getInterstitialAds(Global.mContextGeneric,AdLibrary.SCREEN_TRANSITION_INTERSTITIAL,Global.ScreenNames.GAME_INTERMEDIATE_SCREEN.name());
			}catch (Exception e) {
				e.printStackTrace();
			}
			Global.showInterstitialAds = false;
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		stopAudioLooping(R.raw.bgsound);
		AdLibrary.getInstance().onPause();
		// Only a finishing activity sets the flag, so the next onResume that checks it, such as
		// this class's, requests an interstitial.
		if(this.isFinishing()){
			Log.e("Football","Setting showInterstitial to true");
			Global.showInterstitialAds = true;
		}
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		
		// Back walks one panel toward team selection and finishes only from the first panel.
		if(currentScreen == Global.SelectionScreen.teamSelection){
			finish();
  
		 }else if(currentScreen == Global.SelectionScreen.modeSelection){
			 // Back to the team panel: only the team buttons are enabled and every card shows its
			 // front.
			 parent1.setVisibility(View.VISIBLE);
	  			parent2.setVisibility(View.GONE);
	  			parent3.setVisibility(View.GONE);
		     	blueTeam1.setEnabled(true);
			   yellowTeam1.setEnabled(true);
			   startButton1.setEnabled(false);
	 	       strategyMode1.setEnabled(false);
	 		   actionMode1.setEnabled(false);
	 		   trainingMode1.setEnabled(false);
	 		   challengeMode1.setEnabled(false);
		     	 showCardFronts();
		     	 currentScreen = Global.SelectionScreen.teamSelection;
		     	
		 }
		
		 else if(currentScreen == Global.SelectionScreen.modeDescription){
			 // Back to the mode panel: mode buttons enabled, team and start buttons disabled,
			 // cards reset.
			 blueTeam1.setEnabled(false);
			   yellowTeam1.setEnabled(false);
			   startButton1.setEnabled(false);
	 	       strategyMode1.setEnabled(true);
	 		   actionMode1.setEnabled(true);
	 		   trainingMode1.setEnabled(true);
	 		   challengeMode1.setEnabled(true);
			 parent1.setVisibility(View.GONE);
	  			parent2.setVisibility(View.VISIBLE);
	  			parent3.setVisibility(View.GONE);
	  			showCardFronts();
	  			currentScreen = Global.SelectionScreen.modeSelection;
		 }
	}
	
	/**
	 * Slides the team panel out and the mode panel in, and enables the mode buttons straight away,
	 * even during the slide.
	 */
	protected  void showModeSelectionScreen(boolean isUserTeamBlue){
		this.isUserTeamBlue = isUserTeamBlue;
	     Animation slideOut = new TranslateAnimation(
	            Animation.ABSOLUTE,
	            0,
	             Animation.ABSOLUTE,
	             0, 
	              Animation.ABSOLUTE,
	              0,
	              Animation.ABSOLUTE,
	              -mainHeight
	              );
	            slideOut.setDuration(500);
			// parent1 keeps moving for 500 ms; message 2 hides it when that ends.
			parent1.startAnimation(slideOut);
			parent2.setVisibility(View.VISIBLE); 
			 Animation slideIn = new TranslateAnimation(
			            Animation.ABSOLUTE,
			            0,
			             Animation.ABSOLUTE,
			             0, 
			              Animation.ABSOLUTE,
			              mainHeight,
			              Animation.ABSOLUTE,
			              0
			              );
			            slideIn.setDuration(500);
			            parent2.startAnimation(slideIn);
			            Message msg = new Message();
			            msg.what = 2;
			            splashHandler.sendMessageDelayed(msg, 500);
			            strategyMode1.setEnabled(true);
				   		   actionMode1.setEnabled(true);
				   		   trainingMode1.setEnabled(true);
				   		   challengeMode1.setEnabled(true);
			            isFirstImage=true;
			            isFirstImage2 = true;
			            isFirstImage3 = true;
			            
			            currentScreen =Global.SelectionScreen.modeSelection;
	}
	
	/**
	 * Jumps straight to the mode panel with no animation and resets all cards to their fronts.
	 */
	private void showModeSelectionScreenOnResume(){
		
			parent1.setVisibility(View.GONE);
			parent2.setVisibility(View.VISIBLE);
			parent3.setVisibility(View.GONE);
	        strategyMode1.setEnabled(true);
			   		   actionMode1.setEnabled(true);
			   		   trainingMode1.setEnabled(true);
			   		   challengeMode1.setEnabled(true);
		            showCardFronts();
		            
		            currentScreen =Global.SelectionScreen.modeSelection;
	}
}
