/*
 * Checks the share flow end to end. shareFromHome clicks the home screen's share button and
 * captures the Intent it starts. Each test then builds ShareOnFacebook from that Intent (or from
 * none) and drains the main looper so the login and wall-post answers run. Results are read back
 * from messages under the "Facebook" log tag, the credentials prefs and the latest toast.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing on Facebook from the home menu through the Facebook stand-in, which answers login and the wall
 * post on the main looper and logs (tag "Facebook") each call with what it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareOnFacebookTest {

	/**
	 * Name of the SharedPreferences file the activity keeps its session in; credentials() opens it
	 * in private mode.
	 */
	private static final String KEY = "facebook-credentials";

	@Before
	public void setUp() throws Exception {
		// Gives MediaPlayer an entry for every raw resource, so the screens started here can play
		// their sounds.
		TestHost.registerMedia();
		// Cleared so nothing from an earlier test can satisfy the assertions; facebookString must
		// be null for the third test, which skips the home screen.
		Global.resources = null;
		Global.mContextGeneric = null;
		Global.facebookString = null;
	}

	@Test
	public void withNoSessionItLogsInPostsTheMessageWithTheStoreLinkSavesTheSessionAndFinishes() {
		Intent share = shareFromHome();
		// Set by the home screen's click, so reading it before the activity exists captures the
		// text the post must carry.
		String message = Global.facebookString;
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_fbmsg1), message);

		ShareOnFacebook activity = Robolectric.buildActivity(ShareOnFacebook.class, share).setup().get();
		// Login and post are answered on the main looper, so nothing is logged or saved until it
		// is idled.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, facebookCalls("authorize").size());
		List<String> posts = facebookCalls("dialog stream.publish");
		assertEquals(1, posts.size());
		// The post's description is the home message, and its message field ends with
		// Global.androidMarketURL.
		assertTrue(posts.get(0), posts.get(0).contains("description=" + message));
		assertTrue(posts.get(0), posts.get(0).contains("message=Download and play Super Touchdown: " + Global.androidMarketURL));
		SharedPreferences saved = credentials();
		assertTrue(saved.getString("access_token", "").startsWith("stand-in-token-"));
		// The saved expiry is compared with the current time in milliseconds, so a fresh login
		// must store a moment in the future.
		assertTrue(saved.getLong("expires_in", 0) > System.currentTimeMillis());
		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSavedValidSessionPostsWithoutLoggingIn() {
		// A token with expires_in 0 counts as a usable saved session here: the test expects no
		// authorize call and the token left unchanged.
		credentials().edit().putString("access_token", "saved-token").putLong("expires_in", 0).commit();
		Intent share = shareFromHome();

		ShareOnFacebook activity = Robolectric.buildActivity(ShareOnFacebook.class, share).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(facebookCalls("authorize").isEmpty());
		assertEquals(1, facebookCalls("dialog stream.publish").size());
		assertEquals("saved-token", credentials().getString("access_token", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withNoMessageTheLoginIsSavedButNothingIsPosted() {
		// No Intent and facebookString still null from setUp: there is no message, so only the
		// login runs.
		Robolectric.buildActivity(ShareOnFacebook.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, facebookCalls("authorize").size());
		// Prefix "dialog" matches every dialog call, not just stream.publish.
		assertTrue(facebookCalls("dialog").isEmpty());
		assertTrue(credentials().getString("access_token", "").startsWith("stand-in-token-"));
	}

	/** The home menu's share button: it sets Global.facebookString and starts ShareOnFacebook. */
	private static Intent shareFromHome() {
		// No network: the home screen's config then comes from its saved copy or assets, never a server.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.btn_share).performClick();
		// Under Robolectric the click only records the Intent; getNextStartedActivity takes it
		// from the queue.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ShareOnFacebook.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private static SharedPreferences credentials() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(KEY, Context.MODE_PRIVATE);
	}

	/**
	 * Collects, in log order, every "Facebook" message starting with prefix; an empty list when
	 * none match.
	 */
	private static List<String> facebookCalls(String prefix) {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook")) {
			if (item.msg.startsWith(prefix))
				calls.add(item.msg);
		}
		return calls;
	}
}
