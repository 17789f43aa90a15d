/*
 * Base activity for game screens: a full-screen SurfaceView, Panel, placed in gamelayout and
 * redrawn by a java.util.Timer at Global.FPS. Each timer tick locks the surface and calls
 * Panel.onDraw, which hands the canvas to the overridable onDrawNEW, while touches go to
 * onTouchEventNew. The timer starts when the surface is created, or on resume if the surface
 * already exists, and the gameStarted flag stops a second task from being scheduled. onPause and
 * surfaceDestroyed cancel it. Stored settings, reread whenever the window gains focus, decide
 * whether AudioPlayer plays background music and effects. Banner and interstitial ads and Flurry
 * sessions are tied to the same lifecycle.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zenrarel.library.AdLibrary;
import com.flurry.android.FlurryAgent;

import java.util.Timer;
import java.util.TimerTask;

public class TFGameSurfaceActivity extends Activity {

	/**
	 * Screen size in pixels, taken from the default display once in onCreate.
	 */
	protected int mainHeight, mainWidth;
	protected SharedPreferences.Editor editor;
	protected SharedPreferences settings;
	/**
	 * True while a timer task is scheduled; for_GameRESUME and surfaceCreated check it so that
	 * only one drawing task runs at a time.
	 */
	private boolean gameStarted;
	private boolean gamestatestored;
	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again, which is why each restart builds
	 * new ones instead of reusing these.
	 */
	private Timer timer;
	private MyTimerTask myTimerTask;

	private float time = 0;
	protected Context mContext;
	protected AudioPlayer audioPlayer;
	private LinearLayout adLayout;
	protected LinearLayout gamelayout, gamelayoutExtras;
	protected LinearLayout gamePauseBackground;
	protected Panel gameSurfaceView;
	/**
	 * Set and cleared by Panel's surface callbacks; for_GameRESUME starts the timer only when it
	 * is true.
	 */
	private volatile boolean surfaceCreated;
	protected boolean isMusicDisabled_, isSoundDisabled_;
	private boolean isVibrateDisabled_, isTipsDisabled_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		Display display = windowManager.getDefaultDisplay();
		mainHeight = display.getHeight();
		mainWidth = display.getWidth();

		// Mode 0 is MODE_PRIVATE; this is the preferences file that TFGameIntro writes the sound
		// and music flags into.
		settings = getSharedPreferences(Global.PREFS_NAME, 0);
		editor = settings.edit();

		mContext = this;
		audioPlayer = new AudioPlayer();

		// The panel is built before the layout is inflated, then added to gamelayout after that
		// layout's existing children are removed.
		gameSurfaceView = new Panel(this);

		setContentView(R.layout.gamescreen);
		gamelayout = (LinearLayout) findViewById(R.id.gamelayout);
		gamelayout.removeAllViews();
		gamelayout.addView(gameSurfaceView);
		gamelayoutExtras = (LinearLayout) findViewById(R.id.gamelayout_extras_parent);

		// The timer is created here but not scheduled; scheduling waits for the surface, through
		// surfaceCreated or for_GameRESUME.
		timer = new Timer();
		myTimerTask = new MyTimerTask();
		showInterstitialAds();
	}

	protected void onDrawNEW(Canvas canvas) {
	}

	protected void onTouchEventNew(MotionEvent event) {

	}

	/**
	 * Stops the drawing timer and marks the game paused, but clears the pause flag again when the
	 * activity is finishing, so a closed screen does not leave the game marked as paused.
	 */
	protected void for_GamePAUSE() {
		myTimerTask.cancel();
		timer.cancel();
		gameStarted = false;
		Global.isGamePaused = true;
		if (isFinishing()) {
			Global.isGamePaused = false;
		}

		System.gc();
	}

	protected void for_GameRESUME() {
		// On the first onResume the surface usually does not exist yet, so nothing is scheduled
		// here and surfaceCreated starts the timer instead. With FPS at 30, 1000.0 / 30 = 33.3,
		// cast to a 33 ms delay and period.
		if (surfaceCreated && !gameStarted) {

			myTimerTask.cancel();
			timer.cancel();
			timer = new Timer();
			myTimerTask = new MyTimerTask();
			myTimerTask._surfaceHolder = gameSurfaceView.getHolder();
			myTimerTask._panel = gameSurfaceView;

			timer.schedule(myTimerTask, (long) (1000.0 / Global.FPS),
					(long) (1000.0 / Global.FPS));

			gameStarted = true;

		}
		// Cleared even when no timer was scheduled, because surfaceCreated will start drawing
		// later.
		Global.isGamePaused = false;

	}

	/**
	 * Loads the stored settings and starts or stops the background music
	 */

	private void setDefaultSetting() {

		// Each flag defaults to false, meaning enabled, when the key has never been written.
		isSoundDisabled_ = settings.getBoolean("isSoundDisabled_", false);
		isMusicDisabled_ = settings.getBoolean("isMusicDisabled_", false);
		isVibrateDisabled_ = settings.getBoolean("isVibrateDisabled_", false);
		isTipsDisabled_ = settings.getBoolean("isTipsDisabled_", false);

		// Music starts only when it is enabled and Global.isBackPressed is false; in every other
		// case the looping track is stopped.
		if (!isMusicDisabled_ && !Global.isBackPressed) {
			playAudioLooping(R.raw.bggame_sound, true);
		} else {
			stopAudioLooping(R.raw.bggame_sound);
		}

	}

	protected void showInterstitialAds() {
		Log.e("Football","Global.showInterstitialAds: "+Global.showInterstitialAds);
		// Shows at most one interstitial and then clears the flag. onPause sets it again when this
		// activity finishes, so the next game screen shows one. Ad library exceptions are printed,
		// and the flag is cleared either way.
		if (!Global.isAdsRemoved && Global.showInterstitialAds) {

			try {
				Log.e("Football","Showing Interstitial ads!!!!!!");
				AdLibrary
						.getInstance()
						.getInterstitialAds(Global.mContextGeneric,
								AdLibrary.SCREEN_TRANSITION_INTERSTITIAL,
								Global.ScreenNames.GAME_SCREEN.name());

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			Global.showInterstitialAds = false;
		}

	}

	/**
	 * Ends the Flurry session begun in onStart and releases every AudioPlayer player once the
	 * screen is no longer visible.
	 */
	protected void onStop() {
		FlurryAgent.onEndSession(this);
		audioPlayer.releaseMediaPlayers();
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Global.FLURRY_ID);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// Rereads settings each time focus returns, for example after a dialog closes, so music
		// follows any change made meanwhile.
		if (hasFocus) {
			setDefaultSetting();
		}
	}

	@Override
	protected void onResume() {

		for_GameRESUME();
		AdLibrary.getInstance().onResume();
		settings.getBoolean("firstTimeResume", true);
		super.onResume();
	}

	@Override
	protected void onPause() {

		System.gc();
		// Both looping tracks are stopped before the drawing timer is paused.
		stopAudioLooping(R.raw.bggame_sound);
		stopAudioLooping(R.raw.keyboard);
		for_GamePAUSE();
		AdLibrary.getInstance().onPause();

		if (isFinishing()) {
			Global.showInterstitialAds = true;
		}
		super.onPause();
	}

	/**
	 * Runs on the Timer's own background thread, not the UI thread; _surfaceHolder and _panel must
	 * be set before the task is scheduled.
	 */
	class MyTimerTask extends TimerTask {

		public SurfaceHolder _surfaceHolder;
		public Panel _panel;

		@Override
		public void run() {

			// Adds one frame period in milliseconds per tick, for example 33.3 at 30 FPS.
			TFGameSurfaceActivity.this.time += 1000.0 / Global.FPS;

			Canvas c = null;
			try {
				// A null dirty rect locks the whole surface for this frame.
				c = _surfaceHolder.lockCanvas(null);
				synchronized (_surfaceHolder) {
					_panel.onDraw(c);
				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (c != null) {
					// Posting the canvas shows the frame and releases the lock, so the next tick
					// can lock it again.
					_surfaceHolder.unlockCanvasAndPost(c);
				}
			}

		}

	}

	/**
	 * Registers itself as its own surface callback, so the surface's lifetime starts and stops the
	 * drawing timer.
	 */
	class Panel extends SurfaceView implements SurfaceHolder.Callback {

		public Panel(Context context) {
			super(context);

			getHolder().addCallback(this);
			setFocusable(true);

			System.gc();

		}

		/**
		 * Returning true consumes every touch, including moves and releases, after passing it to
		 * onTouchEventNew.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			onTouchEventNew(event);
			return true;
		}

		@Override
		public void onDraw(Canvas canvas) {

			onDrawNEW(canvas);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Starts the timer the same way for_GameRESUME does; the gameStarted check stops a
			// resume that already started it from adding a second task.
			surfaceCreated = true;
			if (!gameStarted) {
				myTimerTask.cancel();
				timer.cancel();
				timer = new Timer();
				myTimerTask = new MyTimerTask();
				myTimerTask._surfaceHolder = gameSurfaceView.getHolder();
				myTimerTask._panel = gameSurfaceView;

				timer.schedule(myTimerTask, (long) (1000.0 / Global.FPS),
						(long) (1000.0 / Global.FPS));
				gameStarted = true;
			}

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

			// Stops the drawing thread before the surface goes away; resetting both flags lets the
			// next surfaceCreated or resume build a new timer.
			myTimerTask.cancel();
			timer.cancel();
			timer.purge();
			surfaceCreated = false;
			gameStarted = false;

		}

	}

	/**
	 * Does nothing when the layout has no layout_ad view. Otherwise it replaces that view's
	 * children with a banner, which slides in from 53 px above over 400 ms.
	 */
	protected void setupAd() {

		adLayout = (LinearLayout) findViewById(R.id.layout_ad);
		if (adLayout != null) {
			try {
				adLayout.setVisibility(View.VISIBLE);
				adLayout.removeAllViews();
				adLayout.addView(AdLibrary.getInstance().getBannerAds(this, false));
				// Animation
				TranslateAnimation animation = new TranslateAnimation( 0.0f,
						0.0f, -53.0f, 0.0f);
				animation.setDuration(400); // animation duration
				adLayout.startAnimation(animation);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Only hides the ad layout; the banner view stays inside it.
	 */
	protected void removeAD() {

		if (adLayout != null) {
			try {
				adLayout.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Effect sounds obey isSoundDisabled_, while looping tracks below obey isMusicDisabled_.
	 */
	protected void playAudio(int resID)


	{
		if (!isSoundDisabled_) {
			audioPlayer.playAudio(getBaseContext(), resID);
		}
	}

	
	private void playAudioSingle(int resID) // not currently used
	{
		if (!isSoundDisabled_) {
			audioPlayer.playAudioSingle(getBaseContext(), resID);
		}
	}

	/**
	 * The flag passed on decides whether the track starts or stops.
	 */
	protected void playAudioLooping(int resID, boolean flag) {
		if (!isMusicDisabled_) {
			audioPlayer.playAudioLooping(getBaseContext(), resID, flag);
		}
	}

	/**
	 * Ignores both flags so a track can always be stopped, even with music switched off.
	 */
	protected void stopAudioLooping(int resID) {
		audioPlayer.playAudioLooping(getBaseContext(), resID, false);
	}

}
