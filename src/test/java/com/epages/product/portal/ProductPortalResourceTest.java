/*
 * Checks that the products export endpoint serves the shop's CSV file from the export directory as
 * text/csv with exactly the written content. Once the file is deleted, the same request must
 * answer 400.
 */
package com.epages.product.portal;

import static com.epages.testing.ShopTokens.SHOP;
import static com.epages.testing.ShopTokens.SHOP_GUID;
import static com.epages.testing.ShopTokens.bearer;
import static com.epages.testing.ShopTokens.request;
import static com.epages.testing.StartedServer.send;
import static org.junit.Assert.assertEquals;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class ProductPortalResourceTest {

  @Test
  public void theCsvExportOfTheShopIsStreamedAndAMissingOneIs400() throws Exception {
    String token = bearer(SHOP_GUID, "products_read_batch");
    // the export directory of src/test/config/conf/portal.conf
    Path csv = Files.createDirectories(Path.of("target/export")).resolve("DemoShop.csv");
    Files.writeString(csv, "productId;name\nAAAAAAAA-0000-4000-8000-000000000001;Blaues Hemd\n");

    HttpResponse<String> export = send(request("GET", SHOP + "products/export", token, null));
    assertEquals(200, export.statusCode());
    assertEquals("text/csv", export.headers().firstValue("Content-Type").get());
    assertEquals(Files.readString(csv), export.body());

    // Without the file, the endpoint answers 400 instead of an empty export.
    Files.delete(csv);
    assertEquals(400, send(request("GET", SHOP + "products/export", token, null)).statusCode());
  }
}
