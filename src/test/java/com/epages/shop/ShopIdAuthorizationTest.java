/*
 * Checks that shop endpoints answer 403 to a missing token, to a token lacking the needed role,
 * and to a token issued for another shop's GUID, while a fitting token passes. It also checks that
 * a shop name the backend does not know gives 404, both on reads and on the token endpoint. status
 * sends one request built by ShopTokens.request and keeps only its status code.
 */
package com.epages.shop;

import static com.epages.testing.ShopTokens.SHOP;
import static com.epages.testing.ShopTokens.SHOP_GUID;
import static com.epages.testing.ShopTokens.bearer;
import static com.epages.testing.ShopTokens.request;
import static com.epages.testing.StartedServer.postForm;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/**
 * A shop's resources take only a token of that shop (its GUID as principal) with a fitting role.
 */
public class ShopIdAuthorizationTest {

  private static final String ORDER = SHOP + "orders/1D7A2B3C-4E5F-4061-9B72-8C9D0E1F2031";

  private static int status(String method, String path, String token, Object body) throws Exception {
    return send(request(method, path, token, body)).statusCode();
  }

  @Test
  public void aTokenWithoutTheRoleOrOfAnotherShopIsRefused() throws Exception {
    String reader = bearer(SHOP_GUID, "orders_read", "sf");
    String otherShop = bearer("0F0F0F0F-0000-4000-8000-000000000000", "orders_read", "orders_write", "sf");

    // Having no Authorization header at all also gives 403.
    assertEquals(403, status("GET", SHOP + "orders", null, null));
    assertEquals(403, status("PUT", ORDER, reader, "{\"orderId\":\"1D7A2B3C-4E5F-4061-9B72-8C9D0E1F2031\"}"));
    // The unknown cart id yields 403, not 404, so the role check runs before the cart lookup.
    assertEquals(403, status("GET", SHOP + "carts/unknown", bearer(SHOP_GUID, "orders_read"), null));
    assertEquals(403, status("GET", SHOP + "shipping-methods", bearer(SHOP_GUID, "orders_write"), null));

    // otherShop holds every role used here, so these 403 answers come only from its principal not
    // matching SHOP_GUID.
    assertEquals(403, status("GET", ORDER, otherShop, null));
    assertEquals(403, status("POST", SHOP + "carts", otherShop, "{}"));
    assertEquals(403, status("GET", SHOP + "shipping-methods", otherShop, null));
    // A fitting token of this shop reads the same ORDER with 200, so the refusals above do not
    // come from the order itself.
    assertEquals(200, status("GET", ORDER, reader, null));
  }

  @Test
  public void aShopThatEp6DoesNotKnowIsNotFound() throws Exception {
    String token = bearer(SHOP_GUID, "sf");

    // A valid SHOP_GUID token still gets 404, so the shop lookup answers before the token's GUID
    // is compared with the shop's.
    assertEquals(404, status("GET", "rs/shops/NoSuchShop/orders", token, null));
    assertEquals(404, status("GET", "rs/shops/NoSuchShop/shipping-methods", token, null));
    assertEquals(404, send(postForm("rs/shops/NoSuchShop/token", Map.of("client_id", "app", "client_secret", "secret", "code", "code")))
        .statusCode());
  }
}
