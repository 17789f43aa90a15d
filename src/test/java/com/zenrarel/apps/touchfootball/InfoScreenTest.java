/*
 * Opens the info screen the way a user reaches it: from the home screen's info button, with no
 * network. It then checks the version label, the more-apps link and the credits list that the
 * credits button opens. Each activity is built from the Intent that the previous screen started,
 * so HomeScreen, InfoScreen and CreditsScreen run through their real click handlers. setUp clears
 * the shared Global resources and context first, so a value left by an earlier test cannot hide
 * whether the home screen sets them.
 */
package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The info screen opened from the home menu, its more-apps link and the credits screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {

	@Before
	public void setUp() throws Exception {
		TestHost.registerMedia();
		// The credits button builds its Intent on Global.mContextGeneric, which the home screen sets.
		Global.resources = null;
		Global.mContextGeneric = null;
	}

	@Test
	public void versionMoreAppsAndCreditsList() {
		InfoScreen info = openFromHome();
		// The label is the letter v followed by Global.versionCode, with nothing else around it.
		assertEquals("v" + Global.versionCode, ((TextView) info.findViewById(R.id.company_version)).getText().toString());

		info.findViewById(R.id.btn_moreapps).performClick();
		Intent market = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse(Global.moreAppsURLForAndroid), market.getData());

		info.findViewById(R.id.btn_credits).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(CreditsScreen.class.getName(), next.getComponent().getClassName());
		CreditsScreen credits = Robolectric.buildActivity(CreditsScreen.class, next).setup().get();
		// Idling the main looper lets work posted after setup run, such as the list's layout pass,
		// before its child rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) credits.findViewById(R.id.credits_list);
		// The adapter holds one row per entry of the credits array.
		assertEquals(credits.credits.length, list.getAdapter().getCount());
		// The first row is a section heading and the second is a name under it.
		assertEquals("EXECUTIVE PRODUCER", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("Jordan Blake", ((TextView) list.getChildAt(1)).getText().toString());
	}

	@Test
	public void everySectionHeadingOfTheCreditsIsBoldAndNoName() {
		CreditsScreen credits = Robolectric.buildActivity(CreditsScreen.class).setup().get();
		ListView list = (ListView) credits.findViewById(R.id.credits_list);
		ListAdapter adapter = list.getAdapter();
		int headings = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows come straight from the adapter rather than from the list's children, so rows
			// that would be off screen are checked too.
			TextView row = (TextView) adapter.getView(i, null, list);
			String entry = credits.credits[i];
			// An entry counts as a heading when it is non-blank and already all upper case. For
			// example, "EXECUTIVE PRODUCER" qualifies, while an all-space entry does not, because
			// trim leaves it empty.
			boolean heading = !entry.trim().isEmpty() && entry.equals(entry.toUpperCase());
			Typeface face = row.getTypeface();
			// The entry itself is the failure message, so a mismatch names the row; a null
			// typeface counts as not bold.
			assertEquals(entry, heading, face != null && (face.getStyle() & Typeface.BOLD) != 0);
			if (heading)
				headings++;
		}
		// The fixed count makes a heading that lost its capitals, and with them its bold face,
		// fail here.
		assertEquals(8, headings);
	}

	@Test
	public void moreAppsWithNoAppForTheLinkDoesNothing() {
		InfoScreen info = openFromHome();
		// With activity checking on, Robolectric refuses to start an Intent that no known activity
		// resolves, and the market link has none. The click must therefore handle that refusal and
		// start nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		info.findViewById(R.id.btn_moreapps).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	private static InfoScreen openFromHome() {
		// No network: the home screen's config then comes from its saved copy or assets, never a server.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Reaching the info screen through HomeScreen means the Intent it receives and the Global
		// fields HomeScreen sets are the ones the app itself produces.
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.btn_info).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(InfoScreen.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(InfoScreen.class, next).setup().get();
	}
}
