/*
 * Drives the app store through HTTP calls to the started server, checking statuses and JSON
 * bodies. The mutable scopes and terminatedOn fields let a test change what rawApp renders before
 * it imports. The helpers chain in one order: importBoth imports the client and then the apps, and
 * prepareInstallation posts a pending installation and reads the code from its callback URL.
 * Exchange then trades that code and the secret for a token, and install joins the last two steps
 * into an Authorization header value.
 */
package com.epages.appstore;

import static com.epages.testing.ShopTokens.SHOP;
import static com.epages.testing.ShopTokens.SHOP_GUID;
import static com.epages.testing.ShopTokens.json;
import static com.epages.testing.ShopTokens.request;
import static com.epages.testing.StartedServer.postForm;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epages.oauth2.Digester;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.Test;

/**
 * The app store through the started server: imports, official and developer apps, installations and
 * the token exchange. Every test imports apps of its own (ids and business unit new per run).
 */
public class AppStoreResourceTest {

  /**
   * The plain client secret: only its digest is imported, and exchange sends the secret itself to
   * prove the client.
   */
  private static final String SECRET = "app-secret";
  private static final String SHOP_TYPE = "Merchant";

  /**
   * JUnit creates a new instance for each test method, so each test gets its own eight-character
   * run prefix.
   */
  private final String run = UUID.randomUUID().toString().substring(0, 8);
  private final String businessUnit = "bu-" + run;
  private final String oauth2App = "oauth2-" + run;
  private final String soapApp = "soap-" + run;
  /**
   * Query naming the business unit and shop type of each imported app's activation profile.
   */
  private final String appQuery = "?businessUnit=" + businessUnit + "&shopType=" + SHOP_TYPE;
  /**
   * JSON fragment placed inside the scopes array; installsListsAndUninstallsApps appends to it
   * before importing.
   */
  private String scopes = "\"orders_read\", \"products_read\"";
  /**
   * Extra JSON member appended after prices, empty by default; a test sets it to mark an app
   * terminated when it is imported again.
   */
  private String terminatedOn = "";

  private String rawApp(String id, String appType, String callbackUrl, String name) {
    // Only ids starting with oauth2 get an alias entry, whose id is alias- followed by the app id.
    String alias = id.startsWith("oauth2") ? """
        , "aliases": [{"id": "alias-%s", "name": {"en_GB": "Alias"}, "logoUrl": {"en_GB": "https://a.example/logo"},
          "shortDescription": {"en_GB": "Another name"}}]""".formatted(id) : "";
    // Template for a map with the single locale en_GB, reused for the localized fields.
    String en = """
        {"en_GB": "%s"}""";
    // The arguments follow the order of the %s slots: id, appType, business unit, shop type,
    // scopes, callback, name, then the localized maps. The appUrl host is the app id, which
    // listsAppsPagedAndByAppTypeAndUrl searches for.
    return """
        {"id": "%s", "appType": "%s", "activationProfile": [{"businessUnit": "%s", "shopTypes": ["%s"]}],
         "scopes": [%s], "callbackUrl": {"en_GB": "%s"}, "name": {"en_GB": "%s"},
         "iconUrl": %s, "logoUrl": %s, "appUrl": {"en_GB": "https://%s.example/app"}, "shortDescription": %s,
         "images": {"en_GB": [{"image": [{"url": "https://a.example/i.png", "classifier": "small"}]}]},
         "features": {"en_GB": ["orders"]}, "description": %s, "developer": %s, "requirements": %s,
         "supportEmail": %s, "supportWebsite": %s, "prices": [{"currency": "EUR", "value": 9.99}]%s%s}"""
        .formatted(id, appType, businessUnit, SHOP_TYPE, scopes, callbackUrl, name, en.formatted("https://a.example/icon"),
            en.formatted("https://a.example/logo"), id, en.formatted("short"), en.formatted("long"),
            en.formatted("dev"), en.formatted("none"), en.formatted("dev@a.example"),
            en.formatted("https://a.example"), alias, terminatedOn);
  }

