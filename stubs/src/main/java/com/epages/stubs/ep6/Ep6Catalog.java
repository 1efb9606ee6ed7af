/*
 * Indexes one shop's categories and products by their ids, in file order, and answers a request by
 * its resource, id and subresource. Answers are deep copies with the internal product fields
 * removed and rel/href links added. A PUT on a category or on a stock level changes the stored
 * node itself, so later answers show the change. Product lists go through page(), which puts every
 * match on one page when resultsPerPage is not given, and lowest-price falls back to the product
 * itself when it has no variations.
 */
package com.epages.stubs.ep6;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The catalog of one shop of the EP6 stand-in (part of Ep6Stub): its categories and products from
 * the data file, kept in memory. It answers categories (the root, one, a save), products (one,
 * several by id, custom attributes, lowest price, categories, stock level read and changed,
 * variations) and the start page products. A variation is a product of the data file that names its
 * product in "variationOf". Links point at the stand-in's API ({shop}/api/...).
 */
final class Ep6Catalog {

  static final Set<String> RESOURCES = Set.of("categories", "products", "start-page");

  /** Data of a product that its answers don't show. */
  private static final List<String> PRODUCT_DATA = Arrays.asList("categories", "startPage", "stocklevel",
      "customAttributes", "variationOf", "attributeSelection");
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final String api;
  private final Map<String, ObjectNode> categories = new LinkedHashMap<>();
  private final Map<String, ObjectNode> products = new LinkedHashMap<>();

  Ep6Catalog(JsonNode data) {
    api = "http://127.0.0.1:" + Ep6Stub.PORT + "/rs/shops/" + data.path("shop").path("publicId").asText() + "/api/";
    data.path("categories").forEach(category -> categories.put(category.get("categoryId").asText(), (ObjectNode) category));
    data.path("products").forEach(product -> products.put(product.get("productId").asText(), (ObjectNode) product));
  }

  /**
   * The answer to a request for the path below the shop ({resource}[/{id}[/{subresource}]]), null
   * when there is nothing at the path.
   */
  JsonNode answer(String method, String[] path, String rawQuery, InputStream body) throws IOException {
    String id = path.length > 2 ? path[2] : null;
    Map<String, List<String>> query = query(rawQuery);
    if (path[1].equals("categories")) {
      ObjectNode category = id == null ? find(categories, c -> !c.hasNonNull("parent")) : categories.get(id);
      if (category != null && method.equals("PUT")) {
        JsonNode input = MAPPER.readTree(body);
        for (String field : Arrays.asList("name", "pageTitle", "description")) {
          category.set(field, input.get(field));
        }
      }
      return category == null ? null : category(category);
    }
    if (path[1].equals("start-page")) {
      return page(select(p -> p.path("startPage").asBoolean()), query);
    }
    if (id == null) {
      List<ObjectNode> found = query.getOrDefault("id", List.of()).stream().map(products::get)
          .filter(p -> p != null).collect(Collectors.toList());
      return page(found, query);
    }
    ObjectNode product = products.get(id);
    String subresource = path.length > 3 ? path[3] : "";
    if (product == null) {
      return null;
    } else if (subresource.isEmpty()) {
      return product(product);
    } else if (subresource.equals("custom-attributes")) {
      ObjectNode answer = MAPPER.createObjectNode();
      answer.set("items", product.path("customAttributes"));
      return answer;
    } else if (subresource.equals("lowest-price")) {
      List<ObjectNode> variations = select(p -> id.equals(p.path("variationOf").asText()));
      ObjectNode lowest = variations.stream().min(Comparator.comparing(p -> p.get("price").decimalValue())).orElse(product);
      ObjectNode answer = MAPPER.createObjectNode();
      answer.setAll(Map.of("price", lowest.get("price"), "currency", lowest.get("currency")));
      answer.putArray("links").add(link("product", "products/" + lowest.get("productId").asText(), null));
      return answer;
    } else if (subresource.equals("categories")) {
      ObjectNode answer = MAPPER.createObjectNode();
      ArrayNode links = answer.putArray("links");
      product.path("categories").forEach(c -> links.add(link("category", "categories/" + c.asText(),
          categories.get(c.asText()).path("name").asText())));
      return answer;
    } else if (subresource.equals("stocklevel")) {
      if (method.equals("PUT")) {
        int change = MAPPER.readTree(body).path("changeStocklevel").asInt();
        product.put("stocklevel", product.path("stocklevel").asInt() + change);
      }
      return MAPPER.createObjectNode().put("stocklevel", product.path("stocklevel").asInt());
    } else if (subresource.equals("variations")) {
      ObjectNode page = (ObjectNode) page(select(p -> id.equals(p.path("variationOf").asText())), query);
      ArrayNode items = MAPPER.createArrayNode();
      for (JsonNode variation : page.get("items")) {
        ObjectNode item = items.addObject();
        item.set("attributeSelection", products.get(variation.get("productId").asText()).get("attributeSelection"));
        item.set("link", link("product", "products/" + variation.get("productId").asText(), null));
      }
      ObjectNode answer = MAPPER.createObjectNode().put("results", page.get("results").asInt());
      answer.set("items", items);
      answer.putArray("links").add(link("self", "products/" + id + "/variations", null));
      return answer;
    }
    return null;
  }

