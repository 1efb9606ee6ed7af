/*
 * Handles a cart's line items over HTTP: POST adds one, PUT changes one by its id and DELETE
 * removes one. Each passes the path's shop id and cart id, plus the line item id where present, to
 * the injected CartService. Every handler returns the complete updated cart rather than the single
 * line item.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopIdAuthorization;

import java.net.URI;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

@Path("shops/{shopId}/carts")
@RolesAllowed({"sf", "products_read"})
@ShopIdAuthorization
public final class CartLineItemResource {

  private final CartService service;

  @Inject
  public CartLineItemResource(final CartService lineItemService) {
    this.service = lineItemService;
  }

  @POST
  @Path("{cartId}/line-items")
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  @Consumes(MediaType.APPLICATION_JSON)
  public Response createLineItem(@PathParam("shopId") final String shopId, @PathParam(
      "cartId") final GUID cartId, final LineItemInput item) {

    Cart cart = service.createLineItem(shopId, cartId, item);

    // The Location header points at the cart, not at the new line item: fromResource reads
    // CartResource's path template, the cart id is appended and build fills {shopId}, so shop "s1"
    // and cart id value "abc" give shops/s1/carts/abc.
    URI cartUri =
        UriBuilder.fromResource(CartResource.class)
            .path(cart.getCartId().getValue())
            .build(shopId);

    // Answers 201 Created even though the cart itself already existed, with the updated cart as
    // the body.
    return Response.created(cartUri).entity(cart).build();
  }

  @PUT
  @Path("{cartId}/line-items/{lineItemId}")
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  @Consumes(MediaType.APPLICATION_JSON)
  public Response updateLineItem(@PathParam("shopId") final String shopId, @PathParam(
      "cartId") final GUID cartId, @PathParam("lineItemId") final GUID lineItemId,
      final LineItemInput item) {

    Cart updatedCart = service.updateLineItem(shopId, cartId, lineItemId, item);
    return Response.ok(updatedCart).build();
  }

  @DELETE
  @Path("{cartId}/line-items/{lineItemId}")
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  public Response deleteLineItem(@PathParam("shopId") final String shopId, @PathParam(
      "cartId") final GUID cartId, @PathParam("lineItemId") final GUID lineItemId) {

    Cart updatedCart = service.deleteLineItem(shopId, cartId, lineItemId);
    return Response.ok(updatedCart).build();
  }
}