  private static void status(int status, HttpResponse<String> response) {
    // The body serves as the assertion message, so a wrong status shows the server's error text.
    assertEquals(response.body(), status, response.statusCode());
  }

  private HttpResponse<String> importApps(String... apps) throws Exception {
    // Sends the raw app objects joined into one JSON array, with no token.
    return send(request("PUT", "rs/appstore/import/apps", null, "[" + String.join(",", apps) + "]"));
  }

  /** The OAuth2 app (with its client and an alias) and the SOAP app. */
  private void importBoth() throws Exception {
    // The client must exist before the OAuth2 app can be prepared, as
    // importedClientLetsTheOAuth2AppBePrepared shows.
    status(200, importClient(oauth2App));
    // listsAppsPagedAndByAppTypeAndUrl expects these apps and the alias in the order A Soap,
    // Alias, B Orders; the x=1 in the callback lets prepareInstallation check that the code is
    // appended to an existing query.
    status(200, importApps(rawApp(oauth2App, "APP_OAUTH2", "https://a.example/callback?x=1", "B Orders"),
        rawApp(soapApp, "APP_SOAP", "", "A Soap")));
  }

  private HttpResponse<String> importClient(String id) throws Exception {
    // Imports a client whose id and name are the app id, with the digest of SECRET rather than the
    // secret itself.
    return send(request("PUT", "rs/appstore/import/clients", null,
        List.of(Map.of("id", id, "name", id, "secretDigest", Digester.digest(SECRET)))));
  }

  private String installations(String path) {
    // Installations are addressed by the test shop's GUID.
    return "rs/appstore/" + SHOP_GUID + "/installations" + path;
  }

  /** Prepares the installation of the OAuth2 app with the scope: the code of its callback URL. */
  private String prepareInstallation(String scope) throws Exception {
    // 202 Accepted with state PENDING: the installation waits for the code exchange.
    JsonNode installation = json(send(request("POST", installations("/" + oauth2App) + appQuery + "&scope=" + scope,
        null, null)), 202);
    assertEquals("PENDING", installation.get("state").asText());
    URI callback = URI.create(installation.get("callbackUrl").asText());
    assertTrue(callback.toString(), callback.toString().startsWith("https://a.example/callback?x=1&code="));
    // The code follows x=1& in the callback's query, so a query of x=1&code=abc yields abc.
    return callback.getQuery().substring("x=1&code=".length());
  }

  private HttpResponse<String> exchange(String code) throws Exception {
    // Form post to the shop's token endpoint with the client id, the plain secret and the code.
    return send(postForm(SHOP + "token", Map.of("client_id", oauth2App, "client_secret", SECRET, "code", code)));
  }

  private String install(String scope) throws Exception {
    return "Bearer " + json(exchange(prepareInstallation(scope)), 200).get("access_token").asText();
  }

  private static List<String> ids(JsonNode apps) {
    // Collects the id field of each element, keeping the server's order.
    return StreamSupport.stream(apps.spliterator(), false).map(app -> app.get("id").asText()).collect(Collectors.toList());
  }

