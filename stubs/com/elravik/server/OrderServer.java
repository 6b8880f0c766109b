package com.elravik.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the order server, on 127.0.0.1 at a free port. A form POST with every field the
 * plug-in sends, none empty, gets a new order id, {"status":"ok","data":{"order_id":...}}, and is kept under that
 * id; one with a field missing or empty gets {"status":"fail"}.
 */
public class OrderServer implements HttpHandler {
	private static final String[] REQUIRED = { "uapi_key", "uapi_secret", "order_type", "money",
			"game_user_id", "game_server_id", "product_id", "user_id", "product_name" };

	public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	private final HttpServer server;

	public OrderServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && eq < pair.length() - 1) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String answer = "{\"status\":\"fail\"}";
		if (fields.keySet().containsAll(Arrays.asList(REQUIRED))) {
			String orderId = UUID.randomUUID().toString();
			orders.put(orderId, fields);
			answer = "{\"status\":\"ok\",\"data\":{\"order_id\":\"" + orderId + "\"}}";
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
