/*
 * Runs ConfigFileLoader against a local HttpServer on the loopback address. setUp points
 * ConfigLibrary.configServerUrl at it, and tearDown restores the URL. Every request path is
 * recorded and answered with the current answer field. The loader posts its results to the main
 * looper from its own threads, so Listener.await alternately idles the looper and sleeps until a
 * callback arrives or five seconds pass. awaitSaved polls the saved file the same way, and
 * stopping the server makes later fetches take the fallback paths.
 */
package com.zenrarel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The config comes from the server, else the saved copy, else the asset; the version empties the copy. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFileLoaderTest {

	private Activity activity;
	private HttpServer server;
	private String answer;
	/**
	 * Synchronized because the server's handler thread appends while the test thread reads.
	 */
	private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
	private String savedBase;

	@Before
	public void setUp() throws Exception {
		savedBase = ConfigLibrary.configServerUrl;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Port 0 lets the system pick a free port, read back below through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			// The answer field is read when the request arrives, so each test sets it before
			// fetching.
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			// Content length equals the body's byte count, so the client reads exactly that body.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		ConfigLibrary.configServerUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
		ConfigLibrary.configServerUrl = savedBase;
	}

	@Test
	public void serverTextIsDeliveredAndSavedThenTheSavedCopyServesWhenTheServerIsDown() throws Exception {
		answer = "{\"from\":\"server\"}";
		Listener listener = new Listener("1", ConfigFileLoader.CONFIG_FILE_NAME);
		ConfigFileLoader.fetchConfigFile(activity, listener);
		assertEquals("{\"from\":\"server\"}", listener.await());
		assertEquals("onConfigLoad", listener.kind);
		// A single request, and its path is Listener.getConfigFilePath.
		assertEquals(Collections.singletonList("/touchfootball/config.json"), paths);
		awaitSaved("{\"from\":\"server\"}");

		// With the server down, the second fetch can only get the copy the first one saved; it
		// still reports through onConfigLoad.
		server.stop(0);
		Listener again = new Listener("1", ConfigFileLoader.CONFIG_FILE_NAME);
		ConfigFileLoader.fetchConfigFile(activity, again);
		assertEquals("{\"from\":\"server\"}", again.await());
		assertEquals("onConfigLoad", again.kind);
	}

	@Test
	public void withNeitherServerNorSavedCopyTheAssetServes() throws Exception {
		server.stop(0);
		Listener listener = new Listener("1", ConfigFileLoader.CONFIG_FILE_NAME);
		ConfigFileLoader.fetchConfigFile(activity, listener);
		assertEquals(asset(), listener.await());
		assertEquals("onConfigLoad", listener.kind);

		Listener direct = new Listener("1", ConfigFileLoader.CONFIG_FILE_NAME);
		// Called directly, the asset path reports through onConfigLoadFromAssets, while the
		// fallback inside fetchConfigFile above reported onConfigLoad.
		ConfigFileLoader.fetchConfigFileFromAssets(activity, direct);
		assertEquals(asset(), direct.await());
		assertEquals("onConfigLoadFromAssets", direct.kind);

		// An asset that is not there is a failure.
		Listener missing = new Listener("1", "missing.json");
		ConfigFileLoader.fetchConfigFileFromAssets(activity, missing);
		// The failure callback gets an IOException, and text stays null.
		assertTrue(missing.failure instanceof java.io.IOException);
		assertNull(missing.text);
	}

	@Test
	public void aNewVersionEmptiesTheSavedCopy() throws Exception {
		answer = "{\"version\":1}";
		Listener first = new Listener("1", ConfigFileLoader.CONFIG_FILE_NAME);
		ConfigFileLoader.fetchConfigFile(activity, first);
		first.await();
		awaitSaved("{\"version\":1}");

		server.stop(0);
		// Version "2" differs from the "1" stored by the first fetch. With the server down the
		// asset answers, and the saved file is left empty rather than removed.
		Listener second = new Listener("2", ConfigFileLoader.CONFIG_FILE_NAME);
		ConfigFileLoader.fetchConfigFile(activity, second);
		assertEquals(asset(), second.await());
		assertEquals("", saved());
	}

	/** The version is kept in private prefs: an app that targets Android 7 or later may not open world-readable ones. */
	@Test
	public void theVersionIsKeptWhenTheAppTargetsACurrentAndroid() throws Exception {
		// Changed on the live ApplicationInfo and restored in finally, so later tests see the
		// original target.
		int target = activity.getApplicationInfo().targetSdkVersion;
		activity.getApplicationInfo().targetSdkVersion = 35;
		try {
			answer = "{\"current\":true}";
			Listener listener = new Listener("3", ConfigFileLoader.CONFIG_FILE_NAME);
			ConfigFileLoader.fetchConfigFile(activity, listener);
			assertEquals("{\"current\":true}", listener.await());
			// The version is read back from private prefs "ZenrarelUtil" under
			// LAST_KNOWN_CONFIG_VERSION_KEY.
			assertEquals("3", activity.getSharedPreferences("ZenrarelUtil", 0).getString(ConfigFileLoader.LAST_KNOWN_CONFIG_VERSION_KEY, null));
		} finally {
			activity.getApplicationInfo().targetSdkVersion = target;
		}
	}

	@Test
	public void aBlankAnswerIsAFailureAndKeepsTheSavedCopy() throws Exception {
		answer = "{\"good\":true}";
		Listener first = new Listener("1", ConfigFileLoader.CONFIG_FILE_NAME);
		ConfigFileLoader.fetchConfigFile(activity, first);
		first.await();
		awaitSaved("{\"good\":true}");

		// Whitespace only.
		answer = "  \n ";
		Listener second = new Listener("1", ConfigFileLoader.CONFIG_FILE_NAME);
		ConfigFileLoader.fetchConfigFile(activity, second);
		// The blank answer falls back to the saved copy: two requests were made, and the file
		// still holds the first answer.
		assertEquals("{\"good\":true}", second.await());
		assertEquals(2, paths.size());
		assertEquals("{\"good\":true}", saved());
	}

	private String asset() throws Exception {
		try (java.io.InputStream in = activity.getAssets().open("config.json")) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private String saved() throws Exception {
		File file = activity.getFileStreamPath(ConfigFileLoader.CONFIG_FILE_NAME);
		// null means no file, which keeps it apart from an emptied file ("").
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
	}

	/** The copy is written on the loader's thread after the answer is posted. */
	private void awaitSaved(String expected) throws Exception {
		// Polls for up to five seconds; the final assert then reports the actual content if it
		// never matched.
		long end = System.currentTimeMillis() + 5000;
		while (!expected.equals(saved()) && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertEquals(expected, saved());
	}

	private static final class Listener implements ConfigLoadListener {
		final String version;
		final String name;
		String text;
		String kind;
		Exception failure;

		Listener(String version, String name) {
			this.version = version;
			this.name = name;
		}

		/** Runs the main looper until the loader's threads have posted an answer. */
		String await() throws InterruptedException {
			long end = System.currentTimeMillis() + 5000;
			// Stops on text, on failure or at the deadline; returns text, which is null after a
			// failure or a timeout.
			while (text == null && failure == null && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				// Once text has arrived the loop ends without another sleep; after a failure it
				// sleeps once more, then exits.
				if (text == null)
					Thread.sleep(10);
			}
			return text;
		}

		/**
		 * kind records which success callback delivered the text, so tests can tell the server or
		 * saved path from the direct asset path.
		 */
		public void onConfigLoad(String configFile) {
			text = configFile;
			kind = "onConfigLoad";
		}

		public void onConfigLoadFromAssets(String configFile) {
			text = configFile;
			kind = "onConfigLoadFromAssets";
		}

		public void onConfigLoadFailure(Exception e) {
			failure = e;
		}

		/**
		 * The path requested from the server, as the recorded path in the first test shows.
		 */
		public String getConfigFilePath() {
			return "/touchfootball/" + ConfigFileLoader.CONFIG_FILE_NAME;
		}

		public String getConfigFileName() {
			return name;
		}

		public String getConfigFileVersion() {
			return version;
		}
	}
}
