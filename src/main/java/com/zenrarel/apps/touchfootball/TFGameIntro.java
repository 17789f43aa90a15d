/*
 * Plays an intro video alongside a separate soundtrack, then opens HomeScreen and closes itself.
 * onCreate reads the phone's ringer mode and stores matching sound and music settings, then starts
 * the video and, unless the phone is silenced, the soundtrack. The intro ends on the first of
 * these: the video completes, the screen is tapped, a one-second check finds the video stopped, or
 * the activity pauses. Each path stops the soundtrack and launches HomeScreen, and
 * homeScreenStarted keeps that launch to once. onDestroy drops the pending check before it
 * releases the player.
 */
package com.zenrarel.apps.touchfootball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

public class TFGameIntro extends Activity implements
		MediaPlayer.OnCompletionListener {
	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		 
		Toast.makeText(this, "Trackball not supported",
				Toast.LENGTH_SHORT).show();
		return false;
	}

	AlphaAnimation alphaAnim;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	// VideoView object
	VideoView videoHolder;
		
	MediaPlayer player;
	/**
	 * Set from the ringer mode in onCreate; when true the soundtrack was never started, so every
	 * stop call below is skipped.
	 */
	boolean isSoundDisabled;
	// Guards against launching the home screen more than once
	boolean homeScreenStarted;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.init(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prefs = getSharedPreferences(Global.PREFS_NAME, MODE_PRIVATE);
		editor = prefs.edit();
		AudioManager am = (AudioManager) getSystemService (Context.AUDIO_SERVICE);
		// Silent and vibrate both switch sound and music off, normal switches them on, and any
		// other mode leaves the stored values alone with isSoundDisabled at its default false.
		// TFGameSurfaceActivity reads these same keys from the same preferences file.
		switch (am.getRingerMode ()) {
		   case AudioManager.RINGER_MODE_SILENT:
		      Log.e("Football","Silent mode=========================");
				isSoundDisabled=true;
				editor.putBoolean("isSoundDisabled_", true);
				editor.putBoolean("isMusicDisabled_", true);
				editor.commit();
		      break;
		   case AudioManager.RINGER_MODE_VIBRATE:
		      Log.e("Football","Vibrate mode=========================");
				isSoundDisabled=true;
				editor.putBoolean("isSoundDisabled_", true);
				editor.putBoolean("isMusicDisabled_", true);
				editor.commit();
		      break;
		   case AudioManager.RINGER_MODE_NORMAL:
		      Log.e("Football","Normal mode=========================");
				isSoundDisabled=false;
				editor.putBoolean("isSoundDisabled_", false);
				editor.putBoolean("isMusicDisabled_", false);
				editor.commit();
		      break;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mediaplayer_2);
				// MediaPlayer.create returns a player that is already prepared, so start can be
				// called on it directly.
				player = MediaPlayer.create(getApplicationContext(),
				R.raw.trailer_sound);

				player.setLooping(false);

				whiteDot = (ImageView) findViewById(R.id.imageview);

				whiteDot.setVisibility(View.INVISIBLE);

				videoHolder = (VideoView) findViewById(R.id.videoview);
				Uri video = Uri
						.parse("android.resource://"
								+ getPackageName()
								+ "/" + R.raw.trailer_touchfootball01);
				videoHolder.setVideoURI(video);
				// onCompletion then fires when the video ends; the player it receives is the
				// video's own, not the soundtrack's.
				videoHolder.setOnCompletionListener(this);

				videoHolder.start();
				if (!isSoundDisabled) {
					player.start();
				}
		// The check is posted once, one second after start, and is never posted again, so a video
		// still playing at that moment is left to finish through onCompletion or a tap.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 1000);

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// A video that is not playing one second in is treated as over: it is hidden, the
				// white dot is shown, and the home screen is opened.
				if (!videoHolder.isPlaying()) {
					videoHolder.setVisibility(View.GONE);
					if (!isSoundDisabled && player.isPlaying()) {
						player.stop();
					}
					whiteDot.setVisibility(View.VISIBLE);
					
					if (!homeScreenStarted) {
						Intent intent = new Intent(TFGameIntro.this,
								HomeScreen.class);
						startActivity(intent);
						homeScreenStarted = true;
					}
				// finish sits inside the if, so the activity closes only when the video was found
				// stopped.
				finish();
				}
				break;
			default:
				break;
			}
		}
	};
	ImageView whiteDot;

	@Override
	public void onCompletion(MediaPlayer arg0) {
        Log.e("Football","Video Completed");
		// Stops the soundtrack only when it was started and is still running.
		if (!isSoundDisabled && player.isPlaying()) {
			player.stop();
		}
		if (!homeScreenStarted) {
			Intent intent = new Intent(TFGameIntro.this,
					HomeScreen.class);
			startActivity(intent);
			homeScreenStarted = true;
		}
		finish();
	}

	@Override
	protected void onPause() {
        // Leaving the intro still opens the home screen, but the activity is not finished here,
        // unlike the other three paths.
        Log.e("Football","Video onPause");
		if (!isSoundDisabled && player.isPlaying()) {
			player.stop();
		}
		videoHolder.setVisibility(View.GONE);

		if (!homeScreenStarted) {
			Intent intent = new Intent(TFGameIntro.this,
					HomeScreen.class);
			startActivity(intent);
			homeScreenStarted = true;
		}

		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Only the release of a touch ends the intro, so one tap launches the home screen once
		// rather than on both down and up.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			videoHolder.setVisibility(View.GONE);
			if (!isSoundDisabled && player.isPlaying()) {
				player.stop();
			}
			whiteDot.setVisibility(View.VISIBLE);

			if (!homeScreenStarted) {
				Intent intent = new Intent(TFGameIntro.this,
						HomeScreen.class);
				startActivity(intent);
				homeScreenStarted = true;
			}
			finish();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// The one-second check would use the player after its release.
		handler.removeMessages(1);
		// Releasing the soundtrack player frees its native resources; it must not be used after
		// this.
		player.release();
		super.onDestroy();
	}

}
