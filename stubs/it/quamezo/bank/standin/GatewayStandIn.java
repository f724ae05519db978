/*
 * STAND-IN for the payment gateways' servers that the servlets call, which cannot be had here:
 * MonetaOnline's payment initialisation, GTBill's payment preparation and PayPal's REST API
 * (token, orders, capture). One small HTTP server; MONETAONLINE_URL, GTBILL_URL and the system
 * property paypal.base.url point the library at it. Its answers come only from the requests it was
 * sent, and it never completes a payment by itself: only the capture call, which stands for the
 * buyer approving the order in PayPal's page, does.
 *
 *   POST /monetaonline/init                       id, password, amt, trackid, responseurl
 *   GET  /gtbill/quickpay2.aspx                   MerchantID, SiteID, AmountTotal, ...
 *   GET  /gtbill/quickpay.aspx?refid=R            the data kept under R (the payment page)
 *   POST /paypal/v1/oauth2/token                  Basic credentials
 *   POST /paypal/v2/checkout/orders               Bearer token
 *   GET  /paypal/v2/checkout/orders/{id}          Bearer token
 *   POST /paypal/v2/checkout/orders/{id}/capture  the buyer's approval
 */
package it.quamezo.bank.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class GatewayStandIn {
	private static final String ORDERS = "/paypal/v2/checkout/orders";

	private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());
	private final Map<String, String> gtbillPayments = new ConcurrentHashMap<>();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		System.out.println("Gateway stand-in listening on port " + start(Integer.parseInt(args[0])));
	}

	/** Starts a stand-in on this port (0: any free one) and returns the port it listens on. */
	public static int start(int port) throws IOException {
		GatewayStandIn standIn = new GatewayStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/monetaonline/init", standIn::monetaOnlineInit);
		server.createContext("/gtbill/", standIn::gtbill);
		server.createContext("/paypal/v1/oauth2/token", standIn::token);
		server.createContext(ORDERS, standIn::orders);
		server.start();
		return server.getAddress().getPort();
	}

	private void monetaOnlineInit(HttpExchange ex) throws IOException {
		Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String missing = missing(form, "id", "password", "amt", "trackid", "responseurl");
		if (!"POST".equals(ex.getRequestMethod()) || !missing.isEmpty())
			send(ex, 400, "text/plain", "missing:" + missing);
		else
			send(ex, 200, "text/plain", lastId.incrementAndGet() + ":http://" + ex.getRequestHeaders().getFirst("Host")
					+ "/monetaonline/pay");
	}

	private void gtbill(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
		Map<String, String> params = parse(query);
		String path = ex.getRequestURI().getPath();
		if (path.equals("/gtbill/quickpay2.aspx")) {
			String missing = missing(params, "MerchantID", "SiteID", "AmountTotal");
			if (!missing.isEmpty()) {
				send(ex, 400, "text/plain", "missing:" + missing);
				return;
			}
			String ref = "R" + lastId.incrementAndGet();
			gtbillPayments.put(ref, query);
			send(ex, 200, "text/plain", ref);
		} else if (path.equals("/gtbill/quickpay.aspx") && gtbillPayments.containsKey(params.get("refid")))
			send(ex, 200, "text/plain", gtbillPayments.get(params.get("refid")));
		else
			send(ex, 404, "text/plain", "unknown");
	}

	private void token(HttpExchange ex) throws IOException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		// Accepts any non-empty client id and secret and never reads the form body, where PayPal
		// checks the credentials and requires grant_type=client_credentials.
		String[] credentials = auth == null || !auth.startsWith("Basic ") ? new String[0]
				: new String(java.util.Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
		if (credentials.length < 2 || credentials[0].isEmpty() || credentials[1].isEmpty()) {
			send(ex, 401, "application/json", "{\"error\":\"invalid_client\"}");
			return;
		}
		String token = UUID.randomUUID().toString();
		// Tokens stay valid for the server's lifetime; expires_in is reported but never enforced,
		// unlike PayPal's tokens, which expire.
		tokens.add(token);
		send(ex, 200, "application/json", new JSONObject().put("access_token", token).put("token_type", "Bearer")
				.put("expires_in", 32400).toString());
	}

	private void orders(HttpExchange ex) throws IOException {
		String[] path = ex.getRequestURI().getPath().substring(ORDERS.length()).split("/");
		JSONObject order = path.length > 1 ? orders.get(path[1]) : null;
		// Capture is served without a Bearer token and straight from CREATED, while PayPal
		// requires an access token and an order the buyer has already approved.
		boolean capture = path.length == 3 && path[2].equals("capture") && "POST".equals(ex.getRequestMethod());
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (!capture && (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", ""))))
			send(ex, 401, "application/json", "{\"name\":\"AUTHENTICATION_FAILURE\"}");
		else if (path.length <= 1 && "POST".equals(ex.getRequestMethod()))
			send(ex, 201, "application/json", newOrder(ex).toString());
		else if (order == null)
			send(ex, 404, "application/json", "{\"name\":\"RESOURCE_NOT_FOUND\"}");
		else if (path.length == 2 && "GET".equals(ex.getRequestMethod()))
			send(ex, 200, "application/json", order.toString());
		else if (capture && order.getString("status").equals("CREATED"))
			send(ex, 201, "application/json", capture(order).toString());
		else
			send(ex, 422, "application/json", "{\"name\":\"UNPROCESSABLE_ENTITY\"}");
	}

	private JSONObject newOrder(HttpExchange ex) throws IOException {
		JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String id = "PP" + lastId.incrementAndGet();
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/paypal";
		JSONObject order = new JSONObject().put("id", id).put("status", "CREATED").put("intent", body.optString("intent"))
				.put("purchase_units", body.getJSONArray("purchase_units"))
				.put("links", new JSONArray()
						.put(new JSONObject().put("href", base + "/checkoutnow?token=" + id).put("rel", "approve").put("method", "GET"))
						.put(new JSONObject().put("href", base + "/v2/checkout/orders/" + id).put("rel", "self").put("method", "GET")));
		orders.put(id, order);
		return order;
	}

	private JSONObject capture(JSONObject order) {
		JSONObject unit = order.getJSONArray("purchase_units").getJSONObject(0);
		unit.put("payments", new JSONObject().put("captures", new JSONArray().put(new JSONObject()
				.put("id", "CAP" + lastId.incrementAndGet()).put("status", "COMPLETED").put("amount", unit.get("amount")))));
		return order.put("status", "COMPLETED");
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> values = new LinkedHashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return values;
	}

	private static String missing(Map<String, String> values, String... names) {
		StringBuilder missing = new StringBuilder();
		for (String name : names)
			if (values.getOrDefault(name, "").trim().isEmpty())
				missing.append(' ').append(name);
		return missing.toString();
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
