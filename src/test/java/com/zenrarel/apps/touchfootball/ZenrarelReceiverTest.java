package com.zenrarel.apps.touchfootball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The install referrer broadcast. The receiver's two conversion URLs are fixed in its code (an outside
 * host and an unresolvable one) with no setting to point them elsewhere, so these tests never let a request
 * leave the JVM: the shadow below takes every Apache HttpClient execute, keeps the request and fails it the way
 * an unresolvable host does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZenrarelReceiverTest.ShadowHttpClient.class)
public class ZenrarelReceiverTest {

	private static final String PACKAGE = "com.zenrarel.apps.touchfootball";
	private static final List<String> sent = new ArrayList<String>();

	@Implements(CloseableHttpClient.class)
	public static class ShadowHttpClient {
		@Implementation
		protected CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
			sent.add(request.getMethod() + " " + request.getURI());
			throw new UnknownHostException(request.getURI().getHost());
		}
	}

	@Before
	public void setUp() {
		sent.clear();
	}

	@Test
	public void theReferrerBroadcastSendsBothConversionRequestsAndTheirFailureStaysInside() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(PACKAGE)
				.putExtra("referrer", "utm_source=play&utm_campaign=launch day"));
		shadowOf(Looper.getMainLooper()).idle();

		String referrer = "referrer=utm_source%3Dplay%26utm_campaign%3Dlaunch+day&package=" + PACKAGE;
		assertEquals(2, sent.size());
		assertEquals("GET http://ads.mdotm.com/ads/receiver.php?" + referrer, sent.get(0));
		assertEquals("GET http://conversion.example/ads/receiver?" + referrer + "&uuid=a1b2c3", sent.get(1));
	}

	@Test
	public void noReferrerAndNoDeviceIdSendTheirFixedMarkers() {
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);

		new ZenrarelReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER"));

		String marker = "referrer=null_referrer_found&package=" + PACKAGE;
		assertEquals("GET http://ads.mdotm.com/ads/receiver.php?" + marker, sent.get(0));
		assertEquals("GET http://conversion.example/ads/receiver?" + marker + "&uuid=EMULATOR", sent.get(1));
	}
}
