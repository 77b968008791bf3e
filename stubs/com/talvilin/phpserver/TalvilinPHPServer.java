// Stand-in for the game's PHP server (login, bind, order, event tracking, fans page), on a loopback port, for the example and the tests.
package com.talvilin.phpserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talvilin.configuration.TalvilinConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TalvilinPHPServer implements HttpHandler {
	/** the last body received on each path, for tests */
	public final Map<String, String> lastBody = new ConcurrentHashMap<String, String>();
	/** the keys shared with the SDK, as they are when the server starts */
	private final String loginSignKey = TalvilinConfig.PHP_Login_SignKey;
	private final String orderKey = TalvilinConfig.PHP_Order_key;
	private final AtomicInteger orderCounter = new AtomicInteger();
	private final HttpServer server;

	public TalvilinPHPServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		lastBody.put(path, body);
		JSONObject answer = new JSONObject();
		try {
			if (path.endsWith("_sign.php")) {
				Map<String, String> form = parseForm(body);
				boolean signed = md5(form.get("login_data") + form.get("player_info") + loginSignKey).equals(form.get("sign"));
				answer.put("state", signed ? 1000 : 1001);
				if (signed) {
					answer.put("player_info", form.get("player_info"));
				}
			} else if (path.endsWith("order.php")) {
				Map<String, String> form = parseForm(body);
				String sign = form.remove("sign");
				StringBuilder signStr = new StringBuilder();
				for (Map.Entry<String, String> field : form.entrySet()) {
					signStr.append(signStr.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
				}
				boolean signed = md5(signStr + orderKey).equals(sign);
				answer.put("state", signed ? 1000 : 1001);
				if (signed) {
					answer.put("cporderid", form.get("uid") + "_" + form.get("server_id") + "_" + orderCounter.incrementAndGet());
				}
			} else if (path.endsWith("event.php")) {
				answer.put("state", 1000);
			} else if (path.endsWith("fans.php")) {
				String email = new JSONObject(body).getString("email");
				answer.put("share_url", "http://localhost:" + getPort() + "/fans/" + URLEncoder.encode(email, "UTF-8"));
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		} catch (Exception e) {
			answer = new JSONObject();
		}
		byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new TreeMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
