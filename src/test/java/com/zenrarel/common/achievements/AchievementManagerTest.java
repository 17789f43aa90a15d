/*
 * Exercises AchievementManager under Robolectric as if across app restarts. newProcess() clears
 * the singleton, so the next initialize() rebuilds it from the sixteen shipped definitions plus
 * whatever states were saved. drain() waits on the manager's executor before anything is checked.
 * Saved states live in the internal achievements_states.json and in an encrypted achievements.json
 * copy on external storage, which setUp mounts. Later tests open the list screen built from the
 * same manager and follow an unlocked row to its share activity.
 */
package com.zenrarel.common.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrarel.common.R;
import com.zenrarel.common.SimpleCrypto;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The local achievements, from the shipped definitions to the list screen and its share panel. */
@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

	/**
	 * Prefix shared by every achievement id; find() appends the short name.
	 */
	private static final String ID = "com.zenrarel.apps.touchfootball.";
	private static final String STATES = "achievements_states.json";

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Each test is a new run of the app: the manager is a process-wide singleton.
		newProcess();
		// Mounted external storage lets the encrypted copy be written and read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void unlockedAndProgressiveStatesAreSavedAndRestored() throws Exception {
		AchievementManager manager = initialize();
		assertEquals(16, manager.getAchievements().size());
		Achievement king = manager.getAchievement(0);
		assertEquals(ID + "touchdownking", king.getId());
		assertEquals("Touchdown King", king.getTitle());
		assertEquals(AchievementType.PROGRESSIVE, king.getType());
		assertEquals(1000, king.getMaxValue());

		assertTrue(manager.unlockAchievement(activity, ID + "footballnovice"));
		// The unlock toast is posted to the main looper; idling runs it so its text can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You've unlocked Football Novice", ShadowToast.getTextOfLatestToast());
		// A second unlock of the same id returns false, and so does progress below the maximum, 40
		// here.
		assertFalse(manager.unlockAchievement(activity, ID + "footballnovice"));
		assertFalse(manager.setProgress(activity, ID + "hundredtouchdowns", 40));
		manager.persistStates(activity);
		// persistStates does not finish the write itself; the drain waits for it before the files
		// are checked.
		drain(manager);
		assertTrue(new File(activity.getFilesDir(), STATES).exists());
		File external = externalCopy();
		// The external copy holds no plain JSON key, so it is stored encrypted.
		assertFalse(new String(Files.readAllBytes(external.toPath()), StandardCharsets.UTF_8).contains("isUnlocked"));

		assertRestored();
		// Without the internal file the encrypted copy on external storage brings the states back.
		assertTrue(activity.deleteFile(STATES));
		assertRestored();
	}

	@Test
	public void progressReachingItsMaximumUnlocksAndOnlyProgressiveAchievementsTakeProgress() throws Exception {
		AchievementManager manager = AchievementManager.getInstance();
		// Called before initialize, unlock returns false even for a defined id.
		assertFalse(manager.unlockAchievement(activity, ID + "touchdown"));
		initialize();

		assertFalse(manager.setProgress(activity, ID + "touchdown", 5));
		assertFalse(manager.setProgress(activity, ID + "nosuchachievement", 5));
		// Progress past the maximum unlocks: 12 on overtime is capped at its maximum of 10, and
		// the call returns true.
		assertTrue(manager.setProgress(activity, ID + "overtime", 12));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You've unlocked Extra Time", ShadowToast.getTextOfLatestToast());
		Achievement overtime = find(manager, "overtime");
		assertTrue(overtime.isUnlocked());
		assertEquals(10, overtime.getCurrentValue());
		// Once unlocked, lower progress returns false and leaves the value at 10.
		assertFalse(manager.setProgress(activity, ID + "overtime", 3));
		assertEquals(10, overtime.getCurrentValue());

		// Unlocking a progressive achievement fills its progress.
		assertTrue(manager.unlockAchievement(activity, ID + "frenzyman"));
		assertEquals(150, find(manager, "frenzyman").getCurrentValue());
	}

	@Test
	public void savedStatesOfUnknownIdsAreSkippedAndAnUnlockedProgressiveComesBackFull() throws Exception {
		try (FileOutputStream out = activity.openFileOutput(STATES, 0)) {
			// Three saved states: an unknown id, an unlocked progressive saved at 3, and a locked
			// one at 7.
			out.write(("{\"states\":[{\"id\":\"" + ID + "gone\",\"isUnlocked\":true,\"currentValue\":1},"
					+ "{\"id\":\"" + ID + "masterofstrategy\",\"isUnlocked\":true,\"currentValue\":3},"
					+ "{\"id\":\"" + ID + "touchdownking\",\"isUnlocked\":false,\"currentValue\":7}]}").getBytes());
		}
		AchievementManager manager = initialize();
		assertEquals(16, manager.getAchievements().size());
		assertTrue(find(manager, "masterofstrategy").isUnlocked());
		// The unlocked flag wins over the saved value: 3 comes back as the maximum, 150.
		assertEquals(150, find(manager, "masterofstrategy").getCurrentValue());
		assertEquals(7, find(manager, "touchdownking").getCurrentValue());
	}

	@Test
	public void anExternalCopyThatDoesNotDecryptCountsAsNoSavedState() throws Exception {
		File external = externalCopy();
		external.getParentFile().mkdirs();
		// Written with another seed and with no internal file present, so the undecryptable copy
		// must count as no saved state and all sixteen start locked.
		Files.write(external.toPath(), SimpleCrypto.encrypt("another seed",
				"{\"states\":[{\"id\":\"" + ID + "dominator\",\"isUnlocked\":true,\"currentValue\":0}]}").getBytes());
		AchievementManager manager = initialize();
		assertEquals(16, manager.getAchievements().size());
		for (Achievement achievement : manager.getAchievements()) {
			assertFalse(achievement.getId(), achievement.isUnlocked());
		}
	}

	@Test
	public void migrateUnlocksTheTrueOnesAndSavesThem() throws Exception {
		AchievementManager manager = initialize();
		HashMap<String, Boolean> old = new HashMap<String, Boolean>();
		old.put(ID + "dominator", true);
		old.put(ID + "tacklefree", false);
		old.put(ID + "nosuchachievement", true);
		// Only ids mapped to true are unlocked; false leaves tacklefree locked and the unknown id
		// is ignored.
		manager.migrate(activity, old);
		drain(manager);
		// If the migration's task queues more work, such as its save, that work lands behind the
		// first marker, so the second drain waits for it.
		drain(manager);

		// A fresh manager shows the migration was saved, not only applied in memory.
		newProcess();
		manager = initialize();
		assertTrue(find(manager, "dominator").isUnlocked());
		assertFalse(find(manager, "tacklefree").isUnlocked());
	}

	@Test
	public void theListShowsProgressAndAnUnlockedRowSharesOnFacebook() throws Exception {
		AchievementManager manager = initialize();
		manager.setProgress(activity, ID + "hundredtouchdowns", 40);
		manager.unlockAchievement(activity, ID + "touchdown");
		// Runs the posted unlock toast before the list opens.
		shadowOf(Looper.getMainLooper()).idle();

		AchievementActivity list = Robolectric.buildActivity(AchievementActivity.class).setup().visible().get();
		ListView listView = (ListView) list.findViewById(R.id.list);
		// One row per definition.
		assertEquals(16, listView.getAdapter().getCount());

		View hundred = row(listView, 1);
		assertEquals("Hundred Touchdowns", ((TextView) hundred.findViewById(R.id.title)).getText().toString());
		SeekBar progress = (SeekBar) hundred.findViewById(R.id.progress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		assertEquals(" 40%", ((TextView) hundred.findViewById(R.id.progress_bar_thumb)).getText().toString());
		// touchdown at row 6 takes no progress (setProgress on it returns false above), and its
		// row hides the bar.
		assertEquals(View.GONE, row(listView, 6).findViewById(R.id.progress).getVisibility());

		// A locked row opens its panel, but its fb does nothing.
		tapFb(listView, 7);
		assertNull(shadowOf(list).getNextStartedActivity());

		View touchdown = tapFb(listView, 6);
		assertEquals(View.VISIBLE, touchdown.findViewById(R.id.sharing_layout).getVisibility());
		Intent share = shadowOf(list).getNextStartedActivity();
		assertNotNull(share);
		assertEquals(ShareOnFacebook.class.getName(), share.getComponent().getClassName());
		assertEquals("Touchdown", share.getStringExtra("title"));
		assertEquals(find(manager, "touchdown").getAchievementURL(), share.getStringExtra("url"));

		// The share screen logs in and posts the wall message through the Facebook stand-in.
		ShareOnFacebook facebook = Robolectric.buildActivity(ShareOnFacebook.class, share).setup().get();
		// Idles the main looper so any work the activity posted runs before its log is read.
		shadowOf(Looper.getMainLooper()).idle();
		String post = "";
		// Keeps the last stream.publish dialog message logged under the Facebook tag; if none was
		// logged, the empty post fails the check below.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook")) {
			if (item.msg.startsWith("dialog stream.publish")) {
				post = item.msg;
			}
		}
		assertTrue(post, post.contains("description=I earned Touchdown playing Touch Football"));
		// isFinishing shows the activity closed itself after the post.
		assertTrue(facebook.isFinishing());
	}

	@Test
	public void customToastShowsItsTextWithOrWithoutTheImage() {
		// The image view is visible only in the variant given an image resource.
		CustomToast.createToastWithImage(activity, "You've unlocked Dominator", Toast.LENGTH_LONG, R.drawable.unlock_badge_bg);
		View view = ShadowToast.getLatestToast().getView();
		assertEquals("You've unlocked Dominator", ((TextView) view.findViewById(R.id.toast_text)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.toast_image).getVisibility());

		CustomToast.createToast(activity, R.string.youve_unlocked, Toast.LENGTH_SHORT);
		view = ShadowToast.getLatestToast().getView();
		assertEquals("You've unlocked", ((TextView) view.findViewById(R.id.toast_text)).getText().toString());
		assertEquals(View.GONE, ((ImageView) view.findViewById(R.id.toast_image)).getVisibility());
	}

	private View tapFb(ListView listView, int position) {
		View row = row(listView, position);
		// The item click opens the row's panel; only after that is its fb button clicked.
		listView.performItemClick(row, position, position);
		row.findViewById(R.id.fb).performClick();
		return row;
	}

	private View row(ListView listView, int position) {
		// Selecting the position, then measuring and laying out at a fixed 800 by 480, makes the
		// list build the view for that position.
		listView.setSelection(position);
		listView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		listView.layout(0, 0, 800, 480);
		// Children are indexed from the first visible row: with position 7 and first visible row
		// 5, the row is child 2.
		return listView.getChildAt(position - listView.getFirstVisiblePosition());
	}

	private void assertRestored() throws Exception {
		// Each restore check starts from a fresh manager, so only what was saved can show up.
		newProcess();
		AchievementManager manager = initialize();
		assertTrue(find(manager, "footballnovice").isUnlocked());
		assertFalse(find(manager, "hundredtouchdowns").isUnlocked());
		assertEquals(40, find(manager, "hundredtouchdowns").getCurrentValue());
		assertFalse(find(manager, "dominator").isUnlocked());
	}

	private AchievementManager initialize() throws Exception {
		AchievementManager manager = AchievementManager.getInstance();
		// The drain lets any loading queued on the executor finish before the manager is used.
		manager.initialize(activity, "fb-app", "Touch Football", 0, "market://details?id=com.zenrarel.apps.touchfootball");
		drain(manager);
		return manager;
	}

	private static Achievement find(AchievementManager manager, String name) {
		for (Achievement achievement : manager.getAchievements()) {
			if (achievement.getId().equals(ID + name)) {
				return achievement;
			}
		}
		// An unknown short name fails the test instead of returning null.
		throw new AssertionError(name + " is not defined");
	}

	private File externalCopy() {
		// The copy's folder is named after the touchfootball app_name string.
		return new File(new File(Environment.getExternalStorageDirectory(), activity.getString(com.zenrarel.apps.touchfootball.R.string.app_name)), "achievements.json");
	}

	/** Waits for the manager's single background thread to finish what was queued before. */
	private static void drain(AchievementManager manager) throws Exception {
		// Reads the private executor, then submits an empty task and waits up to five seconds on
		// its result as the drain marker.
		Field executor = AchievementManager.class.getDeclaredField("executorService");
		executor.setAccessible(true);
		((ExecutorService) executor.get(manager)).submit(() -> { }).get(5, TimeUnit.SECONDS);
	}

	private static void newProcess() throws Exception {
		Field instance = AchievementManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static instance makes the next getInstance build a new manager that keeps
		// nothing from this one.
		instance.set(null, null);
	}
}