  @Test
  public void importsAppsWithAliasesAndRefusesInvalidOnes() throws Exception {
    importBoth();

    // The alias is served as an app of its own, with type APP_ALIAS and a detailId that points at
    // the OAuth2 app.
    JsonNode alias = json(send(request("GET", "rs/appstore/" + SHOP_GUID + "/apps/alias-" + oauth2App + appQuery,
        null, null)), 200);
    assertEquals("APP_ALIAS", alias.get("appType").asText());
    assertEquals(oauth2App, alias.get("detailId").asText());
    assertEquals("Alias", alias.get("name").asText());

    // An http callback and a directly imported alias are both refused with 400, and the refused
    // app is not stored.
    HttpResponse<String> http = importApps(rawApp("oauth2-http-" + run, "APP_OAUTH2", "http://a.example/cb", "Http"));
    assertEquals(400, http.statusCode());
    assertTrue(http.body(), http.body().contains("Callback URL(s) must use https"));
    HttpResponse<String> alias2 = importApps(rawApp("alias2-" + run, "APP_ALIAS", "", "Alias"));
    assertEquals(400, alias2.statusCode());
    assertTrue(alias2.body(), alias2.body().contains("AppType.APP_ALIAS is not allowed"));
    assertEquals(404, send(request("GET", "rs/appstore/" + SHOP_GUID + "/apps/oauth2-http-" + run + appQuery,
        null, null)).statusCode());

    // One token and one unexchanged code are made before the app is imported again as terminated.
    String token = install("orders_read");
    String code = prepareInstallation("orders_read");
    terminatedOn = ", \"terminatedOn\": \"2016-01-01T00:00:00Z\"";
    // Importing the same id again with terminatedOn set ends the app: its token gets 403, its
    // pending code no longer exchanges and new installations are refused.
    status(200, importApps(rawApp(oauth2App, "APP_OAUTH2", "https://a.example/callback", "B Orders")));
    assertEquals(403, send(request("GET", SHOP + "orders", token, null)).statusCode());
    assertEquals(400, exchange(code).statusCode());
    HttpResponse<String> prepare = send(request("POST", installations("/" + oauth2App) + appQuery + "&scope=x", null,
        null));
    assertTrue(prepare.body(), prepare.body().contains("OfficialApp is terminated"));
  }

  @Test
  public void importedClientLetsTheOAuth2AppBePrepared() throws Exception {
    status(200, importApps(rawApp(oauth2App, "APP_OAUTH2", "https://a.example/callback?x=1", "Orders")));
    String prepare = installations("/" + oauth2App) + appQuery + "&scope=orders_read";
    // Without its client the OAuth2 app cannot be prepared and gets 404; once the client is
    // imported, the same call gives 202.
    assertEquals(404, send(request("POST", prepare, null, null)).statusCode());

    status(200, importClient(oauth2App));
    json(send(request("POST", prepare, null, null)), 202);
  }

  @Test
  public void listsAppsPagedAndByAppTypeAndUrl() throws Exception {
    importBoth();
    String apps = "rs/appstore/" + SHOP_GUID + "/apps" + appQuery;

    // Three entries match (the soap app, the alias and the OAuth2 app), so two per page makes two
    // pages, and pages are counted from 0.
    JsonNode first = json(send(request("GET", apps + "&page=0&resultsPerPage=2", null, null)), 200);
    assertEquals(3, first.get("page").get("totalElements").asInt());
    assertEquals(2, first.get("page").get("totalPages").asInt());
    assertEquals(List.of(soapApp, "alias-" + oauth2App), ids(first.get("content")));
    JsonNode second = json(send(request("GET", apps + "&page=1&resultsPerPage=2", null, null)), 200);
    assertEquals(List.of(oauth2App), ids(second.get("content")));

    // The upper-cased app id still finds the app by its URL, so this filter ignores case.
    JsonNode byUrl = json(send(request("GET", apps + "&appType=APP_OAUTH2&appUrl=" + oauth2App.toUpperCase(),
        null, null)), 200);
    assertEquals(List.of(oauth2App), ids(byUrl.get("content")));
    // Another shop type matches no activation profile, so nothing is listed.
    JsonNode otherShopType = json(send(request("GET", "rs/appstore/" + SHOP_GUID + "/apps?businessUnit="
        + businessUnit + "&shopType=Other", null, null)), 200);
    assertEquals(0, otherShopType.get("page").get("totalElements").asInt());
  }

