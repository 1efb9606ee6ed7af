/*
 * Serves a shop's shipping methods over HTTP GET, either the whole list or one method by id. Each
 * handler builds a ShopRequestContext from the shop id in the path and the optional locale query
 * parameter, hands it to ShippingMethodService, and returns the result with status 200. The
 * class-level annotations require one of two roles and a shop-id authorization check before either
 * handler runs.
 */
package com.epages.shipping;

import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.Encoded;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/shipping-methods")
@RolesAllowed({"sf", "products_read"})
@ShopIdAuthorization
public final class ShippingMethodsResource {

    private final ShippingMethodService methodService;
    private final ShopRequestContextService shopService;

    @Inject
    public ShippingMethodsResource(
            ShippingMethodService methodService,
            ShopRequestContextService shopService) {

        this.methodService = methodService;
        this.shopService = shopService;
    }

    @GET
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response getAll(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale) {
        ShopRequestContext shopRequestContext = shopService
                .getBuilder(shopId)
                .requestedLocale(locale)
                .build();
        return Response.ok(methodService.getAll(shopRequestContext)).build();
    }

    // @Encoded leaves the id percent-encoded as sent, so "a%2Fb" reaches the service unchanged
    // rather than as "a/b".
    @GET
    @Path("{id}")
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response get(@PathParam("shopId") String shopId, @Encoded @PathParam("id") String id, @QueryParam("locale") Locale locale) {
        ShopRequestContext shopRequestContext = shopService
                .getBuilder(shopId)
                .requestedLocale(locale)
                .build();
        return Response.ok(methodService.get(shopRequestContext, id)).build();
    }
}
