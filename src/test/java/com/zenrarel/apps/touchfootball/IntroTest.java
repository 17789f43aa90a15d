/*
 * Checks that the launcher activity hands off to HomeScreen through exactly one started Intent,
 * however the intro ends. It also checks that the ringer mode at launch decides the saved sound
 * and music preferences and whether the trailer plays with sound. Each test sets the ringer mode
 * and launches TFGameIntro from the package's own launch Intent. The exits are then fired one by
 * one: a touch, the video's completion, the one-second check and a pause. homeScreensStarted
 * drains the started Intents and requires each one to target HomeScreen.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import java.time.Duration;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The application and the launcher (TFGameIntro) lead to HomeScreen exactly once. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	private Context app;

	@Before
	public void setUp() throws Exception {
		TestHost.registerMedia();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void tapOpensHomeScreenOnceWhateverExitsFollow() {
		// The runner creates the application class the manifest declares, so its setup has run
		// before any activity starts.
		assertTrue(app instanceof TouchFootballApplication);
		assertNotNull(ACRA.getErrorReporter());
		ActivityController<TFGameIntro> intro = launch(AudioManager.RINGER_MODE_SILENT);
		SharedPreferences prefs = app.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE);
		// A silent ringer at launch leaves both sound and music disabled in the shared prefs.
		assertTrue(prefs.getBoolean("isSoundDisabled_", false));
		assertTrue(prefs.getBoolean("isMusicDisabled_", false));

		View decor = intro.get().getWindow().getDecorView();
		// A down and up pair at (100, 100) sent through the decor view acts as a tap anywhere on
		// the intro, and the intro is finishing right after the up event.
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(intro.get().isFinishing());
		// The other exits follow: the video ends, the one-second check runs, the activity pauses.
		endVideo(intro.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		intro.pause();

		// Four exits fired in a row still start HomeScreen only once.
		assertEquals(1, homeScreensStarted(intro.get()));
	}

	@Test
	public void eachExitAloneOpensHomeScreen() {
		// Pausing alone, with no tap and no video end, is enough to open HomeScreen.
		ActivityController<TFGameIntro> paused = launch(AudioManager.RINGER_MODE_NORMAL);
		paused.pause();
		assertEquals(1, homeScreensStarted(paused.get()));

		ActivityController<TFGameIntro> ended = launch(AudioManager.RINGER_MODE_NORMAL);
		endVideo(ended.get());
		assertEquals(1, homeScreensStarted(ended.get()));
		assertTrue(ended.get().isFinishing());

		// The one-second check leaves a playing video alone and ends the intro once it is not playing.
		ActivityController<TFGameIntro> checked = launch(AudioManager.RINGER_MODE_NORMAL);
		// One second in, the video is still playing, so the check starts nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, homeScreensStarted(checked.get()));
		ActivityController<TFGameIntro> stalled = launch(AudioManager.RINGER_MODE_NORMAL);
		// Stopping playback without calling the completion listener leaves only the timed check to
		// end the intro.
		video(stalled.get()).stopPlayback();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, homeScreensStarted(stalled.get()));
		assertTrue(stalled.get().isFinishing());
		// When the timed check ends the intro, it also makes the image view visible.
		assertEquals(View.VISIBLE, stalled.get().findViewById(R.id.imageview).getVisibility());
	}

	@Test
	public void ringerModeDecidesSoundPrefsAndTrailerSound() {
		SharedPreferences prefs = app.getSharedPreferences(Global.PREFS_NAME, Context.MODE_PRIVATE);
		// Vibrate is treated like silent: both prefs are disabled and the trailer sound player is
		// not started.
		TFGameIntro vibrate = launch(AudioManager.RINGER_MODE_VIBRATE).get();
		assertTrue(prefs.getBoolean("isSoundDisabled_", false));
		assertTrue(prefs.getBoolean("isMusicDisabled_", false));
		assertFalse(vibrate.player.isPlaying());

		TFGameIntro normal = launch(AudioManager.RINGER_MODE_NORMAL).get();
		assertFalse(prefs.getBoolean("isSoundDisabled_", true));
		assertFalse(prefs.getBoolean("isMusicDisabled_", true));
		assertTrue(normal.player.isPlaying());
		assertTrue(video(normal).isPlaying());
		// The video plays the trailer from res/raw, addressed by the package name and the resource
		// id.
		assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.trailer_touchfootball01,
				shadowOf(video(normal)).getVideoURIString());
	}

	/** Starts the app as the launcher does, with the given ringer mode. */
	private ActivityController<TFGameIntro> launch(int ringerMode) {
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
		// Taking the Intent from the package manager also checks that the manifest's launcher
		// entry is TFGameIntro.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TFGameIntro.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(TFGameIntro.class, launcher).setup();
	}

	private static VideoView video(Activity intro) {
		return (VideoView) intro.findViewById(R.id.videoview);
	}

	/** The host's video view stops playing at the end, then tells its completion listener. */
	private static void endVideo(TFGameIntro intro) {
		VideoView video = video(intro);
		video.stopPlayback();
		// The listener is fetched from the shadow and called with a null player, so it must not
		// rely on its argument.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
	}

	/** Counts the HomeScreen intents started so far, draining the started-activity queue. */
	private static int homeScreensStarted(Activity activity) {
		int count = 0;
		// getNextStartedActivity removes each Intent it returns, so a second call on the same
		// activity counts only later starts.
		for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
			assertEquals(HomeScreen.class.getName(), i.getComponent().getClassName());
			count++;
		}
		return count;
	}
}
