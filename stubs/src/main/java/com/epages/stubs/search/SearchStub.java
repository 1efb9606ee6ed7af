package com.epages.stubs.search;

import com.epages.commons.guid.GUID;
import com.epages.commons.xml.MarshallerHelper;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SearchResponse;
import com.epages.search.api.model.SuggestionsResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A stand-in for the XML search server, which can't be had here. At its start it indexes the
 * products of the EP6 stand-in's data file (ep6/data.json; variations are left out) by shop GUID,
 * and answers the program's Searcher: POST /search/search and /search/suggest with a searchRequest
 * document. Each query word must begin a word of a product's name; an attribute filter matches the
 * product's category fields (CategoryID: its categories; {n}_FacetCategoryID: the category of level
 * n, 0 for the root, on their paths). Search results are sorted and paged as asked; suggestions are
 * the matching products up to the results per page. Its port is the one of the default Search.uri
 * (conf/search.conf).
 */
public final class SearchStub {

  public static final int PORT = 8983;

  private final Map<String, List<Product>> indexes = new HashMap<>();

  private static final class Product {
    final ProductResult result;
    final double price;
    final Map<String, Set<String>> fields = new HashMap<>();

    Product(JsonNode product, String baseUri) {
      String thumbnail = "";
      for (JsonNode image : product.path("images")) {
        thumbnail = image.path("classifier").asText().equals("Thumbnail") ? image.path("url").asText() : thumbnail;
      }
      result = new ProductResult(new GUID(product.get("productId").asText()), product.get("name").asText(),
          thumbnail.startsWith(baseUri) ? thumbnail.substring(baseUri.length()) : thumbnail);
      price = product.path("price").asDouble();
    }

    void add(String field, String value) {
      fields.computeIfAbsent(field, f -> new HashSet<>()).add(value);
    }

    boolean matches(List<String> words, Map<String, String> filters) {
      List<String> nameWords = Arrays.asList(result.getName().toLowerCase().split("\\W+"));
      return words.stream().allMatch(w -> nameWords.stream().anyMatch(n -> n.startsWith(w)))
          && filters.entrySet().stream().allMatch(f -> fields.getOrDefault(f.getKey(), Set.of()).contains(f.getValue()));
    }
  }

  private SearchStub() throws IOException {
    try (InputStream in = SearchStub.class.getResourceAsStream("/ep6/data.json")) {
      for (JsonNode data : new ObjectMapper().readTree(in)) {
        Map<String, String> parents = new HashMap<>();
        data.path("categories").forEach(c -> parents.put(c.get("categoryId").asText(), c.path("parent").asText(null)));
        List<Product> index = new ArrayList<>();
        for (JsonNode node : data.path("products")) {
          if (!node.hasNonNull("variationOf")) {
            Product product = new Product(node, data.path("shop").path("baseUri").asText());
            for (JsonNode category : node.path("categories")) {
              product.add("CategoryID", category.asText());
              LinkedList<String> path = new LinkedList<>();
              for (String id = category.asText(); id != null; id = parents.get(id)) {
                path.addFirst(id);
              }
              for (int level = 0; level < path.size(); level++) {
                product.add(level + "_FacetCategoryID", path.get(level));
              }
            }
            index.add(product);
          }
        }
        indexes.put(data.path("shop").path("guid").asText(), index);
      }
    }
  }

  public static void start() throws IOException {
    SearchStub stub = new SearchStub();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
    server.createContext("/search/", stub::handle);
    server.start();
  }

  private void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    try {
      Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
      XPath xpath = XPathFactory.newInstance().newXPath();
      List<Product> index = indexes.get(xpath.evaluate("/searchRequest/index/shopGuid", request));
      if (index == null) {
        throw new IllegalArgumentException("no index for " + xpath.evaluate("/searchRequest/index", request));
      }
      String query = xpath.evaluate("/searchRequest/params/query", request);
      List<String> words = Arrays.stream(query.toLowerCase().split("\\s+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
      Map<String, String> filters = new HashMap<>();
      NodeList filterNodes = (NodeList) xpath.evaluate("/searchRequest/params/attributeFilters", request, XPathConstants.NODESET);
      for (int i = 0; i < filterNodes.getLength(); i++) {
        Node filter = filterNodes.item(i);
        filters.put(xpath.evaluate("fieldName", filter), xpath.evaluate("attributeValue", filter));
      }
      List<ProductResult> found = index.stream().filter(p -> p.matches(words, filters))
          .sorted(order(xpath.evaluate("/searchRequest/params/sortBy", request))).map(p -> p.result).collect(Collectors.toList());
      int page = Integer.parseInt(xpath.evaluate("/searchRequest/params/currentPage", request));
      int resultsPerPage = Integer.parseInt(xpath.evaluate("/searchRequest/params/resultsPerPage", request));
      if (exchange.getRequestURI().getPath().endsWith("/suggest")) {
        MarshallerHelper.marshall(new SuggestionsResponse.Builder(found, null, null).withResultsPerPage(resultsPerPage).build(), body);
      } else {
        SearchResponse response = new SearchResponse();
        response.setSize(found.size());
        response.setStart((page - 1) * resultsPerPage);
        response.setResultsPerPage(resultsPerPage);
        response.setQuery(query);
        response.setProducts(found.stream().skip(response.getStart()).limit(resultsPerPage).collect(Collectors.toList()));
        MarshallerHelper.marshall(response, body);
      }
    } catch (Exception e) {
      status = 400;
      body.reset();
      body.write(String.valueOf(e).getBytes());
    }
    exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/xml" : "text/plain");
    exchange.sendResponseHeaders(status, body.size());
    try (OutputStream out = exchange.getResponseBody()) {
      body.writeTo(out);
    }
  }

  private static Comparator<Product> order(String sortBy) {
    Comparator<Product> byName = Comparator.comparing(p -> p.result.getName().toLowerCase());
    Comparator<Product> byPrice = Comparator.comparingDouble(p -> p.price);
    switch (sortBy) {
      case "NAME_ASC":
        return byName;
      case "NAME_DESC":
        return byName.reversed();
      case "PRICE_ASC":
        return byPrice;
      case "PRICE_DESC":
        return byPrice.reversed();
      default:
        return (a, b) -> 0;
    }
  }
}
