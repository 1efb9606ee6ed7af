/*
 * Holds the one HTTP client shared by all tests. Before the first request or token, it starts the
 * services of Stubs and then the server, at most once per JVM. request builds URIs under BASE,
 * postForm builds a URL-encoded form POST, and send starts everything if needed, then reads the
 * body as a string.
 */
package com.epages.testing;

import com.epages.epagesj.EPagesJMain;
import com.epages.stubs.Stubs;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Starts the stand-ins and the server once per test run, as the README's start does, with the
 * configuration in src/test/config ($EPAGESJ_CONF), and sends requests to it.
 */
public final class StartedServer {

  public static final String BASE = "http://127.0.0.1:18080/";

  private static final HttpClient CLIENT = HttpClient.newHttpClient();

  /**
   * Read and written only inside the synchronized start, so concurrent first calls start
   * everything once. Nothing resets it, so the server stays up for the rest of the JVM.
   */
  private static boolean started;

  private StartedServer() {
  }

  public static synchronized void start() throws Exception {
    if (!started) {
      Stubs.start();
      EPagesJMain.main(new String[0]);
      // Set only after both starts return. If either throws, started stays false and the next call
      // tries again.
      started = true;
    }
  }

  public static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
    start();
    // Any HTTP status is returned as a response. send throws only on I/O failure or interruption,
    // so callers check statusCode themselves.
    return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  public static HttpRequest.Builder request(String path) {
    return HttpRequest.newBuilder(URI.create(BASE + path));
  }

  public static HttpRequest.Builder postForm(String path, Map<String, String> form) {
    // Keys and values are URL-encoded as UTF-8 and joined with "&", in the map's iteration order.
    String body = form.entrySet().stream()
        .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
        .collect(Collectors.joining("&"));
    return request(path).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(body));
  }
}
