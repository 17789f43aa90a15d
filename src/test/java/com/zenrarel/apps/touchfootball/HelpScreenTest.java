/*
 * Opens HelpScreen the way a user does, by clicking Help on a HomeScreen started with no active
 * network. It then checks the twelve pages filled from three string arrays and the "page-12"
 * counter. Swipes are sent as down, move and up events through the decor view, so they pass
 * through the normal touch dispatch down to the scroll view. The main looper is idled afterwards
 * so that posted page changes and scrolls run.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help screen opened from the home menu, its twelve pages and the swipes that turn them. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

	@Before
	public void setUp() throws Exception {
		TestHost.registerMedia();
		// HelpScreen reads Global.resources while it is constructed: the home screen must have set it.
		Global.resources = null;
		// Cleared as well, so that no context left by an earlier test's activity is reused.
		Global.mContextGeneric = null;
	}

	@Test
	public void twelvePagesFromTheArraysAndASwipeTurnsThePage() {
		HelpScreen help = openFromHome();
		ViewGroup pages = (ViewGroup) help.findViewById(R.id.parentpracticeview);
		assertEquals(12, pages.getChildCount());
		Resources res = help.getResources();
		String[] one = res.getStringArray(R.array.help_text_list_one);
		String[] two = res.getStringArray(R.array.help_text_list_two);
		String[] three = res.getStringArray(R.array.help_text_list_three);
		for (int i = 0; i < 12; i++) {
			View page = pages.getChildAt(i);
			assertEquals(one[i], text(page, R.id.help_text1));
			assertEquals(two[i], text(page, R.id.help_text2));
			assertEquals(three[i], text(page, R.id.help_text3));
		}
		assertEquals("1-12", text(help.getWindow().getDecorView(), R.id.txt_pagenumber));

		// A 400 px drag to the left turns forward one page.
		swipe(help, 600, 200);

		assertEquals("2-12", text(help.getWindow().getDecorView(), R.id.txt_pagenumber));
		// The scroll view follows by one page width (the screen less a ninth).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		HorizontalScrollView scroll = (HorizontalScrollView) help.findViewById(R.id.scrollView);
		// For example, a mainWidth of 900 gives 900 - 100 = 800 px of scroll.
		assertEquals(help.mainWidth - help.mainWidth / 9, scroll.getScrollX());
	}

	@Test
	public void swipesOfTwentyPixelsOrLessStayAndThePageStaysWithinOneToTwelve() {
		HelpScreen help = openFromHome();
		View decor = help.getWindow().getDecorView();

		// A 20 px drag is below the turning distance, and a rightward drag on page 1 cannot go
		// below 1.
		swipe(help, 400, 380);
		assertEquals("1-12", text(decor, R.id.txt_pagenumber));
		swipe(help, 200, 600);
		assertEquals("1-12", text(decor, R.id.txt_pagenumber));

		// Forward then back returns to page 1, so turns in both directions move the counter.
		swipe(help, 600, 200);
		swipe(help, 200, 600);
		assertEquals("1-12", text(decor, R.id.txt_pagenumber));

		// Twelve forward swipes from page 1 would pass 12 if the page were not capped; the counter
		// stops at 12.
		for (int i = 0; i < 12; i++)
			swipe(help, 600, 200);
		assertEquals("12-12", text(decor, R.id.txt_pagenumber));
	}

	private static HelpScreen openFromHome() {
		// No network: the home screen's config then comes from its saved copy or assets, never a server.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the home screen load its config without any server.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.btn_help).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(HelpScreen.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HelpScreen.class, next).setup().get();
	}

	/** A finger drag across the scroll view, at its middle height, from fromX to toX (window coordinates). */
	private static void swipe(HelpScreen help, int fromX, int toX) {
		View scroll = help.findViewById(R.id.scrollView);
		int[] at = new int[2];
		scroll.getLocationInWindow(at);
		// Vertical middle of the scroll view in window coordinates, so the events land on it
		// whatever lies above it.
		float y = at[1] + scroll.getHeight() / 2f;
		View decor = help.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// The move lands halfway at 50 ms and the up at 100 ms, so the gesture has a path and a
		// duration, not just two points.
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2f, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
