/*
 * Asks the product-suggest endpoint for matches and checks the first suggestion's name, product
 * link and thumbnail URL. It also checks the limit on the number of suggestions, and 400 for a
 * blank query or an out-of-range limit.
 */
package com.epages.suggest;

import static com.epages.testing.ShopTokens.SHOP;
import static com.epages.testing.ShopTokens.SHOP_GUID;
import static com.epages.testing.ShopTokens.bearer;
import static com.epages.testing.ShopTokens.json;
import static com.epages.testing.ShopTokens.request;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class SuggestPublicResourceTest {

  private static final String SUGGEST = SHOP + "search/product-suggest";

  @Test
  public void productsAreSuggestedUpToTheLimit() throws Exception {
    String token = bearer(SHOP_GUID, "products_read");

    // The query "hem" arrives with two leading spaces and still matches. limit=1 cuts the two
    // shirt matches down to one.
    JsonNode products = json(send(request("GET", SUGGEST + "?query=%20%20hem&limit=1", token, null)), 200).get("products");
    assertEquals(1, products.size());
    JsonNode suggestion = products.get(0);
    assertEquals("Blaues Hemd", suggestion.get("name").asText());
    assertEquals("http://127.0.0.1:18080/" + SHOP + "products/AAAAAAAA-0000-4000-8000-000000000001",
        suggestion.get("link").get("href").asText());
    // Image URLs point at the shop's web root on the backend host, not at this server's BASE.
    assertEquals("Thumbnail", suggestion.get("images").get(0).get("classifier").asText());
    assertEquals("http://127.0.0.1:8090/WebRoot/Store/Shops/DemoShop/Products/blue_shirt_s.jpg",
        suggestion.get("images").get(0).get("url").asText());
    // Without a limit, both shirts come back.
    assertEquals(2, json(send(request("GET", SUGGEST + "?query=hemd", token, null)), 200).get("products").size());

    // A query of a single space counts as blank and is rejected.
    assertEquals(400, send(request("GET", SUGGEST + "?query=%20", token, null)).statusCode());
    // A limit of 0 and a limit of 101 are both rejected, while 1 above is accepted.
    assertEquals(400, send(request("GET", SUGGEST + "?query=hemd&limit=0", token, null)).statusCode());
    assertEquals(400, send(request("GET", SUGGEST + "?query=hemd&limit=101", token, null)).statusCode());
  }
}