  private List<ObjectNode> select(Predicate<ObjectNode> predicate) {
    return products.values().stream().filter(predicate).collect(Collectors.toList());
  }

  private static ObjectNode find(Map<String, ObjectNode> nodes, Predicate<ObjectNode> predicate) {
    return nodes.values().stream().filter(predicate).findFirst().orElse(null);
  }

  /** The requested page (page, resultsPerPage) of the products. */
  private JsonNode page(List<ObjectNode> found, Map<String, List<String>> query) {
    int page = Integer.parseInt(query.getOrDefault("page", List.of("1")).get(0));
    int resultsPerPage = Integer.parseInt(query.getOrDefault("resultsPerPage", List.of(String.valueOf(Math.max(found.size(), 1)))).get(0));
    ObjectNode answer = MAPPER.createObjectNode().put("results", found.size()).put("page", page).put("resultsPerPage", resultsPerPage);
    ArrayNode items = answer.putArray("items");
    found.stream().skip((long) (page - 1) * resultsPerPage).limit(resultsPerPage).forEach(p -> items.add(product(p)));
    return answer;
  }

  private ObjectNode product(ObjectNode product) {
    ObjectNode answer = product.deepCopy().without(PRODUCT_DATA);
    answer.putArray("links").add(link("self", "products/" + product.get("productId").asText(), null));
    return answer;
  }

  /** The category with links to its parent (instead of its id) and to its subcategories. */
  private ObjectNode category(ObjectNode category) {
    String id = category.get("categoryId").asText();
    ObjectNode answer = category.deepCopy();
    if (category.hasNonNull("parent")) {
      answer.set("parent", link("parent", "categories/" + category.get("parent").asText(), null));
    }
    ArrayNode subCategories = answer.putArray("subCategories");
    categories.values().stream().filter(c -> id.equals(c.path("parent").asText()))
        .forEach(c -> subCategories.add(link("subcategory", "categories/" + c.get("categoryId").asText(), c.path("name").asText())));
    answer.putArray("links").add(link("self", "categories/" + id, null));
    return answer;
  }

  private ObjectNode link(String rel, String path, String title) {
    ObjectNode link = MAPPER.createObjectNode().put("rel", rel).put("href", api + path);
    return title == null ? link : link.put("title", title);
  }

  private static Map<String, List<String>> query(String rawQuery) {
    Map<String, List<String>> query = new LinkedHashMap<>();
    for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
      String[] nameValue = pair.split("=", 2);
      query.computeIfAbsent(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), name -> new ArrayList<>())
          .add(nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
    }
    return query;
  }
}
