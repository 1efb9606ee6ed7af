/*
 * Creates and reads carts for a shop over HTTP, handing the path's shop id and the request body or
 * cart id to the injected CartService and returning the cart it yields.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopIdAuthorization;

import java.net.URI;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

@Path("shops/{shopId}/carts")
@RolesAllowed({"sf", "products_read"})
@ShopIdAuthorization
public final class CartResource {

  private final CartService service;

  @Inject
  public CartResource(final CartService service) {
    this.service = service;
  }

  @POST
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  @Consumes(MediaType.APPLICATION_JSON)
  public Response create(@PathParam("shopId") final String shopId, @Valid final CartInput cartIn) {

    // CartInput has already passed bean validation here; the returned cart carries the id used for
    // the Location header.
    Cart cart = service.create(shopId, cartIn);

    // Uses this class's own template shops/{shopId}/carts plus the new cart id, so shop "s1" and
    // id "abc" give shops/s1/carts/abc, which JAX-RS resolves against the base URI for the 201
    // response.
    URI cartUri =
        UriBuilder.fromResource(CartResource.class)
            .path(cart.getCartId().getValue())
            .build(shopId);

    return Response.created(cartUri).entity(cart).build();
  }

  @GET
  @Path("{cartId}")
  @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
  public Response get(@PathParam("shopId") final String shopId, @PathParam(
      "cartId") final GUID cartId) {

    Cart cart = service.get(shopId, cartId);
    return Response.ok(cart).build();
  }
}
