/*
 * Tests GetDataImpl's lower-level helpers: the network check, the three raw request methods, the
 * retry on failure, and the gzip and stream helpers. Each test gets a fresh HttpServer on a free
 * port. The server logs one line per request (method, URI, content type, body) into received and
 * always answers "[1,2]" with the status held in status. A test can therefore make every request
 * fail by changing status before it calls.
 */
package com.almevio.wmly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.almevio.wmly.Util.Encrypt;
import com.almevio.wmly.http.GetDataImpl;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(SdkTestRunner.class)
public class GetDataImplTest {
	/**
	 * Added to by the server's handler thread and read by the test thread, hence the lock around
	 * each add.
	 */
	private final List<String> received = new ArrayList<String>();
	private HttpServer server;
	private String base;
	private int status = 200;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			synchronized (received) {
				received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
						+ exchange.getRequestHeaders().getFirst("content-type") + " "
						+ new String(body, StandardCharsets.UTF_8));
			}
			// A bare JSON array; the tests expect stream2jobject to wrap it as {"jarray":[1,2]}.
			byte[] answer = "[1,2]".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private GetDataImpl sdk() {
		return GetDataImpl.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void networkCheckNeedsAConnectedActiveNetwork() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Relies on Robolectric's default active network being connected.
		assertTrue(GetDataImpl.isNetWorkConneted(app));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.DISCONNECTED));
		assertFalse(GetDataImpl.isNetWorkConneted(app));
		shadowOf(cm).setActiveNetworkInfo(null);
		// No active network at all also counts as offline rather than failing.
		assertFalse(GetDataImpl.isNetWorkConneted(app));
	}

	@Test
	public void rawRequestsReturnTheAnswerStream() throws Exception {
		String json = "{\"username\":\"玩家\"}";
		assertEquals("{\"jarray\":[1,2]}", GetDataImpl.stream2jobject(sdk().doRequest(base + "post", json)));
		assertEquals("{\"jarray\":[1,2]}", GetDataImpl.stream2jobject(sdk().doRequest(base + "empty", null)));
		assertEquals("{\"jarray\":[1,2]}", GetDataImpl.stream2jobject(sdk().doRequest1(base + "get?id=7")));
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"),
				new BasicNameValuePair("b", "x y"));
		assertEquals("{\"jarray\":[1,2]}", GetDataImpl.stream2jobject(sdk().doRequest2(base + "form", form)));

		// Lines come in call order because each call returns only after its answer. doRequest
		// sends Encrypt.encode of the body as text/html and nothing for a null body. doRequest1
		// sends a GET, and doRequest2 form-encodes its pairs, turning the space in "x y" into "+".
		assertEquals(Arrays.asList(
				"POST /post text/html " + Encrypt.encode(json),
				"POST /empty text/html ",
				"GET /get?id=7 text/html ",
				"POST /form application/x-www-form-urlencoded a=1&b=x+y"), received);
		assertEquals(json, Encrypt.decode(Encrypt.encode(json)));
		assertEquals("", Encrypt.decode(""));
	}

	@Test
	public void rawRequestGivesNullAfterTwoFailedTries() {
		// Every answer is now a 500, so doRequest1 returns null; two logged requests show it tried
		// exactly twice.
		status = 500;
		assertNull(sdk().doRequest1(base + "down"));
		assertEquals(2, received.size());
	}

	@Test
	public void gzipHelpersRoundTripAndDecode() throws Exception {
		String text = "{\"a\":1,\"b\":\"订单\"}";
		// compress is fed Base64 text, and the test expects unzip to undo both the gzip and the
		// Base64, giving back the original text.
		byte[] zipped = GetDataImpl.compress(Encrypt.encode(text).getBytes(StandardCharsets.UTF_8));
		assertEquals(text, GetDataImpl.unzip(new ByteArrayInputStream(zipped)));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// This overload gzips raw bytes with no Base64 step, shown by reading them back with the
		// JDK's GZIPInputStream.
		GetDataImpl.compress(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), out);
		InputStream in = new java.util.zip.GZIPInputStream(new ByteArrayInputStream(out.toByteArray()));
		assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), in.readAllBytes());

		// Null input gives null from unzip but "" from stream2jobject.
		assertNull(GetDataImpl.unzip(null));
		assertEquals("", GetDataImpl.stream2jobject(null));
		assertEquals(text, GetDataImpl.stream2jobject(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));

		// a read error still closes the answer stream, and so releases its connection
		int[] closes = new int[1];
		InputStream broken = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("connection reset");
			}

			@Override
			public void close() {
				closes[0]++;
			}
		};
		assertEquals("", GetDataImpl.stream2jobject(broken));
		assertNull(GetDataImpl.unzip(broken));
		// Each helper closed the failing stream once and swallowed the IOException, returning ""
		// and null.
		assertEquals(2, closes[0]);
	}
}
