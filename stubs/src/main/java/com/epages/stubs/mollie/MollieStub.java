/*
 * Keeps created payments in a concurrent map keyed by payment id, each tagged with the key that
 * created it, so list and get show only that key's payments; shown() strips the tag before
 * sending.
 */
package com.epages.stubs.mollie;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for Mollie's payments API (v1), which can't be had here; Mollie.ServiceEndPoint points
 * at its /v1/payments. It creates payments (amount, description and redirectUrl required), lists
 * the payments of the Bearer API key and gets one of them by id. An API key has Mollie's form
 * (test_ or live_ and 30 letters or digits); any other answers 401 with Mollie's error body.
 * Nobody pays here, so a payment stays open.
 */
public final class MollieStub {

	public static final int PORT = 18092;

	private static final String BASE = "http://127.0.0.1:" + PORT;

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** Payment id -> payment; "apiKey" holds the key that created it (not sent). */
	private final Map<String, ObjectNode> payments = new ConcurrentHashMap<>();

	private MollieStub() {
	}

	public static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		MollieStub stub = new MollieStub();
		server.createContext("/v1/payments", stub::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String apiKey = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
		String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
		if (!apiKey.matches("(test|live)_[A-Za-z0-9]{30}")) {
			send(exchange, 401, error("Unauthorized request", null));
		} else if (path.length == 2 && exchange.getRequestMethod().equals("POST")) {
			create(exchange, apiKey, (ObjectNode) MAPPER.readTree(exchange.getRequestBody()));
		} else if (path.length == 2) {
			ArrayNode data = MAPPER.createArrayNode();
			payments.values().stream().filter(p -> p.get("apiKey").asText().equals(apiKey)).forEach(p -> data.add(shown(p)));
			// Every payment of the key comes in one list with offset 0, and no query value is
			// read.
			ObjectNode list = MAPPER.createObjectNode().put("totalCount", data.size()).put("offset", 0).put("count", data.size());
			list.set("data", data);
			send(exchange, 200, list.toString());
		} else {
			ObjectNode payment = payments.get(path[2]);
			if (payment == null || !payment.get("apiKey").asText().equals(apiKey)) {
				send(exchange, 404, error("The payment id is invalid", null));
			} else {
				send(exchange, 200, shown(payment).toString());
			}
		}
	}

	private void create(HttpExchange exchange, String apiKey, ObjectNode request) throws IOException {
		for (String field : new String[] { "amount", "description", "redirectUrl" }) {
			if (!request.hasNonNull(field)) {
				send(exchange, 422, error("The " + field + " is required", field));
				return;
			}
		}
		String id = "tr_" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
		ObjectNode payment = MAPPER.createObjectNode().put("resource", "payment").put("id", id)
				.put("mode", apiKey.substring(0, 4)).put("createdDatetime", Instant.now().toString()).put("status", "open")
				.put("amount", new BigDecimal(request.get("amount").asText()).setScale(2, RoundingMode.HALF_UP).toPlainString())
				.put("description", request.get("description").asText());
		payment.set("metadata", request.get("metadata"));
		ObjectNode links = payment.putObject("links").put("paymentUrl", BASE + "/payscreen/select-method/" + id.substring(3))
				.put("redirectUrl", request.get("redirectUrl").asText());
		if (request.hasNonNull("webhookUrl")) {
			// Mollie calls the webhookUrl when a payment's status changes; here it is only echoed
			// back, and no call is ever made.
			links.put("webhookUrl", request.get("webhookUrl").asText());
		}
		payment.put("apiKey", apiKey);
		payments.put(id, payment);
		send(exchange, 201, shown(payment).toString());
	}

	private static JsonNode shown(ObjectNode payment) {
		return payment.deepCopy().without("apiKey");
	}

	private static String error(String message, String field) {
		ObjectNode error = MAPPER.createObjectNode();
		error.putObject("error").put("type", "request").put("message", message).put("field", field);
		return error.toString();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
