/*
 * Lists the shop's shipping methods with the sf role and a German locale, expecting two. It then
 * reads the second one by its id, and an unknown id must give 404.
 */
package com.epages.shipping;

import static com.epages.testing.ShopTokens.SHOP;
import static com.epages.testing.ShopTokens.SHOP_GUID;
import static com.epages.testing.ShopTokens.bearer;
import static com.epages.testing.ShopTokens.json;
import static com.epages.testing.ShopTokens.request;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class ShippingMethodsResourceTest {

  private static final String METHODS = SHOP + "shipping-methods";

  @Test
  public void shippingMethodsAreListedAndReadOneByOne() throws Exception {
    String token = bearer(SHOP_GUID, "sf");

    JsonNode all = json(send(request("GET", METHODS + "?locale=de_DE", token, null)), 200);
    assertEquals(2, all.size());
    String id = all.get(1).get("id").asText();
    JsonNode one = json(send(request("GET", METHODS + "/" + id, token, null)), 200);
    // JsonNode equality compares whole trees, so the single read must carry exactly the fields and
    // values of the listed entry.
    assertEquals(all.get(1), one);
    assertEquals(404, send(request("GET", METHODS + "/unknown", token, null)).statusCode());
  }
}
