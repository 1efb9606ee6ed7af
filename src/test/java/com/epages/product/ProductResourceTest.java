/*
 * Exercises the products endpoints under the DemoShop path over HTTP. It covers a single product
 * with its custom attributes, lowest price, categories and stock level. It covers the list with id
 * filters, text search, sorting, paging and category filters. It also covers paged variations and
 * the start-page products. Each request carries a Bearer token from ShopTokens.bearer, and json
 * checks the status before parsing. storeCategoryMetadata saves category metadata through
 * CategoryService before the category searches, so the CLOTHES filter reaches its subcategory.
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

import com.epages.commons.guid.GUID;
import com.epages.epagesj.EPagesJMain;
import com.epages.metadata.product.category.CategoryInfoMap;
import com.epages.metadata.product.category.CategoryService;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.Test;

public class ProductResourceTest {

  private static final String PRODUCTS = SHOP + "products";
  private static final String BLUE_SHIRT = "AAAAAAAA-0000-4000-8000-000000000001";
  private static final String RED_SHIRT = "AAAAAAAA-0000-4000-8000-000000000002";
  /**
   * The L variation of BLUE_SHIRT; both the lowest-price answer and the variations page link to
   * it.
   */
  private static final String BLUE_SHIRT_L = "AAAAAAAA-0000-4000-8000-000000000012";

  @Test
  public void aProductItsPartsAndItsStockLevel() throws Exception {
    String token = bearer(SHOP_GUID, "products_read", "products_write");

    JsonNode product = json(send(request("GET", PRODUCTS + "/" + BLUE_SHIRT, token, null)), 200);
    assertEquals("Blaues Hemd", product.get("name").asText());
    assertEquals("http://127.0.0.1:18080/" + PRODUCTS + "/" + BLUE_SHIRT, product.get("links").get(0).get("href").asText());
    assertTrue(product.get("description").asText().contains("href=\"http://127.0.0.1:8090/WebRoot/Store/Shops/DemoShop/Pflege.html\""));

    // Items come back in the order of the id parameters, RED_SHIRT first, rather than in
    // alphabetical name order.
    JsonNode byIds = json(send(request("GET", PRODUCTS + "?id=" + RED_SHIRT + "&id=" + BLUE_SHIRT, token, null)), 200);
    assertEquals(List.of("Rotes Hemd", "Blaues Hemd"), byIds.get("items").findValuesAsText("name"));

    JsonNode attributes = json(send(request("GET", PRODUCTS + "/" + BLUE_SHIRT + "/custom-attributes", token, null)), 200);
    assertEquals("Baumwolle", attributes.get("items").get(0).get("value").asText());

    // The delta of 0 demands exactly 27.5. The link shows that the lowest price belongs to the
    // variation BLUE_SHIRT_L.
    JsonNode lowest = json(send(request("GET", PRODUCTS + "/" + BLUE_SHIRT + "/lowest-price", token, null)), 200);
    assertEquals(27.5, lowest.get("price").asDouble(), 0);
    assertTrue(lowest.get("links").get(0).get("href").asText().endsWith(PRODUCTS + "/" + BLUE_SHIRT_L));

    JsonNode categories = json(send(request("GET", PRODUCTS + "/" + BLUE_SHIRT + "/categories", token, null)), 200);
    assertEquals("Hemden", categories.get("links").get(0).get("title").asText());
    assertTrue(categories.get("links").get(0).get("href").asText().endsWith(SHOP + "categories/CA7E0000-0000-4000-8000-000000000002"));

    String stockLevel = PRODUCTS + "/" + RED_SHIRT + "/stock-level";
    assertEquals(3, json(send(request("GET", stockLevel, token, null)), 200).get("stocklevel").asInt());
    // changeStocklevel is a delta, so 3 plus -2 gives 1. The PUT answers with the new level, and
    // the following GET confirms it was stored.
    assertEquals(1, json(send(request("PUT", stockLevel, token, "{\"changeStocklevel\":-2}")), 200).get("stocklevel").asInt());
    assertEquals(1, json(send(request("GET", stockLevel, token, null)), 200).get("stocklevel").asInt());
    // Changing the stock needs products_write, so a read-only token gets 403.
    assertEquals(403, send(request("PUT", stockLevel, bearer(SHOP_GUID, "products_read"), "{\"changeStocklevel\":5}")).statusCode());

    assertEquals(404, send(request("GET", PRODUCTS + "/unknown", token, null)).statusCode());
  }

  @Test
  public void theProductListFollowsTheSearch() throws Exception {
    String token = bearer(SHOP_GUID, "products_read");

    // "hemd" matches both shirts. Descending price order puts Blaues Hemd before Rotes Hemd, and
    // results counts every match.
    JsonNode byPrice = json(send(request("GET", PRODUCTS + "?q=hemd&sort=price&direction=desc", token, null)), 200);
    assertEquals(List.of("Blaues Hemd", "Rotes Hemd"), byPrice.get("items").findValuesAsText("name"));
    assertEquals(2, byPrice.get("results").asInt());

    // Upper-case "HEM" still finds both shirts. With one result per page, page 2 holds the second
    // match, while results still counts both and page and resultsPerPage echo the request.
    JsonNode secondPage = json(send(request("GET", PRODUCTS + "?q=HEM&resultsPerPage=1&page=2", token, null)), 200);
    assertEquals(List.of("Rotes Hemd"), secondPage.get("items").findValuesAsText("name"));
    assertEquals(2, secondPage.get("results").asInt());
    assertEquals(2, secondPage.get("page").asInt());
    assertEquals(1, secondPage.get("resultsPerPage").asInt());

    // the category metadata knows the clothes category: its subcategory's shirts are found too
    storeCategoryMetadata();
    // With the metadata, CLOTHES yields the two shirts of its subcategory plus Winterjacke.
    JsonNode clothes = json(send(request("GET", PRODUCTS + "?categoryId=" + CategoryResourceTest.CLOTHES, token, null)), 200);
    assertEquals(List.of("Blaues Hemd", "Rotes Hemd", "Winterjacke"), clothes.get("items").findValuesAsText("name"));
    // without metadata for it, a category's own products
    JsonNode shoes = json(send(request("GET", PRODUCTS + "?categoryId=" + CategoryResourceTest.SHOES, token, null)), 200);
    assertEquals(List.of("Laufschuhe"), shoes.get("items").findValuesAsText("name"));

    // A search without matches still answers 200, with results 0 and an empty items list.
    JsonNode none = json(send(request("GET", PRODUCTS + "?q=socken", token, null)), 200);
    assertEquals(0, none.get("results").asInt());
    assertEquals(0, none.get("items").size());
  }

  /** The shop's categories but the shoes, as the indexer stores them. */
  private static void storeCategoryMetadata() {
    // Each row is the category GUID, its parent GUID (null for the root) and its name. The map is
    // keyed by the GUID string.
    CategoryInfoMap map = new CategoryInfoMap();
    String[][] categories = { { CategoryResourceTest.ROOT, null, "DemoShop" },
        { CategoryResourceTest.CLOTHES, CategoryResourceTest.ROOT, "Bekleidung" },
        { "CA7E0000-0000-4000-8000-000000000002", CategoryResourceTest.CLOTHES, "Hemden" } };
    for (String[] category : categories) {
      CategoryInfo info = new CategoryInfo();
      info.setGuid(new GUID(category[0]));
      // Only the root row has a null parent, and it is kept null instead of being parsed into a
      // GUID.
      info.setParent(category[1] == null ? null : new GUID(category[1]));
      info.setName(category[2]);
      map.getCategories().put(category[0], info);
    }
    // Writes through the running server's own CategoryService instance for SHOP_GUID, so the HTTP
    // searches that follow see the metadata without any request to store it.
    EPagesJMain.injector().getInstance(CategoryService.class).save(new GUID(SHOP_GUID), map);
  }

  @Test
  public void theVariationsOfAProduct() throws Exception {
    String token = bearer(SHOP_GUID, "products_read");

    // Page 2 with one result per page is the second of two variations: its size attribute is L and
    // its link is BLUE_SHIRT_L.
    JsonNode variations = json(send(request("GET", PRODUCTS + "/" + BLUE_SHIRT + "/variations?resultsPerPage=1&page=2", token, null)), 200);
    assertEquals(2, variations.get("results").asInt());
    assertEquals("L", variations.get("items").get(0).get("attributeSelection").get("size").asText());
    assertEquals("http://127.0.0.1:18080/" + PRODUCTS + "/" + BLUE_SHIRT_L, variations.get("items").get(0).get("link").get("href").asText());
  }

  @Test
  public void theStartPageProducts() throws Exception {
    // The start-page list needs only the sf role. It holds Blaues Hemd and Winterjacke but not
    // Rotes Hemd.
    JsonNode products = json(send(request("GET", SHOP + "start-page/products", bearer(SHOP_GUID, "sf"), null)), 200);
    assertEquals(List.of("Blaues Hemd", "Winterjacke"), products.get("items").findValuesAsText("name"));
  }
}
