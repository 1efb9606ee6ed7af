/*
 * Routes each request by its path. IPN validation and the token call need no bearer token; every
 * other call needs one issued by token(), which maps the token to the account it acts for.
 * Payments and web profiles share one map and can be seen only by their owner account, and the
 * owner field is removed before sending. A RuntimeException thrown while handling becomes a 500
 * with PayPal's name/message error shape.
 */
package com.epages.stubs.paypal;

import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for PayPal's REST API and IPN validation, which can't be had here. It serves the calls
 * the PayPal SDK makes for PayPalPlus (PayPalPlus.serviceEndPoint and PayPalPlus.ipnEndPoint point
 * at it): OAuth tokens for the accounts below (first party, or for a merchant a partner integrated
 * with: target_client_id), web profiles, payments (create, patch, execute) of the token's account,
 * merchant integrations, and IPN validation. Nobody approves a payment here, so a payment stays
 * unpaid: its state stays "created".
 */
public final class PayPalStub {

	public static final int PORT = 18091;

	/** The PayPal accounts it knows: client id, secret, account (merchant) id. */
	private static final String[][] ACCOUNTS = {
			{ "provider-client-id", "provider-secret", "PROVIDER0001" },
			{ "merchant-client-id", "merchant-secret", "MERCHANT0001" } };

	/**
	 * Merchants a partner onboarded: partner account id, tracking id, merchant account id, the
	 * merchant's products (name:vetting status), payments receivable, primary email confirmed.
	 */
	private static final String[][] INTEGRATIONS = {
			{ "PROVIDER0001", "shop-tracking-1", "MERCHANT0001", "PPPLUS:SUBSCRIBED", "true", "true" } };

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** Access token -> account id the token acts for. */
	private final Map<String, String> tokens = new ConcurrentHashMap<>();

	/** Payment or web profile id -> its JSON; "owner" holds the account id (not sent). */
	private final Map<String, ObjectNode> resources = new ConcurrentHashMap<>();

	private PayPalStub() {
	}

