/*
 * Loads every shop of the data file once and serves them all through handle(), which is
 * synchronized, so requests run one at a time against the in-memory maps. payment() takes the same
 * lock and needs start() to have run first. handle() cuts the path below /rs/shops/, picks the
 * shop, and then matches resource, id and method in order, handing categories, products and the
 * start page to Ep6Catalog. A Failure becomes its own status and message, any other
 * RuntimeException or IOException becomes a 400, and every answer is JSON. Saved orders, carts and
 * payment statuses live only in memory and are lost when the server stops.
 */
package com.epages.stubs.ep6;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A stand-in for the REST API of the shop system EP6, which can't be had here. It serves the shops,
 * orders and shipping methods of its data file (ep6/data.json) under /rs/shops/{shopId}, and their
 * categories and products through Ep6Catalog, filters
 * and pages the orders by the query values, keeps saved orders and carts in memory and applies
 * the JSON Patches (add, remove) it gets to the carts. For the payment providers it answers the
 * shop's Mollie API key and keeps the payment statuses handed on to the shop (Mollie's for an order,
 * PayPal's IPN for a payment line item). Its port is the one of the default EP6.webServiceUri
 * (conf/ep6.conf).
 */
public final class Ep6Stub {

  public static final int PORT = 8090;

  private static final String BASE = "/rs/shops/";
  private static final String[] ORDER_STATES = { "viewedOn", "pendingOn", "archivedOn", "cancelledOn", "closedOn",
      "dispatchedOn", "paidOn", "returnedOn", "shippedOn", "invoicedOn" };
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private static Ep6Stub running;

  private final Map<String, ShopData> shops = new HashMap<>();

  private Ep6Stub() throws IOException {
    try (InputStream in = Ep6Stub.class.getResourceAsStream("/ep6/data.json")) {
      MAPPER.readTree(in).fields().forEachRemaining(e -> shops.put(e.getKey(), new ShopData(e.getValue())));
    }
  }

  public static void start() throws IOException {
    Ep6Stub stub = new Ep6Stub();
    running = stub;
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
    server.createContext(BASE, stub::handle);
    server.start();
  }

  private static final class ShopData {
    final JsonNode shop;
    final Map<String, ObjectNode> orders = new LinkedHashMap<>();
    /** When each order was last saved; orders of the data file count from their creation. */
    final Map<String, OffsetDateTime> updated = new HashMap<>();
    final Map<String, ObjectNode> carts = new HashMap<>();
    final ArrayNode shippingMethods;
    final String mollieApiKey;
    /** Payment statuses handed on to the shop, by the GUID of the order or payment line item. */
    final Map<String, JsonNode> payments = new HashMap<>();
    final Ep6Catalog catalog;

    ShopData(JsonNode data) {
      shop = data.get("shop");
      catalog = new Ep6Catalog(data);
      for (JsonNode order : data.get("orders")) {
        orders.put(order.get("orderId").asText(), (ObjectNode) order);
      }
      shippingMethods = (ArrayNode) data.get("shippingMethods");
      mollieApiKey = data.path("mollieApiKey").asText(null);
    }
  }

  /** An answer other than 200: the status and its message. */
  private static final class Failure extends RuntimeException {
    final int status;

