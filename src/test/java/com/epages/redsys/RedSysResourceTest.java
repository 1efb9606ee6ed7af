/*
 * Posts forms to the payment encrypt and decrypt endpoints and checks their signatures against one
 * computed here with javax.crypto. encrypt must return the form values as Base64 JSON plus a
 * standard Base64 signature. decrypt must return the JSON text plus a URL-safe Base64 signature. A
 * form without secretKey must fail with 400. hmac derives a per-order key by 3DES-encrypting the
 * order under the Base64-decoded secret, then takes HMAC-SHA256 of the parameters string.
 */
package com.epages.redsys;

import static com.epages.testing.StartedServer.postForm;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class RedSysResourceTest {

  private static final String SECRET_KEY = "sq8UypJNOcKpF464TFvrqK9wxU012iC4";
  private static final ObjectMapper MAPPER = new ObjectMapper();

  @Test
  public void encryptBuildsParametersAndSignature() throws Exception {
    HttpResponse<String> response = send(postForm("rs/payments/redsys/encrypt", Map.of("secretKey", SECRET_KEY,
        "merchantAmount", "145", "merchantOrder", "1446117555", "merchantCurrency", "978")));

    assertEquals(200, response.statusCode());
    JsonNode body = MAPPER.readTree(response.body());
    String parameters = body.get("merchantParameters").asText();
    // The parameters are standard Base64 of a JSON object holding the form values under
    // Ds_Merchant_ names.
    JsonNode json = MAPPER.readTree(Base64.getDecoder().decode(parameters));
    assertEquals("145", json.get("Ds_Merchant_Amount").asText());
    assertEquals("1446117555", json.get("Ds_Merchant_Order").asText());
    // The encrypt signature is keyed by merchantOrder and encoded with the standard Base64
    // alphabet.
    assertEquals(Base64.getEncoder().encodeToString(hmac(parameters, "1446117555")), body.get("signature").asText());
  }

  @Test
  public void decryptGivesTheParametersBackWithTheNotificationSignature() throws Exception {
    String json = "{\"Ds_Order\":\"0042\",\"Ds_Response\":\"0000\"}";
    // The parameters are URL-safe Base64. The signature is keyed by Ds_Order inside the JSON, not
    // by a form field.
    String parameters = Base64.getUrlEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));

    HttpResponse<String> response = send(postForm("rs/payments/redsys/decrypt",
        Map.of("secretKey", SECRET_KEY, "merchantParameters", parameters)));

    assertEquals(200, response.statusCode());
    JsonNode body = MAPPER.readTree(response.body());
    assertEquals(json, body.get("merchantParametersJSON").asText());
    // decrypt signs the parameters text as received and encodes the result with the URL-safe
    // alphabet.
    assertEquals(Base64.getUrlEncoder().encodeToString(hmac(parameters, "0042")), body.get("signature").asText());
  }

  @Test
  public void aMissingSecretKeyIsAValidationError() throws Exception {
    HttpResponse<String> response = send(postForm("rs/payments/redsys/encrypt", Map.of("merchantOrder", "1")));

    assertEquals(400, response.statusCode());
    assertTrue(response.body(), response.body().contains("secretKey") || response.body().contains("null"));
  }

  /** The published scheme, computed independently: HMAC-SHA256 keyed with the 3DES-encrypted order. */
  private static byte[] hmac(String data, String order) throws Exception {
    Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(SECRET_KEY), "DESede"),
        new IvParameterSpec(new byte[8]));
    byte[] orderBytes = order.getBytes(StandardCharsets.UTF_8);
    // NoPadding needs whole 8-byte blocks, so the order is zero-padded upward. The 10 bytes of
    // "1446117555" give (10+7)/8*8 = 16, and the 4 bytes of "0042" give 8.
    byte[] key = cipher.doFinal(java.util.Arrays.copyOf(orderBytes, (orderBytes.length + 7) / 8 * 8));
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key, "HmacSHA256"));
    // The MAC covers the Base64 parameters text in UTF-8, not the decoded JSON.
    return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
  }
}