	public static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		PayPalStub stub = new PayPalStub();
		server.createContext("/", exchange -> {
			try {
				stub.handle(exchange);
			} catch (RuntimeException e) {
				send(exchange, 500, error("INTERNAL_SERVICE_ERROR", String.valueOf(e)));
			}
		});
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (path[0].equals("cgi-bin")) {
			// Any path starting with cgi-bin is answered as IPN validation, including the
			// approval_url link. A GET there has an empty body, so cmd is missing and the answer
			// is INVALID; there is no approval page where a buyer could approve a payment.
			send(exchange, 200, validateIpn(form(body)));
			return;
		}
		if (String.join("/", path).equals("v1/oauth2/token")) {
			token(exchange, form(body));
			return;
		}
		String account = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
		if (account == null) {
			send(exchange, 401, error("AUTHENTICATION_FAILURE", "Authentication failed due to invalid authentication credentials."));
		} else if (path.length == 3 && path[1].equals("payments") && method.equals("POST")) {
			createPayment(exchange, account, (ObjectNode) MAPPER.readTree(body));
		} else if (path.length >= 4 && path[1].equals("payments")) {
			ObjectNode payment = owned(path[3], account);
			if (payment == null) {
				send(exchange, 404, error("INVALID_RESOURCE_ID", "Requested resource ID was not found."));
			} else if (method.equals("PATCH")) {
				patch(exchange, payment, MAPPER.readTree(body));
			} else if (path.length == 5 && path[4].equals("execute") && method.equals("POST")) {
				execute(exchange, payment, MAPPER.readTree(body).path("payer_id").asText());
			} else {
				send(exchange, 200, shown(payment));
			}
		} else if (path.length == 3 && path[1].equals("payment-experience") && method.equals("POST")) {
			createProfile(exchange, account, (ObjectNode) MAPPER.readTree(body));
		} else if (path.length == 4 && path[1].equals("payment-experience") && method.equals("DELETE")) {
			boolean deleted = owned(path[3], account) != null && resources.remove(path[3]) != null;
			send(exchange, deleted ? 204 : 404, deleted ? "" : error("INVALID_RESOURCE_ID", "Profile not found."));
		} else if (path.length >= 5 && path[2].equals("partners") && path[4].equals("merchant-integrations")) {
			merchantIntegration(exchange, account, path[3], path.length > 5 ? path[5] : null,
					form(String.valueOf(exchange.getRequestURI().getRawQuery())).get("tracking_id"));
		} else {
			send(exchange, 404, error("NOT_FOUND", "No such resource: " + method + " " + exchange.getRequestURI()));
		}
	}

	/** client_credentials grant with Basic client id and secret, for a merchant with target_client_id. */
	private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
		String basic = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Basic ", "");
		String[] client = new String(Base64.getDecoder().decode(basic), StandardCharsets.UTF_8).split(":", 2);
		String[] account = client.length == 2 ? account(client[0]) : null;
		if (account == null || !account[1].equals(client[1]) || !"client_credentials".equals(form.get("grant_type"))) {
			send(exchange, 401, "{\"error\":\"invalid_client\",\"error_description\":\"Client Authentication failed\"}");
			return;
		}
		String actsFor = account[2];
		String target = form.get("target_client_id");
		if (target != null) {
			String[] merchant = account(target);
			if (merchant == null || integration(actsFor, null, merchant[2]) == null) {
				send(exchange, 401, "{\"error\":\"invalid_subject\",\"error_description\":\"No permission for target_client_id\"}");
				return;
			}
			actsFor = merchant[2];
		}
		String accessToken = "A21AA" + UUID.randomUUID().toString().replace("-", "");
		// Tokens are kept for the life of the server. PayPal stops accepting a token after
		// expires_in seconds, but the expires_in sent here is never enforced.
		tokens.put("Bearer " + accessToken, actsFor);
		ObjectNode answer = MAPPER.createObjectNode().put("scope", "https://uri.paypal.com/services/payments/payment")
				.put("access_token", accessToken).put("token_type", "Bearer").put("app_id", "APP-" + client[0])
				.put("expires_in", 32400);
		send(exchange, 200, answer.toString());
	}

	private void createPayment(HttpExchange exchange, String account, ObjectNode payment) throws IOException {
		String profile = payment.path("experience_profile_id").asText(null);
		if (profile != null && owned(profile, account) == null) {
			send(exchange, 400, error("INVALID_EXPERIENCE_PROFILE_ID", "The requested experience profile ID was not found"));
			return;
		}
		if (payment.path("transactions").size() == 0) {
			send(exchange, 400, error("VALIDATION_ERROR", "Invalid request - see details: transactions required"));
			return;
		}
		String id = "PAY-" + UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
		String base = "http://127.0.0.1:" + PORT;
		payment.put("id", id).put("state", "created").put("owner", account);
		ArrayNode links = payment.putArray("links");
		links.addObject().put("href", base + "/v1/payments/payment/" + id).put("rel", "self").put("method", "GET");
		links.addObject().put("href", base + "/cgi-bin/webscr?cmd=_express-checkout&token=EC-" + id.substring(4))
				.put("rel", "approval_url").put("method", "REDIRECT");
		links.addObject().put("href", base + "/v1/payments/payment/" + id + "/execute").put("rel", "execute")
				.put("method", "POST");
		resources.put(id, payment);
		send(exchange, 201, shown(payment));
	}

	/** Applies the JSON Patch operations (add, replace, remove) to the payment. */
	private void patch(HttpExchange exchange, ObjectNode payment, JsonNode operations) throws IOException {
		ObjectNode patched = payment.deepCopy();
		for (JsonNode operation : operations) {
			JsonPointer pointer = JsonPointer.compile(operation.path("path").asText());
			JsonNode parent = patched.at(pointer.head());
			String last = pointer.last().getMatchingProperty();
			String op = operation.path("op").asText();
			if (parent.isObject() && (op.equals("add") || op.equals("replace") && parent.has(last))) {
				((ObjectNode) parent).set(last, operation.get("value"));
			} else if (parent.isObject() && op.equals("remove") && parent.has(last)) {
				((ObjectNode) parent).remove(last);
			} else {
				send(exchange, 400, error("VALIDATION_ERROR", "Invalid patch operation: " + operation));
				return;
			}
		}
		resources.put(payment.get("id").asText(), patched);
		send(exchange, 200, shown(patched));
	}

	/** Records the payer; the payer never approved on PayPal's page, so the state stays "created". */
	private void execute(HttpExchange exchange, ObjectNode payment, String payerId) throws IOException {
		// PayPal refuses to execute a payment that the payer has not approved. Here execute
		// answers 200 as soon as a payer_id is given, only records it, and leaves the state as
		// created.
		if (payerId.isEmpty()) {
			send(exchange, 400, error("VALIDATION_ERROR", "Invalid request - see details: payer_id required"));
			return;
		}
		payment.with("payer").with("payer_info").put("payer_id", payerId);
		send(exchange, 200, shown(payment));
	}

	private void createProfile(HttpExchange exchange, String account, ObjectNode profile) throws IOException {
		String name = profile.path("name").asText("");
		boolean taken = resources.values().stream()
				.anyMatch(r -> account.equals(r.path("owner").asText()) && name.equals(r.path("name").asText()));
		if (name.isEmpty() || taken) {
			send(exchange, 400, error("VALIDATION_ERROR", name.isEmpty() ? "name is required" : "A profile with this name already exists"));
			return;
		}
		String id = "XP-" + UUID.randomUUID().toString().substring(0, 19).toUpperCase();
		resources.put(id, profile.put("id", id).put("owner", account));
		send(exchange, 201, "{\"id\":\"" + id + "\"}");
	}

	/** By tracking id (merchantId null) the merchant's id, else the merchant's status. */
	private void merchantIntegration(HttpExchange exchange, String account, String partnerId, String merchantId,
			String trackingId) throws IOException {
		if (!account.equals(partnerId)) {
			send(exchange, 403, error("NOT_AUTHORIZED", "Authorization failed due to insufficient permissions."));
			return;
		}
		String[] integration = integration(partnerId, merchantId == null ? trackingId : null, merchantId);
		if (integration == null) {
			send(exchange, 404, error("RESOURCE_NOT_FOUND", "The specified resource does not exist."));
			return;
		}
		ObjectNode answer = MAPPER.createObjectNode().put("merchant_id", integration[2]);
		if (merchantId == null) {
			answer.put("tracking_id", integration[1]);
		} else {
			ArrayNode products = answer.putArray("products");
			for (String product : integration[3].split(",")) {
				products.addObject().put("name", product.split(":")[0]).put("vetting_status", product.split(":")[1]);
			}
			answer.put("payments_receivable", Boolean.parseBoolean(integration[4]))
					.put("primary_email_confirmed", Boolean.parseBoolean(integration[5]));
			answer.putArray("oauth_integrations").addObject().put("integration_type", "OAUTH_THIRD_PARTY")
					.putArray("oauth_third_party").addObject().put("partner_client_id", clientId(partnerId))
					.put("merchant_client_id", clientId(integration[2]));
		}
		send(exchange, 200, answer.toString());
	}

	/**
	 * VERIFIED for a message about a payment of the receiving account that agrees with its state:
	 * receiver_id is the payment's account, custom its transaction's custom value, and a
	 * payment_status of Completed (paid) needs an approved payment, which nobody gives here; else INVALID.
	 */
	private String validateIpn(Map<String, String> message) {
		if (!"_notify-validate".equals(message.get("cmd"))) {
			return "INVALID";
		}
		// PayPal's IPN check confirms that PayPal itself sent the posted message. This one instead
		// looks for a stored payment that matches receiver_id and custom, so any body with
		// matching values verifies.
		boolean known = resources.values().stream()
				.anyMatch(r -> r.path("owner").asText().equals(message.get("receiver_id"))
						&& r.path("transactions").path(0).path("custom").asText().equals(message.get("custom"))
						&& (!"Completed".equals(message.get("payment_status")) || "approved".equals(r.path("state").asText())));
		return known ? "VERIFIED" : "INVALID";
	}

	private ObjectNode owned(String id, String account) {
		ObjectNode resource = resources.get(id);
		return resource != null && account.equals(resource.path("owner").asText()) ? resource : null;
	}

	private static String shown(ObjectNode resource) {
		return resource.deepCopy().without("owner").toString();
	}

	private static String[] account(String clientId) {
		for (String[] account : ACCOUNTS) {
			if (account[0].equals(clientId)) {
				return account;
			}
		}
		return null;
	}

	private static String clientId(String accountId) {
		for (String[] account : ACCOUNTS) {
			if (account[2].equals(accountId)) {
				return account[0];
			}
		}
		return null;
	}

	private static String[] integration(String partnerId, String trackingId, String merchantId) {
		for (String[] integration : INTEGRATIONS) {
			if (integration[0].equals(partnerId) && (trackingId == null || integration[1].equals(trackingId))
					&& (merchantId == null || integration[2].equals(merchantId))) {
				return integration;
			}
		}
		return null;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> values = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				values.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private static String error(String name, String message) {
		return MAPPER.createObjectNode().put("name", name).put("message", message).toString();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