    Failure(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    JsonNode answer;
    try {
      String[] path = exchange.getRequestURI().getPath().substring(BASE.length()).split("/");
      ShopData shop = shops.get(path[0]);
      if (shop == null) {
        throw new Failure(404, "shop " + path[0] + " not found");
      }
      String method = exchange.getRequestMethod();
      String resource = path.length > 1 ? path[1] : "";
      String id = path.length > 2 ? path[2] : null;
      Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
      if (resource.isEmpty() && method.equals("GET")) {
        answer = shop.shop;
      } else if (resource.equals("orders") && id == null && method.equals("GET")) {
        answer = orders(shop, query);
      } else if (resource.equals("orders") && method.equals("GET")) {
        answer = found(shop.orders.get(id), "order " + id);
      } else if (resource.equals("orders") && id != null && method.equals("PUT")) {
        found(shop.orders.get(id), "order " + id);
        answer = MAPPER.readTree(exchange.getRequestBody());
        shop.orders.put(id, (ObjectNode) answer);
        shop.updated.put(id, OffsetDateTime.now());
      } else if (resource.equals("carts") && id == null && method.equals("POST")) {
        answer = createCart(shop, MAPPER.readTree(exchange.getRequestBody()));
        status = 201;
      } else if (resource.equals("carts") && method.equals("GET")) {
        answer = found(shop.carts.get(id), "cart " + id);
      } else if (resource.equals("carts") && id != null && method.equals("PATCH")) {
        ObjectNode cart = found(shop.carts.get(id), "cart " + id).deepCopy();
        for (JsonNode operation : MAPPER.readTree(exchange.getRequestBody())) {
          apply(cart, operation);
        }
        shop.carts.put(id, cart);
        answer = cart;
      } else if (resource.equals("shipping-methods") && method.equals("GET")) {
        answer = id == null ? shop.shippingMethods : found(byId(shop.shippingMethods, "id", id), "shipping method " + id);
      } else if (resource.equals("payments") && path.length == 4 && id.equals("mollie") && path[3].equals("token")
          && method.equals("GET")) {
        answer = MAPPER.createObjectNode().put("token", found(shop.mollieApiKey, "Mollie API key"));
      } else if (resource.equals("payments") && path.length == 4 && method.equals("POST")
          && path[3].equals(id.equals("mollie") ? "updatepaymentstatus" : "notification")) {
        answer = MAPPER.readTree(exchange.getRequestBody());
        String guid = answer.path(id.equals("mollie") ? "guid" : "custom").asText();
        if (id.equals("mollie")) {
          found(shop.orders.get(guid), "order " + guid);
        }
        shop.payments.put(guid, answer);
      } else if (Ep6Catalog.RESOURCES.contains(resource)) {
        answer = found(shop.catalog.answer(method, path, exchange.getRequestURI().getRawQuery(), exchange.getRequestBody()),
            method + " " + exchange.getRequestURI().getPath());
      } else {
        throw new Failure(404, method + " " + exchange.getRequestURI().getPath() + " not found");
      }
    } catch (Failure e) {
      status = e.status;
      answer = MAPPER.createObjectNode().put("message", e.getMessage());
    } catch (RuntimeException | IOException e) {
      status = 400;
      answer = MAPPER.createObjectNode().put("message", String.valueOf(e));
    }
    byte[] body = MAPPER.writeValueAsBytes(answer);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  /** The last payment status handed on to the shop for the GUID, or null. */
  public static JsonNode payment(String shopId, String guid) {
    synchronized (running) {
      return running.shops.get(shopId).payments.get(guid);
    }
  }

  private static <T> T found(T node, String what) {
    if (node == null) {
      throw new Failure(404, what + " not found");
    }
    return node;
  }

  private static Map<String, String> query(String rawQuery) {
    Map<String, String> query = new HashMap<>();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        String[] nameValue = pair.split("=", 2);
        query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
            nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
      }
    }
    return query;
  }

  /** The orders that match every filter given, the requested page of them. */
  private static JsonNode orders(ShopData shop, Map<String, String> query) {
    ArrayNode matching = MAPPER.createArrayNode();
    for (ObjectNode order : shop.orders.values()) {
      if (matches(shop, order, query)) {
        matching.add(order);
      }
    }
    int page = Integer.parseInt(query.getOrDefault("page", "1"));
    int resultsPerPage = Integer.parseInt(query.getOrDefault("resultsPerPage", "10"));
    ObjectNode result = MAPPER.createObjectNode();
    result.put("results", matching.size()).put("page", page).put("resultsPerPage", resultsPerPage);
    ArrayNode items = result.putArray("items");
    for (int i = (page - 1) * resultsPerPage; i >= 0 && i < Math.min(matching.size(), page * resultsPerPage); i++) {
      items.add(matching.get(i));
    }
    return result;
  }