  @Test
  public void getsOneAppOnlyWhereItIsValidOrInstalled() throws Exception {
    importBoth();
    String app = "rs/appstore/" + SHOP_GUID + "/apps/";

    JsonNode soap = json(send(request("GET", app + soapApp + appQuery, null, null)), 200);
    assertEquals("A Soap", soap.get("name").asText());
    assertEquals("APP_SOAP", soap.get("appType").asText());

    // An unknown id gives 404 with that id in the body.
    JsonNode unknown = json(send(request("GET", app + "unknown-" + run + appQuery, null, null)), 404);
    assertTrue(unknown.toString(), unknown.toString().contains("unknown-" + run));
    String otherUnit = "?businessUnit=other&shopType=" + SHOP_TYPE;
    // A business unit that doesn't match gives 400 until the app is installed, after which the
    // same lookup gives 200; a SOAP app installs at once with 201, with no code exchange.
    assertEquals(400, send(request("GET", app + soapApp + otherUnit, null, null)).statusCode());
    json(send(request("POST", installations("/" + soapApp) + appQuery, null, null)), 201);
    json(send(request("GET", app + soapApp + otherUnit, null, null)), 200);
  }

  @Test
  public void developerAppsAreCreatedListedSavedAndDeleted() throws Exception {
    // A fresh upper-case GUID makes the developer's app list start empty.
    String developerGuid = UUID.randomUUID().toString().toUpperCase();
    String apps = "rs/appstore/" + developerGuid + "/developer-apps";

    HttpResponse<String> created = send(request("POST", apps, null,
        Map.of("name", "My App", "callbackUrl", "https://my.example/cb")));
    JsonNode app = json(created, 201);
    String id = app.get("id").asText();
    // Location ends with the new app's path, and the app id is also the client id.
    assertTrue(created.headers().firstValue("Location").get().endsWith(apps + "/" + id));
    assertEquals(id, app.get("credentials").get("clientId").asText());
    // The answer carries both the plain secret and its digest, and the digest must match
    // Digester's digest of that secret.
    assertEquals(Digester.digest(app.get("credentials").get("clientSecret").asText()),
        app.get("credentials").get("clientSecretDigest").asText());

    assertEquals(List.of(id), ids(json(send(request("GET", apps, null, null)), 200)));
    JsonNode got = json(send(request("GET", apps + "/" + id, null, null)), 200);
    assertEquals("https://my.example/cb", got.get("callbackUrl").asText());
    assertEquals(developerGuid, got.get("shopGUID").asText());

    // The id in the body must match the id in the path: a mismatch gives 400, and a match saves
    // the app and answers 201.
    assertEquals(400, send(request("PUT", apps + "/" + id, null, Map.of("id", developerGuid, "name", "x"))).statusCode());
    JsonNode saved = json(send(request("PUT", apps + "/" + id, null, Map.of("id", id, "name", "Renamed"))), 201);
    assertEquals("Renamed", saved.get("name").asText());
    assertEquals("Renamed", json(send(request("GET", apps + "/" + id, null, null)), 200).get("name").asText());
    // The app can't be reached through another shop's GUID (400).
    assertEquals(400, send(request("GET", "rs/appstore/" + SHOP_GUID + "/developer-apps/" + id, null, null))
        .statusCode());

    // Deletion answers 204; afterwards the app gives 404 and the list is empty.
    assertEquals(204, send(request("DELETE", apps + "/" + id, null, null)).statusCode());
    assertEquals(404, send(request("GET", apps + "/" + id, null, null)).statusCode());
    assertEquals(0, json(send(request("GET", apps, null, null)), 200).size());
  }

