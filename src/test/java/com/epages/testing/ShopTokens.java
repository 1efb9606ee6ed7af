package com.epages.testing;

import com.epages.epagesj.EPagesJMain;
import com.epages.oauth2.Digester;
import com.epages.oauth2.OAuth2ClientEntity;
import com.epages.oauth2.OAuth2Credentials;
import com.epages.oauth2.OAuth2Service;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Set;

/**
 * The shop of the EP6 stand-in's data, Bearer tokens for it issued through OAuth2Service, and JSON
 * requests.
 */
public final class ShopTokens {

  public static final String SHOP = "rs/shops/DemoShop/";
  public static final String SHOP_GUID = "5A5D8B52-8C1D-4B3E-9E84-0A1B2C3D4E5F";
  public static final ObjectMapper MAPPER = new ObjectMapper();

  private static final String SECRET = "shop-tests";
  private static String clientId;

  private ShopTokens() {
  }

  /** "Bearer ..." of a new token of the principal with the roles. */
  public static synchronized String bearer(String principal, String... roles) throws Exception {
    StartedServer.start();
    OAuth2Service service = EPagesJMain.injector().getInstance(OAuth2Service.class);
    if (clientId == null) {
      clientId = service.save(OAuth2ClientEntity.builder("shop tests", Digester.digest(SECRET)).build()).getClientId();
    }
    OAuth2Credentials credentials = OAuth2Credentials.builder().clientId(clientId).clientSecret(SECRET)
        .principalName(principal).build();
    return "Bearer " + service.createToken(credentials, service.findRoleByNames(Set.of(roles))).getToken();
  }

  /** A JSON request with the token (none if null) and the body (a JSON string or an object to write). */
  public static HttpRequest.Builder request(String method, String path, String token, Object body) throws Exception {
    HttpRequest.Builder request = StartedServer.request(path);
    if (token != null) {
      request.header("Authorization", token);
    }
    return request.header("Content-Type", "application/json").method(method, body == null ? HttpRequest.BodyPublishers.noBody()
            : HttpRequest.BodyPublishers.ofString(body instanceof String ? (String) body : MAPPER.writeValueAsString(body)));
  }

  /** The JSON body of the answer, which must have the status. */
  public static JsonNode json(HttpResponse<String> response, int status) throws Exception {
    if (response.statusCode() != status) {
      throw new AssertionError("status " + response.statusCode() + " instead of " + status + ": " + response.body());
    }
    return MAPPER.readTree(response.body());
  }
}
