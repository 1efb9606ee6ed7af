/*
 * Drives the categories endpoints under the DemoShop path over HTTP, using one token with both
 * read and write roles. It lists the root category and checks its resolved description and its
 * rewritten links. It then reads SHOES, renames it with PUT and reads the name back. Last, it
 * checks the 400, 404 and 403 answers. ROOT, CLOTHES and SHOES are package-visible so
 * ProductResourceTest can filter products by them.
 */
package com.epages.product;

import static com.epages.testing.ShopTokens.SHOP;
import static com.epages.testing.ShopTokens.SHOP_GUID;
import static com.epages.testing.ShopTokens.bearer;
import static com.epages.testing.ShopTokens.json;
import static com.epages.testing.ShopTokens.request;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

public class CategoryResourceTest {

  private static final String CATEGORIES = SHOP + "categories";
  static final String ROOT = "CA7E0000-0000-4000-8000-000000000000";
  static final String CLOTHES = "CA7E0000-0000-4000-8000-000000000001";
  static final String SHOES = "CA7E0000-0000-4000-8000-000000000003";

  @Test
  public void categoriesAreReadWithTheirLinksAndSaved() throws Exception {
    String token = bearer(SHOP_GUID, "products_read", "products_write");

    // json throws an AssertionError carrying the body unless the status matches, here 200. The
    // list must hold exactly one top-level category, the root.
    JsonNode roots = json(send(request("GET", CATEGORIES, token, null)), 200);
    assertEquals(1, roots.size());
    JsonNode root = roots.get(0);
    assertEquals(ROOT, root.get("categoryId").asText());
    // relative references of the description are resolved against the shop's base URI
    assertTrue(root.get("description").asText(), root.get("description").asText()
        .contains("src=\"http://127.0.0.1:8090/WebRoot/Store/Shops/DemoShop/Categories/start.jpg\""));
    // links of EP6 become links of this server's shop
    assertTrue(root.get("subCategories").get(0).get("href").asText().endsWith(CATEGORIES + "/" + CLOTHES));
    assertTrue(root.get("links").findValuesAsText("href").contains(
        "http://127.0.0.1:18080/" + SHOP + "products?categoryId=" + ROOT));

    ObjectNode shoes = (ObjectNode) json(send(request("GET", CATEGORIES + "/" + SHOES, token, null)), 200);
    assertEquals("Schuhe", shoes.get("name").asText());
    shoes.put("name", "Sneaker");
    assertEquals("Sneaker", json(send(request("PUT", CATEGORIES + "/" + SHOES, token, shoes)), 200).get("name").asText());
    assertEquals("Sneaker", json(send(request("GET", CATEGORIES + "/" + SHOES, token, null)), 200).get("name").asText());

    // The body still carries SHOES' categoryId while the path names CLOTHES, so the server must
    // answer 400 with a message about the mismatch.
    assertTrue(json(send(request("PUT", CATEGORIES + "/" + CLOTHES, token, shoes)), 400).get("message").asText()
        .contains("mismatching ids"));
    assertEquals(404, send(request("GET", CATEGORIES + "/unknown", token, null)).statusCode());
    // A token with only products_read can read but not write, so the same PUT is refused with 403.
    assertEquals(403, send(request("PUT", CATEGORIES + "/" + SHOES, bearer(SHOP_GUID, "products_read"), shoes)).statusCode());
  }
}
