/*
 * A body that is not Base64 JSON, or a path other than the three it knows, gets a bare 400.
 * Requests are recorded before any check, so a rejected login still appears in logins, and order
 * ids count up as SO1, SO2 within one server.
 */
package com.almevio.wmly.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK server stand-in (a plain stand-in for the sign-in and billing service, not a rebuild of it).
 * HTTPS on 127.0.0.1:443 with the certificate in stubs/sdkserver.p12, made for the host name of
 * UConstants.URL_BASE; stubs/hosts points that name here. Each request body is Base64 of UTF-8
 * JSON, and so is each answer: login/index signs in any non-empty user name, role/index records
 * the role, pay/index records the order and answers that it is unpaid. It keeps what it received
 * so that a test can look at it, and prints each exchange.
 */
public class SdkServer {
	public static final String KEYSTORE = "stubs/sdkserver.p12";
	public static final String PASSWORD = "sdkserver";

	public final List<JSONObject> logins = new ArrayList<JSONObject>();
	public final List<JSONObject> roles = new ArrayList<JSONObject>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	private final HttpsServer server;

	private SdkServer() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		// the first provider's TLS: under Robolectric that is Conscrypt, beside which SunJSSE's
		// server side can't start
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/sdkstandard/", this::handle);
	}

	public static SdkServer start() throws Exception {
		SdkServer s = new SdkServer();
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/sdkstandard/".length());
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		JSONObject answer;
		try {
			JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(body),
					StandardCharsets.UTF_8));
			answer = answer(path, request);
		} catch (IllegalArgumentException | JSONException e) {
			answer = null;
		}
		if (answer == null) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		System.out.println("SDK server stand-in: " + path + " -> " + answer);
		byte[] out = Base64.getEncoder().encode(answer.toString().getBytes(StandardCharsets.UTF_8));
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
		String username = request.optString("username");
		JSONObject answer = new JSONObject();
		if (path.equals("login/index")) {
			logins.add(request);
			if (username.isEmpty()) {
				return answer.put("a", 0).put("b", "user name is empty");
			}
			JSONObject c = new JSONObject();
			c.put("username", username);
			c.put("token", UUID.randomUUID().toString());
			c.put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
			c.put("age", request.optInt("age"));
			return answer.put("a", 1).put("c", c);
		}
		if (path.equals("role/index")) {
			roles.add(request);
			return answer.put("a", 1).put("b", "role " + request.optString("rolename")
					+ " of " + username + " recorded");
		}
		if (path.equals("pay/index")) {
			orders.add(request);
			JSONObject c = new JSONObject();
			c.put("orderid", "SO" + orders.size());
			c.put("cporderid", request.optString("cporderid"));
			c.put("amount", request.optString("amount"));
			c.put("username", username);
			c.put("status", "unpaid");
			return answer.put("a", 1).put("b", "order recorded, unpaid").put("c", c);
		}
		return null;
	}
}
