/*
 * Walks the app's screens from the intro. A down and up touch on the intro's decor view and an
 * idle main looper let it start the next screen. Each Intent the latest activity started is then
 * built into a live activity. show draws each screen to a PNG, and the loop stops at the first
 * screen that starts nothing or whose Intent has no component.
 */
package com.zenrarel.apps.touchfootball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program in its host: launches the launcher activity, passes the intro as a tap does, follows
 * each started screen and writes its picture to target/screens/. Run with mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestHost.registerMedia();
		Activity activity = Robolectric.buildActivity(TFGameIntro.class).setup().get();
		show(activity);
		View decor = activity.getWindow().getDecorView();
		// Both events share downTime and eventTime 0; the point (100, 100) only needs to fall
		// inside the window.
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		while (next != null && next.getComponent() != null) {
			// The next class is loaded by name from the Intent; asSubclass throws
			// ClassCastException if it is not an Activity.
			Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			show(shown);
			next = shadowOf(shown).getNextStartedActivity();
		}
	}

	private static void show(Activity activity) throws Exception {
		System.out.println("Showing " + activity.getClass().getSimpleName());
		View decor = activity.getWindow().getDecorView();
		// Math.max(1, …) keeps both sides at least 1, since createBitmap rejects a zero size,
		// which a decor view with no layout reports.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are named by simple class name, so a screen shown twice overwrites its earlier
		// picture.
		try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
