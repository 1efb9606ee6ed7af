/*
 * Calls the PayPal Plus resources of the started server, passing provider client credentials on
 * the query string and JSON bodies. The tests cover the authorization check, creating and deleting
 * an experience profile, and creating, patching and executing a payment. They also look a merchant
 * up by tracking id and check which IPN notifications reach the shop, read back through Ep6Stub.
 * post sends each body with no bearer token. createPayment builds a two-item basket that two tests
 * share.
 */
package com.epages.paypal.paypalplus;

import static com.epages.testing.ShopTokens.json;
import static com.epages.testing.StartedServer.postForm;
import static com.epages.testing.StartedServer.request;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epages.stubs.ep6.Ep6Stub;
import com.epages.testing.ShopTokens;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.Test;

/** Job 24 through the started server and the PayPal stand-in. */
public class PayPalPlusTest {

  /**
   * Provider credentials and the test-transaction flag; FOR_MERCHANT adds the merchant client id
   * that the merchant status below reports as merchant_client_id.
   */
  private static final String PROVIDER = "providerClientId=provider-client-id&providerClientSecret=provider-secret&isTestTransaction=true";
  private static final String FOR_MERCHANT = PROVIDER + "&merchantClientId=merchant-client-id";

  @Test
  public void authorizationCheckAnswersWhetherPayPalGrantsAToken() throws Exception {
    // 204 means PayPal granted a token, with or without a merchant. A wrong secret or an unknown
    // merchant gives 401, and a missing providerClientId gives 400.
    assertEquals(204, send(request("rs/payments/paypalplus/authorization?" + PROVIDER)).statusCode());
    assertEquals(204, send(request("rs/payments/paypalplus/authorization?" + FOR_MERCHANT)).statusCode());
    assertEquals(401, send(request("rs/payments/paypalplus/authorization?providerClientId=provider-client-id"
        + "&providerClientSecret=wrong")).statusCode());
    assertEquals(401, send(request("rs/payments/paypalplus/authorization?" + PROVIDER + "&merchantClientId=unknown")).statusCode());
    assertEquals(400, send(request("rs/payments/paypalplus/authorization?providerClientSecret=x")).statusCode());
  }

  @Test
  public void experienceProfileIsCreatedAndDeleted() throws Exception {
    JsonNode profile = json(post("rs/payments/paypalplus/paymentexperience?" + PROVIDER,
        "{\"name\":\"shop-profile\",\"brandName\":\"My Shop\",\"landingPageType\":\"Billing\"}"), 200);
    String id = profile.get("id").asText();
    assertEquals("My Shop", profile.get("brandName").asText());

    String path = "rs/payments/paypalplus/paymentexperience/" + id + "?" + PROVIDER;
    // The second DELETE of the same id answers 404, with PayPal's INVALID_RESOURCE_ID in the body,
    // so the first DELETE really removed the profile.
    assertEquals(204, send(request(path).DELETE()).statusCode());
    HttpResponse<String> again = send(request(path).DELETE());
    assertEquals(404, again.statusCode());
    assertTrue(again.body(), again.body().contains("INVALID_RESOURCE_ID"));
  }

  @Test
  public void paymentIsCreatedPatchedAndExecuted() throws Exception {
    JsonNode payment = createPayment(PROVIDER, "guid-1");
    String id = payment.get("id").asText();
    assertEquals("created", payment.get("state").asText());
    assertTrue(payment.get("links").toString().contains("approval_url"));
    // Worked through from createPayment: 1 × 5 + 2 × 6 = 17.00 subtotal, plus 4.90 shipping gives
    // 21.90 total, each shown with two decimals. Tea's quantity was sent as the string "2" and
    // comes back as the number 2.
    JsonNode amount = payment.at("/transactions/0/amount");
    assertEquals("21.90", amount.get("total").asText());
    assertEquals("4.90", amount.at("/details/shipping").asText());
    assertEquals("17.00", amount.at("/details/subtotal").asText());
    assertEquals(2, payment.at("/transactions/0/itemList/items/1/quantity").asInt());

    // The patch raises the basket to 26.9, which is the subtotal 22 plus shipping 4.9, and adds a
    // shipping address.
    HttpResponse<String> patched = post("rs/payments/paypalplus/update/" + id + "?" + PROVIDER,
        "{\"basketCurrency\":\"EUR\",\"basketPrice\":26.9,\"subTotalPrice\":22,\"shippingPrice\":4.9,"
            + "\"shippingAddress\":{\"recipientName\":\"Ann Smith\",\"line1\":\"Main St 1\",\"city\":\"Jena\","
            + "\"postalCode\":\"07743\",\"countryCode\":\"DE\"}}");
    assertEquals(patched.body(), 200, patched.statusCode());

    JsonNode executed = json(post("rs/payments/paypalplus/payment/" + id + "/execute?" + PROVIDER,
        "{\"payer_id\":\"BUYER01\"}"), 200);
    // After executing, the state is still created, and the total of 26.90 shows the patch took
    // effect.
    assertEquals("created", executed.get("state").asText());
    assertEquals("26.90", executed.at("/transactions/0/amount/total").asText());

    // An unknown payment id answers 404; credentials PayPal refuses answer 401.
    assertEquals(404, post("rs/payments/paypalplus/payment/PAY-UNKNOWN/execute?" + PROVIDER, "{\"payer_id\":\"B\"}").statusCode());
    assertEquals(401, post("rs/payments/paypalplus/payment?providerClientId=x&providerClientSecret=y", "{}").statusCode());
  }

