/*
 * Creates Mollie payments through the started server's resource, keyed by the apikey query
 * parameter, and checks listing, refusals and the status callback that updates the payment at the
 * shop. create sends a POST whose order id, amount and description ride on the query string. Tests
 * either append a redirect URL or leave it out. The callback test reads the shop's record back
 * through Ep6Stub.
 */
package com.epages.mollie;

import static com.epages.testing.ShopTokens.json;
import static com.epages.testing.StartedServer.postForm;
import static com.epages.testing.StartedServer.request;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.stubs.ep6.Ep6Stub;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

/** Job 25 through the started server, the Mollie stand-in and the EP6 stand-in. */
public class MollieTest {

  /** The Mollie API key of the EP6 stand-in's DemoShop, and an order of it. */
  private static final String SHOP_KEY = "test_dHar4XY7LxsDOtmnkVtjNVWXLSlXsM";
  /**
   * Id of the order put into the metadata of every payment created here; the shop records the
   * payment status under it.
   */
  private static final String ORDER = "0C6F1A2B-3D4E-4F50-8A61-7B8C9D0E1F20";

  @Test
  public void paymentsAreCreatedAndListedByApiKey() throws Exception {
    // No other test here uses this key, so its listing holds just the payment created below.
    String key = "test_AAAAAAAAAABBBBBBBBBBCCCCCCCCCC";
    JsonNode created = json(create(key, "&redirecturl=http://shop/return"), 200);
    String id = created.get("id").asText();
    // The id has its first three characters dropped before comparing it to the end of the payment
    // URL.
    assertTrue(created.get("paymentUrl").asText().endsWith(id.substring(3)));

    JsonNode listed = json(send(request("rs/payments/mollie/payment?apikey=" + key)), 200);
    assertEquals(1, listed.get("totalCount").asInt());
    assertEquals(id, listed.at("/data/0/id").asText());
    assertEquals("open", listed.at("/data/0/status").asText());
    assertEquals(ORDER, listed.at("/data/0/metadata/orderId").asText());
    // The same key with a live_ prefix lists nothing, so payments are kept per key; this answer
    // carries count rather than totalCount.
    assertEquals(0, json(send(request("rs/payments/mollie/payment?apikey=live_AAAAAAAAAABBBBBBBBBBCCCCCCCCCC")), 200).get("count").asInt());
  }

  @Test
  public void refusalsAnswer401OrMolliesError() throws Exception {
    // An empty key is refused with HTTP 401. A non-empty wrong key instead answers 200, with the
    // 401 inside the error body.
    assertEquals(401, create("", "&redirecturl=http://shop/return").statusCode());
    assertEquals(401, send(request("rs/payments/mollie/payment?apikey=")).statusCode());
    assertEquals(401, json(send(request("rs/payments/mollie/payment?apikey=wrong")), 200).at("/error/status").asInt());
    // A missing redirect URL likewise comes back as HTTP 200 carrying error 422 and its message.
    JsonNode missing = json(create(SHOP_KEY, ""), 200);
    assertEquals(422, missing.at("/error/status").asInt());
    assertEquals("The redirectUrl is required", missing.at("/error/message").asText());
  }

  @Test
  public void statusCallbackUpdatesThePaymentAtTheShop() throws Exception {
    String id = json(create(SHOP_KEY, "&redirecturl=http://shop/return"), 200).get("id").asText();

    HttpResponse<String> callback = send(postForm("rs/shops/DemoShop/payments/mollie/update", Map.of("id", id)));
    assertEquals(200, callback.statusCode());
    JsonNode status = Ep6Stub.payment("DemoShop", ORDER);
    // After the callback, the shop holds the payment's status, which is still open.
    assertEquals("open", status.get("status").asText());
    // A shop name the server does not know answers 404.
    assertEquals(404, send(postForm("rs/shops/NoShop/payments/mollie/update", Map.of("id", id))).statusCode());
  }

  private static HttpResponse<String> create(String key, String more) throws Exception {
    // The POST has no body, since every field is on the query string. more is appended unchanged,
    // so it must be empty or start with an ampersand.
    return send(request("rs/payments/mollie/payment?apikey=" + key + "&orderid=" + ORDER + "&amount=24.8&description=Order+1001" + more)
        .POST(BodyPublishers.noBody()));
  }
}