  private static boolean matches(ShopData shop, ObjectNode order, Map<String, String> query) {
    for (String state : ORDER_STATES) {
      if (query.containsKey(state) && Boolean.parseBoolean(query.get(state)) != order.hasNonNull(state)) {
        return false;
      }
    }
    String id = order.get("orderId").asText();
    OffsetDateTime updated = shop.updated.getOrDefault(id, OffsetDateTime.parse(order.get("creationDate").asText()));
    return (!query.containsKey("customerId") || query.get("customerId").equals(order.path("customerId").asText()))
        && (!query.containsKey("currency") || query.get("currency").equals(order.path("currencyId").asText()))
        && (!query.containsKey("productId")
            || byId(order.path("lineItemContainer").path("productLineItems"), "productId", query.get("productId")) != null)
        && (!query.containsKey("updated") || Boolean.parseBoolean(query.get("updated")) == shop.updated.containsKey(id))
        && (!query.containsKey("updatedFrom") || !updated.isBefore(OffsetDateTime.parse(query.get("updatedFrom"))));
  }

  private static ObjectNode createCart(ShopData shop, JsonNode input) {
    ObjectNode cart = MAPPER.createObjectNode().put("cartId", UUID.randomUUID().toString());
    cart.set("currency", input.hasNonNull("currency") ? input.get("currency") : shop.shop.get("currency"));
    cart.set("locale", input.hasNonNull("locale") ? input.get("locale") : shop.shop.get("locale"));
    cart.putObject("lineItemContainer").putArray("productLineItems");
    shop.carts.put(cart.get("cartId").asText(), cart);
    return cart;
  }

  /**
   * One JSON Patch operation. Array elements are addressed by their lineItemId; an add on an array
   * appends the value as a new element with a new lineItemId, an add on an element replaces it.
   */
  private static void apply(ObjectNode document, JsonNode operation) {
    String[] path = operation.get("path").asText().substring(1).split("/");
    JsonNode parent = document;
    for (int i = 0; i < path.length - 1; i++) {
      parent = child(parent, path[i]);
    }
    String name = path[path.length - 1];
    JsonNode value = operation.get("value");
    boolean add = operation.get("op").asText().equals("add");
    // Only add and remove are accepted: the replace, move, copy and test operations of RFC 6902
    // answer 400 here.
    if (!add && !operation.get("op").asText().equals("remove")) {
      throw new Failure(400, "unsupported operation " + operation.get("op"));
    }
    if (parent instanceof ArrayNode) {
      JsonNode element = child(parent, name);
      Iterator<JsonNode> elements = parent.elements();
      int index = 0;
      while (elements.next() != element) {
        index++;
      }
      if (add) {
        ((ArrayNode) parent).set(index, lineItem(value, name));
      } else {
        ((ArrayNode) parent).remove(index);
      }
    } else if (add && parent.get(name) instanceof ArrayNode) {
      ((ArrayNode) parent.get(name)).add(lineItem(value, UUID.randomUUID().toString()));
    } else if (add) {
      ((ObjectNode) parent).set(name, value);
    } else if (((ObjectNode) parent).remove(name) == null) {
      throw new Failure(400, "nothing to remove at " + operation.get("path").asText());
    }
  }

  private static JsonNode child(JsonNode parent, String name) {
    JsonNode child = parent instanceof ArrayNode ? byId(parent, "lineItemId", name) : parent.get(name);
    if (child == null || !child.isContainerNode()) {
      throw new Failure(400, "no " + name + " in " + parent);
    }
    return child;
  }

  private static ObjectNode lineItem(JsonNode value, String lineItemId) {
    ObjectNode lineItem = MAPPER.createObjectNode().put("lineItemId", lineItemId);
    lineItem.setAll((ObjectNode) value);
    return lineItem;
  }

  private static JsonNode byId(JsonNode array, String idName, String id) {
    for (JsonNode element : array) {
      if (id.equals(element.path(idName).asText())) {
        return element;
      }
    }
    return null;
  }
}