  @Test
  public void installsListsAndUninstallsApps() throws Exception {
    // Adds products_read_batch to the imported scopes before importBoth renders the apps.
    scopes += ", \"products_read_batch\"";
    importBoth();
    String installed = installations("?locale=en_GB");
    String scope = installations("/scope");

    String token = install("orders_read");
    assertTrue(ids(json(send(request("GET", installed, null, null)), 200)).contains(oauth2App));
    // With an app installed the scope check answers true, and an unknown scope answers false.
    assertEquals("true", send(request("GET", scope, null, null)).body());
    assertEquals("false", send(request("GET", scope + "?scope=unknown", null, null)).body());
    // An installed app offers uninstallApp, pointing at its installation, and then openApp,
    // pointing at the app URL, in that order.
    JsonNode links = json(send(request("GET", installations("/" + oauth2App + "/actions") + appQuery, null, null)),
        200).get("links");
    assertEquals("uninstallApp", links.get(0).get("rel").asText());
    assertTrue(links.get(0).get("href").asText().endsWith(installations("/" + oauth2App)));
    assertEquals("openApp", links.get(1).get("rel").asText());
    assertEquals("https://" + oauth2App + ".example/app", links.get(1).get("href").asText());

    HttpResponse<String> soap = send(request("POST", installations("/" + soapApp) + appQuery, null, null));
    assertEquals("INSTALLED", json(soap, 201).get("state").asText());
    assertTrue(soap.headers().firstValue("Location").get().endsWith(installations("/" + soapApp)));
    assertTrue(ids(json(send(request("GET", installed, null, null)), 200)).contains(soapApp));
    status(204, send(request("DELETE", installations("/" + soapApp), null, null)));
    // A removed SOAP app appears in the NOT_INSTALLED list.
    assertTrue(ids(json(send(request("GET", installations("?locale=en_GB&state=NOT_INSTALLED"), null, null)), 200))
        .contains(soapApp));

    status(204, send(request("DELETE", installations("/" + oauth2App), null, null)));
    List<String> left = ids(json(send(request("GET", installed, null, null)), 200));
    // After both removals neither app is listed, the scope check is false, the actions offer
    // installApp and the earlier token gets 403.
    assertFalse(left.contains(oauth2App) || left.contains(soapApp));
    assertEquals("false", send(request("GET", scope, null, null)).body());
    assertEquals("installApp", json(send(request("GET", installations("/" + oauth2App + "/actions") + appQuery, null,
        null)), 200).get("links").get(0).get("rel").asText());
    assertEquals(403, send(request("GET", SHOP + "orders", token, null)).statusCode());
  }

  @Test
  public void exchangesTheCodeOnceForATokenOfTheScope() throws Exception {
    importBoth();
    String code = prepareInstallation("orders_read");
    // A wrong code gives 400 and doesn't use up the right one.
    assertEquals(400, exchange(code + "x").statusCode());

    String token = "Bearer " + json(exchange(code), 200).get("access_token").asText();
    assertEquals(200, send(request("GET", SHOP + "orders", token, null)).statusCode());
    // An orders_read token may read orders but gets 403 when writing one.
    assertEquals(403, send(request("PUT", SHOP + "orders/0C6F1A2B-3D4E-4F50-8A61-7B8C9D0E1F20", token, "{}"))
        .statusCode());
    // A code works only once: the second exchange gives 400.
    assertEquals(400, exchange(code).statusCode());
  }

  @Test
  public void limitsTheCallsOfAToken() throws Exception {
    importBoth();
    String token = install("orders_read");
    int limit = 50; // src/test/config/conf/ratelimit.conf

    // Each allowed call counts X-RateLimit-Remaining down from limit minus one to 0: with a limit
    // of 50, the first call shows 49 and the fiftieth shows 0.
    for (int remaining = limit - 1; remaining >= 0; remaining--) {
      HttpResponse<String> orders = send(request("GET", SHOP + "orders", token, null));
      assertEquals(200, orders.statusCode());
      assertEquals(String.valueOf(limit), orders.headers().firstValue("X-RateLimit-Limit").get());
      assertEquals(String.valueOf(remaining), orders.headers().firstValue("X-RateLimit-Remaining").get());
      assertTrue(orders.headers().firstValue("X-RateLimit-Reset").isPresent());
    }
    // The call after the limit is refused with 429.
    assertEquals(429, send(request("GET", SHOP + "orders", token, null)).statusCode());
    // Calls without a token carry no rate-limit headers.
    assertNull(send(request("GET", installations("?locale=en_GB"), null, null)).headers()
        .firstValue("X-RateLimit-Limit").orElse(null));
  }
}
