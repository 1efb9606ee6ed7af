/*
 * Reads, filters, pages and saves orders of the test shop through the started server, using a
 * token with orders_read and orders_write. The listing test relies on the shop's data: two EUR
 * orders, with 1003 alone on page 2 at one result per page, and one paid order, 1001. Saving goes
 * GET, change, PUT, then GET again, to see the change was stored. The last test marshals an order
 * to XML with JAXB.
 */
package com.epages.order;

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

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class OrderResourceTest {

  private static final String ORDERS = SHOP + "orders";
  /**
   * Ids of the orders numbered 1002 and 1003 in the shop's data.
   */
  private static final String ORDER_1002 = "1D7A2B3C-4E5F-4061-9B72-8C9D0E1F2031";
  private static final String ORDER_1003 = "2E8B3C4D-5F60-4172-AC83-9D0E1F203142";

  @Test
  public void ordersAreListedByFilterAndPageReadAndSaved() throws Exception {
    String token = bearer(SHOP_GUID, "orders_read", "orders_write");

    // With two EUR matches and one per page, page 2 holds only the second match, 1003; results
    // counts every match, not just those on the page.
    JsonNode page = json(send(request("GET", ORDERS + "?currency=EUR&resultsPerPage=1&page=2", token, null)), 200);
    assertEquals(2, page.get("results").asInt());
    assertEquals(2, page.get("page").asInt());
    assertEquals(1, page.get("items").size());
    JsonNode listed = page.get("items").get(0);
    assertEquals("1003", listed.get("orderNumber").asText());
    assertTrue(listed.get("links").get(0).get("href").asText().endsWith(ORDERS + "/" + ORDER_1003));
    JsonNode paid = json(send(request("GET", ORDERS + "?paidOn=true", token, null)), 200);
    assertEquals(1, paid.get("results").asInt());
    assertEquals("1001", paid.get("items").get(0).get("orderNumber").asText());

    // Cast to ObjectNode so the fetched order can be changed and sent back whole.
    ObjectNode order = (ObjectNode) json(send(request("GET", ORDERS + "/" + ORDER_1002, token, null)), 200);
    assertEquals("London", order.get("billingAddress").get("city").asText());
    order.put("comment", "leave it at the door");
    // Both the PUT answer and a new GET show the comment, so it was stored and not only echoed.
    assertEquals("leave it at the door",
        json(send(request("PUT", ORDERS + "/" + ORDER_1002, token, order)), 200).get("comment").asText());
    assertEquals("leave it at the door",
        json(send(request("GET", ORDERS + "/" + ORDER_1002, token, null)), 200).get("comment").asText());
  }

  @Test
  public void anUnknownOrderIs404AndASaveUnderAnotherIdIs400() throws Exception {
    String token = bearer(SHOP_GUID, "orders_read", "orders_write");

    assertEquals("Not Found", json(send(request("GET", ORDERS + "/unknown", token, null)), 404).get("status").asText());

    JsonNode order = json(send(request("GET", ORDERS + "/" + ORDER_1003, token, null)), 200);
    // Sends order 1003's body to order 1002's path; the ids in path and body differ, which answers
    // 400.
    assertTrue(json(send(request("PUT", ORDERS + "/" + ORDER_1002, token, order)), 400).get("message").asText()
        .contains("mismatching ids"));
  }

  @Test
  public void anOrderBindsToXml() throws Exception {
    Order order = new Order();
    order.setOrderNumber("1002");
    StringWriter xml = new StringWriter();
    // Only orderNumber is set, and it must come out as an element of that name.
    JAXBContext.newInstance(Order.class).createMarshaller().marshal(order, xml);
    assertTrue(xml.toString(), xml.toString().contains("<orderNumber>1002</orderNumber>"));
  }
}
