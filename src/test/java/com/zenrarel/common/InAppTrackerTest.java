/*
 * Runs a local server whose "/txn" handler queues each raw request body and answers with a status
 * the test can switch, then drives InAppTracker against it under Robolectric. Each registration or
 * upload is checked in two steps. First, sent() takes the next posted body and decodes its data
 * field as JSON. Then join() waits, through reflection, for the tracker's worker thread, so
 * transactions.json in the app's files directory is inspected only after that thread has handled
 * the response.
 */
package com.zenrarel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase log is written, posted as form field data, and cleared only by a 200. */
@RunWith(RobolectricTestRunner.class)
public class InAppTrackerTest {

	/**
	 * Filled on the server's thread and drained by sent() with a timeout; the blocking queue hands
	 * each body across threads.
	 */
	private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	/**
	 * Volatile so the status the test sets is the one the server thread answers with next.
	 */
	private volatile int status = 200;
	private HttpServer server;
	private Context context;
	private File log;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/txn", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				received.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			// 2 is the byte length of "ok".
			exchange.sendResponseHeaders(status, 2);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write("ok".getBytes());
			}
		});
		server.start();
		context = RuntimeEnvironment.getApplication();
		log = new File(context.getFilesDir(), "transactions.json");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void aRegistrationIsPostedWithItsHashAndA200ClearsTheLog() throws Exception {
		InAppTracker tracker = InAppTracker.getInstance();
		tracker.registerNewInAppTxn(context, txn("tx1"));
		JSONObject sent = sent();
		// The body arrives before the tracker has read the answer, so the log's deletion is
		// settled only after this join.
		join(tracker, "registerTxnThread");
		assertEquals("dev1", sent.getString("deviceId"));
		assertEquals("app1", sent.getString("appId"));
		assertEquals("Touch Football", sent.getString("appName"));
		// The expected hash is the lowercase hex MD5 of appId, deviceId, appName and the
		// transaction key, joined with colons.
		assertEquals(md5("app1:dev1:Touch Football:key1"), sent.getString("hash"));
		assertEquals("[\"tx1\"]", txIds(sent));
		assertEquals("pack10", sent.getJSONArray("transactions").getJSONObject(0).getString("packId"));
		assertFalse("a delivered log is deleted", log.exists());

		// So the next registration sends only its own transaction.
		tracker.registerNewInAppTxn(context, txn("tx2"));
		assertEquals("[\"tx2\"]", txIds(sent()));
		join(tracker, "registerTxnThread");
		assertFalse(log.exists());
	}

	@Test
	public void aFailedSendKeepsTheLogForTheNextUpload() throws Exception {
		InAppTracker tracker = InAppTracker.getInstance();
		status = 500;
		tracker.registerNewInAppTxn(context, txn("tx1"));
		sent();
		join(tracker, "registerTxnThread");
		assertTrue(log.exists());

		// The kept log grows: the next registration posts both, under the first one's hash.
		tracker.registerNewInAppTxn(context, txn("tx2"));
		JSONObject both = sent();
		assertEquals("[\"tx1\",\"tx2\"]", txIds(both));
		assertEquals(md5("app1:dev1:Touch Football:key1"), both.getString("hash"));
		join(tracker, "registerTxnThread");

		status = 200;
		// With the status back at 200, an upload posts the kept log by itself and the 200 deletes
		// it.
		tracker.uploadInAppTxns(context, "Touch Football", url());
		assertEquals("[\"tx1\",\"tx2\"]", txIds(sent()));
		join(tracker, "uploadTxnThread");
		assertFalse(log.exists());

		tracker.uploadInAppTxns(context, "Touch Football", url());
		join(tracker, "uploadTxnThread");
		// The join has already waited, so a post, if one was made, would be queued by now and a
		// plain poll is enough.
		assertNull("nothing kept, nothing sent", received.poll());
	}

	/** The next POST's form field data, as JSON. */
	private JSONObject sent() throws Exception {
		String body = received.poll(5, TimeUnit.SECONDS);
		assertNotNull("nothing was posted", body);
		assertTrue(body, body.startsWith("data="));
		// Drops the five characters of "data=" and URL-decodes the rest.
		return new JSONObject(URLDecoder.decode(body.substring(5), "UTF-8"));
	}

	private InAppTransaction txn(String txId) {
		InAppTransaction txn = new InAppTransaction();
		txn.setUrl(url());
		// Only tx1 gets key1, so a hash built on key1 while tx2 is posted shows which
		// transaction's key was used.
		txn.settxKey(txId.equals("tx1") ? "key1" : "key2");
		txn.setTxId(txId);
		txn.setDeviceId("dev1");
		txn.setAppId("app1");
		txn.setAppName("Touch Football");
		txn.setPackId("pack10");
		txn.setPackPrice(0.99f);
		txn.setPaymentMethod(InAppTransaction.PAYMENT_METHOD_IAP_GOOGLE);
		txn.setPlatform(InAppTransaction.PLATFORM_ANDROID);
		txn.setTxDate(" 2024-01-02 ");
		return txn;
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/txn";
	}

	private static String txIds(JSONObject sent) throws Exception {
		JSONArray ids = new JSONArray();
		JSONArray transactions = sent.getJSONArray("transactions");
		for (int i = 0; i < transactions.length(); i++) {
			ids.put(transactions.getJSONObject(i).getString("txId"));
		}
		return ids.toString();
	}

	private static String md5(String text) throws Exception {
		// Signum 1 keeps the digest positive, and %032x restores leading zeros: a digest starting
		// with byte 0x00 would otherwise print only 30 digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
	}

	/** Waits for the tracker's last started thread of that kind. */
	private static void join(InAppTracker tracker, String threadField) throws Exception {
		Field field = InAppTracker.class.getDeclaredField(threadField);
		field.setAccessible(true);
		Thread thread = (Thread) field.get(tracker);
		// A thread still running after five seconds fails the test instead of hanging it.
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
