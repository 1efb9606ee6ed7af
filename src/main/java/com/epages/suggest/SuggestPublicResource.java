/*
 * Exposes a GET endpoint under a shop's path that returns product suggestions for a query string.
 * The shop id, locale and limit are folded into a shop request context. The suggest service uses
 * that context together with the query to build the body, which is returned as JSON with status
 * 200. The request must carry one of the two listed roles and pass the shop id authorization
 * check.
 */
package com.epages.suggest;

import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.Range;

@Path("shops/{shopId}/search/product-suggest")
@RolesAllowed({"sf", "products_read"})
@ShopIdAuthorization
public final class SuggestPublicResource {

    private final ShopRequestContextService shopService;
    private final SuggestService service;

    @Inject
    public SuggestPublicResource(ShopRequestContextService shopService, SuggestService service) {
        this.shopService = shopService;
        this.service = service;
    }

    @GET
    @Produces({"application/vnd.epages.v1+json", MediaType.APPLICATION_JSON})
    public Response getProductSuggestions(@PathParam("shopId") String shopId,
                                          @QueryParam("locale") Locale locale,
                                          @QueryParam("query") @NotBlank String query,
                                          @QueryParam("limit") @Range(min = 1, max = 100, message = "limit must be between {min} and {max}") @DefaultValue("10") int limit) {
        // The limit defaults to 10 when absent and is validated to 1 through 100, so 0 or 101 is
        // rejected. It is passed to the service only as the context's requested results per page.
        final ShopRequestContext ctx = shopService.getBuilder(shopId).requestedLocale(locale).requestedResultsPerPage(limit).build();
        final SuggestResponse suggestions = service.getSuggestions(ctx, query);


        return Response.ok(suggestions)
                .build();
    }

}
