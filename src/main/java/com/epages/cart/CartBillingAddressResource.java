/*
 * Exposes a cart's billing address over HTTP: PUT sets it from a validated JSON body and DELETE
 * clears it. Both pass the shop id and cart id from the path to the injected CartService and
 * answer 200 with the whole updated cart.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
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

@Path("shops/{shopId}/carts/{cartId}/billing-address")
@RolesAllowed({"sf", "products_read"})
@ShopIdAuthorization
public final class CartBillingAddressResource {

  private final CartService service;

  @Inject
  public CartBillingAddressResource(final CartService service) {
    this.service = service;
  }

  @DELETE
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  public Response deleteBillingAddress(@PathParam("shopId") final String shopId,
      @PathParam("cartId") final GUID cartId) {

    // The body is the full cart as the service returns it after the removal, not an empty
    // response.
    Cart updatedCart = this.service.deleteBillingAddress(shopId, cartId);
    return Response.ok(updatedCart).build();
  }

  @PUT
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  @Consumes(MediaType.APPLICATION_JSON)
  public Response updateBillingAddress(@PathParam("shopId") final String shopId,
      @PathParam("cartId") final GUID cartId, @Valid final BillingAddress address) {

    // Bean validation of the address runs before this method is entered, so an invalid body is
    // rejected without reaching the service.
    Cart updatedCart = this.service.updateBillingAddress(shopId, cartId, address);
    return Response.ok(updatedCart).build();
  }
}
