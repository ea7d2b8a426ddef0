/*
 * Tests C2BHttpRequest against an in-process HttpServer on the loopback address. setUp starts the
 * server with two routes. Each test posts through the request, then calls await, which pumps the
 * main Looper until the listener records a reply. The /weather route echoes the request method
 * followed by the URL-decoded form body, so an assertion sees exactly what was sent; /broken
 * answers 500 with no body. Replies collect in one shared list that await drains one entry at a
 * time, so each post must produce exactly one reply before the next await.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C2BHttpRequest posts its form to a loopback server and hands the reply to its listener. */
@RunWith(RobolectricTestRunner.class)
public class C2BHttpRequestTest {

	private HttpServer server;
	private String base;
	private final List<Object[]> replies = new ArrayList<Object[]>();
	private final HttpListener listener = new HttpListener() {
		@Override
		public void OnResponse(String response, int connectType) {
			// The calling thread is recorded so a test can check that the reply was delivered on
			// the main Looper's thread.
			replies.add(new Object[] { response, connectType, Thread.currentThread() });
		}
	};

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and base is then built from the port it chose,
		// so parallel runs do not collide.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/weather", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = (exchange.getRequestMethod() + " " + URLDecoder.decode(form, "UTF-8"))
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/broken", exchange -> {
			// A length of -1 tells HttpServer that no response body follows.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private Object[] await() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (replies.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			// Idling the main Looper runs whatever the request posted there; under Robolectric,
			// posted callbacks stay queued until the test runs them.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one reply is required, so a duplicate listener call for a single post fails
		// here.
		assertEquals(1, replies.size());
		return replies.remove(0);
	}

	@Test
	public void postsTheFormAndHandsTheReplyOnTheMainLooper() throws Exception {
		C2BHttpRequest request = new C2BHttpRequest(listener);
		request.setServerUrl(base);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("location", "116.40,39.90");
		request.postRequest("/weather", params, 7);
		Object[] reply = await();
		assertEquals("POST location=116.40,39.90", reply[0]);
		assertEquals(7, reply[1]);
		assertSame(Looper.getMainLooper().getThread(), reply[2]);
	}

	@Test
	public void failuresHandNull() throws Exception {
		C2BHttpRequest request = new C2BHttpRequest(listener);
		request.setServerUrl(base);
		request.postRequest("/broken", new HashMap<String, Object>(), 3);
		Object[] reply = await();
		assertNull(reply[0]);
		assertEquals(3, reply[1]);

		int closed;
		// Binding port 0 and then closing the socket leaves a port with nothing listening, so this
		// post meets a refused connection and must still hand null with its own connect type 4.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = s.getLocalPort();
		}
		request.postRequest("http://127.0.0.1:" + closed + "/weather", new HashMap<String, Object>(), 4);
		reply = await();
		assertNull(reply[0]);
		assertEquals(4, reply[1]);
	}
}