  @Test
  public void merchantStatusIsFoundByTrackingId() throws Exception {
    JsonNode status = json(post("rs/payments/paypalplus/merchantstatus?" + PROVIDER,
        "{\"providerPayPalAccountId\":\"PROVIDER0001\",\"trackingId\":\"shop-tracking-1\"}"), 200);
    assertEquals("MERCHANT0001", status.get("merchant_id").asText());
    assertTrue(status.get("payments_receivable").asBoolean());
    assertEquals("PPPLUS", status.at("/products/0/name").asText());
    assertEquals("merchant-client-id", status.at("/oauth_integrations/0/oauth_third_party/0/merchant_client_id").asText());

    assertEquals(404, post("rs/payments/paypalplus/merchantstatus?" + PROVIDER,
        "{\"providerPayPalAccountId\":\"PROVIDER0001\",\"trackingId\":\"unknown\"}").statusCode());
    assertEquals(400, post("rs/payments/paypalplus/merchantstatus?" + PROVIDER, "{\"trackingId\":\"shop-tracking-1\"}").statusCode());
  }

  @Test
  public void verifiedNotificationIsHandedOnToTheShop() throws Exception {
    // Created with the merchant credentials and guid-ipn, which the notifications name in custom.
    createPayment(FOR_MERCHANT, "guid-ipn");
    Map<String, String> ipn = Map.of("receiver_id", "MERCHANT0001", "custom", "guid-ipn", "payment_status", "Pending",
        "test_ipn", "1");
    // Every notification answers 200, so each outcome is read from the shop instead. Only the
    // first, which carries test_ipn=1, reaches the shop and stores Pending. The second, without
    // test_ipn, leaves Pending in place. The one naming the provider's account as receiver records
    // nothing.
    assertEquals(200, send(postForm("rs/payments/paypalplus/notification/DemoShop", ipn)).statusCode());
    assertEquals("Pending", Ep6Stub.payment("DemoShop", "guid-ipn").get("payment_status").asText());

    Map<String, String> paid = Map.of("receiver_id", "MERCHANT0001", "custom", "guid-ipn", "payment_status", "Completed");
    assertEquals(200, send(postForm("rs/payments/paypalplus/notification/DemoShop", paid)).statusCode());
    assertEquals("Pending", Ep6Stub.payment("DemoShop", "guid-ipn").get("payment_status").asText());

    Map<String, String> forged = Map.of("receiver_id", "PROVIDER0001", "custom", "guid-forged", "payment_status", "Completed");
    assertEquals(200, send(postForm("rs/payments/paypalplus/notification/DemoShop", forged)).statusCode());
    assertNull(Ep6Stub.payment("DemoShop", "guid-forged"));
  }

  private static JsonNode createPayment(String credentials, String guid) throws Exception {
    // Two items worth 5 and 2 × 6 make the subtotal of 17, which plus 4.9 shipping is the basket
    // price of 21.9.
    return json(post("rs/payments/paypalplus/payment?" + credentials,
        "{\"basketCurrency\":\"EUR\",\"basketPrice\":21.9,\"subTotalPrice\":17,\"shippingPrice\":4.9,"
            + "\"returnUrl\":\"http://shop/return\",\"cancelUrl\":\"http://shop/cancel\",\"lineItemPaymentGUID\":\"" + guid + "\","
            + "\"lineItems\":[{\"name\":\"Mug\",\"price\":5,\"currencyID\":\"EUR\",\"quantity\":\"1\"},"
            + "{\"name\":\"Tea\",\"price\":6,\"currencyID\":\"EUR\",\"quantity\":\"2\"}]}"), 200);
  }

  private static HttpResponse<String> post(String path, String json) throws Exception {
    // Goes through ShopTokens.request with a null token, so no bearer token is passed.
    return send(ShopTokens.request("POST", path, null, json));
  }
}
