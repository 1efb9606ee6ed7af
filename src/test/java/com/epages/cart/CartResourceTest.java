/*
 * Exercises the cart resource end to end through the started server, using a bearer token issued
 * for the test shop. The first test creates a cart, then adds, changes and removes line items and
 * sets and clears both addresses. It then reads the cart back to check that only the final state
 * of each part remains. The second test checks that refused addresses answer 400 and an unknown
 * cart id answers 404. Every call goes through ShopTokens.request and StartedServer.send, and
 * ShopTokens.json is given the status each call must answer with.
 */
package com.epages.cart;

import static com.epages.testing.ShopTokens.SHOP;
import static com.epages.testing.ShopTokens.SHOP_GUID;
import static com.epages.testing.ShopTokens.bearer;
import static com.epages.testing.ShopTokens.json;
import static com.epages.testing.ShopTokens.request;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CartResourceTest {

  private static final String CARTS = SHOP + "carts";
  /**
   * Map.of makes this immutable, so the billing address copies it into a HashMap before adding
   * emailAddress. The same map is accepted as a shipping address in the first test but refused as
   * a billing address in the second, and it differs from the accepted billing body only by that
   * field.
   */
  private static final Map<String, Object> ADDRESS = Map.of("firstName", "Anna", "lastName", "Schmidt",
      "street", "Bahnhofstr. 1", "zipCode", "08056", "city", "Zwickau", "country", "DE");

  /**
   * Builds one JSON line-item body, used in the same shape for both POST and PUT of a line item.
   */
  private static Map<String, Object> item(String productId, int quantity) {
    return Map.of("productId", productId, "quantity", quantity);
  }

  @Test
  public void aCartTakesLineItemsAndAddressesAndShowsEveryChange() throws Exception {
    String token = bearer(SHOP_GUID, "sf");
    HttpResponse<String> created = send(request("POST", CARTS, token, "{\"currency\":\"GBP\"}"));
    // The id comes from the body, and the Location header must end with the cart path built from
    // it, so both name the same resource.
    String cartId = json(created, 201).get("cartId").asText();
    String cart = CARTS + "/" + cartId;
    assertTrue(created.headers().firstValue("Location").get().endsWith(cart));

    json(send(request("POST", cart + "/line-items", token, item("P-1", 1))), 201);
    // Each POST answers with the whole cart, so after the second add the list holds both items,
    // P-1 first and P-2 second, and their ids are read from it.
    JsonNode items = json(send(request("POST", cart + "/line-items", token, item("P-2", 3))), 201)
        .get("lineItemContainer").get("productLineItems");
    assertEquals(2, items.size());
    String first = items.get(0).get("lineItemId").asText();
    // Sets the first item to quantity 5; the DELETE after it removes the second item, leaving one.
    json(send(request("PUT", cart + "/line-items/" + first, token, item("P-1", 5))), 200);
    json(send(request("DELETE", cart + "/line-items/" + items.get(1).get("lineItemId").asText(), token, null)), 200);

    Map<String, Object> billing = new HashMap<>(ADDRESS);
    billing.put("emailAddress", "anna@example.com");
    // The order of the address calls matters: they end with billing set again and shipping
    // deleted, which is what the GET below must show.
    json(send(request("PUT", cart + "/billing-address", token, billing)), 200);
    json(send(request("PUT", cart + "/shipping-address", token, ADDRESS)), 200);
    json(send(request("DELETE", cart + "/billing-address", token, null)), 200);
    json(send(request("PUT", cart + "/billing-address", token, billing)), 200);
    json(send(request("DELETE", cart + "/shipping-address", token, null)), 200);

    JsonNode got = json(send(request("GET", cart, token, null)), 200);
    assertEquals("GBP", got.get("currency").asText());
    // No locale was sent on creation, so the server filled it in.
    assertEquals("de_DE", got.get("locale").asText());
    items = got.get("lineItemContainer").get("productLineItems");
    assertEquals(1, items.size());
    // The remaining item keeps the id from the first POST, so the PUT changed it in place rather
    // than adding another item.
    assertEquals(first, items.get(0).get("lineItemId").asText());
    assertEquals("P-1", items.get(0).get("productId").asText());
    assertEquals(5, items.get(0).get("quantity").asInt());
    assertEquals("anna@example.com", got.get("billingAddress").get("emailAddress").asText());
    assertFalse(got.hasNonNull("shippingAddress"));
    assertTrue(got.get("links").get(0).get("href").asText().endsWith(cart));
  }

  @Test
  public void anInvalidAddressIs400AndAnUnknownCart404() throws Exception {
    String token = bearer(SHOP_GUID, "products_read");
    // Created with an empty body and a token holding only products_read.
    String cart = CARTS + "/" + json(send(request("POST", CARTS, token, "{}")), 201).get("cartId").asText();

    assertEquals(400, send(request("PUT", cart + "/billing-address", token, ADDRESS)).statusCode());
    assertEquals(400, send(request("PUT", cart + "/shipping-address", token, Map.of("city", "Zwickau"))).statusCode());
    assertEquals(404, send(request("GET", CARTS + "/unknown", token, null)).statusCode());
  }
}
