/*
 * Starts a local HTTP server on a free loopback port. It answers every path with a fixed UTF-8
 * JSON body, sending 404 for "/missing" and 200 otherwise, and keeps the headers of the last
 * request. Each test sets HttpRequest's static headers, calls it against this server, then
 * compares the returned text and the headers that arrived. tearDown stops the server and blanks
 * the headers so no test inherits another's.
 */
package com.zenrarel.common;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The HTTP helper returns the body, sends the headers setupHeaders set, and "" for any failure. */
public class HttpRequestTest {

	private HttpServer server;
	/**
	 * Written by the server's handler thread and read by the test thread, hence volatile.
	 */
	private volatile Headers headers;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			headers = exchange.getRequestHeaders();
			byte[] body = "{\"ads\":[\"ü\"]}".getBytes(StandardCharsets.UTF_8);
			// The length is a byte count: the body is 13 characters but 14 bytes, because ü takes
			// two bytes in UTF-8.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
		HttpRequest.setupHeaders("", "", "", "", "");
	}

	@Test
	public void theBodyComesBackAndTheHeadersGoOut() {
		HttpRequest.setupHeaders("app1", "1.0", "android", "uuid-1", "device-1");
		assertEquals("{\"ads\":[\"ü\"]}", HttpRequest.makeHttpRequest(url("/ads")));
		assertEquals("app1", headers.getFirst("ap-appid"));
		assertEquals("1.0", headers.getFirst("ap-version"));
		assertEquals("android", headers.getFirst("ap-platform"));
		assertEquals("uuid-1", headers.getFirst("ap-uuid"));
		assertEquals("device-1", headers.getFirst("ap-deviceid"));

		// The four-argument form sends a blank device id.
		HttpRequest.setupHeaders("app2", "2.0", "android", "uuid-2");
		HttpRequest.DownloadText(url("/ads"));
		assertEquals("app2", headers.getFirst("ap-appid"));
		assertEquals("", headers.getFirst("ap-deviceid"));
	}

	@Test
	public void anAnswerOtherThan200AndAnUnreachableServerGiveAnEmptyText() throws Exception {
		assertEquals("", HttpRequest.makeHttpRequest(url("/missing")));
		int closedPort;
		// Binding port 0 and closing the socket at once leaves a port nothing listens on, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			closedPort = socket.getLocalPort();
		}
		assertEquals("", HttpRequest.makeHttpRequest("http://127.0.0.1:" + closedPort + "/ads"));
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}
}
