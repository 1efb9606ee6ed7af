/*
 * Exposes a cart's shipping address over HTTP: PUT stores a validated Address body and DELETE
 * clears it. Both go through the injected CartService and answer 200 with the whole updated cart.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.shop.Address;
import com.epages.shop.ShopIdAuthorization;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/carts/{cartId}/shipping-address")
@RolesAllowed({"sf", "products_read"})
@ShopIdAuthorization
public final class CartShippingAddressResource {

  private final CartService service;

  @Inject
  public CartShippingAddressResource(final CartService service) {
    this.service = service;
  }

  @DELETE
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  public Response deleteShippingAddress(@PathParam("shopId") final String shopId,
      @PathParam("cartId") final GUID cartId) {

    // The response body is the updated cart the service returns, not just the address.
    Cart updatedCart = service.deleteShippingAddress(shopId, cartId);
    return Response.ok(updatedCart).build();
  }

  @PUT
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  @Consumes(MediaType.APPLICATION_JSON)
  public Response updateShippingAddress(@PathParam("shopId") final String shopId,
      @PathParam("cartId") final GUID cartId, @Valid final Address shippingAddress) {

    // A body failing bean validation on Address is rejected before this call, so the service only
    // sees validated addresses.
    Cart updatedCart = service.updateShippingAddress(shopId, cartId, shippingAddress);
    return Response.ok(updatedCart).build();
  }
}
