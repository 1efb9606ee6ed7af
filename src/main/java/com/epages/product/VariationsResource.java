/*
 * JAX-RS GET endpoint for one product's variations: the path gives the shop id and the product
 * GUID, the query gives locale and currency, and the pager gives index and size. These build a
 * ShopRequestContext, which VariationService uses with the product id to return one page.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;

import java.util.Currency;
import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * The variations of a product, paged.
 */
@Path("shops/{shopId}/products/{productId}/variations")
@RolesAllowed({ "sf", "products_read" })
@ShopIdAuthorization
public final class VariationsResource {

	// Looks up the shop by its path id and builds the request context.
	private final ShopRequestContextService shopService;
	private final VariationService variationService;

	@Inject
	public VariationsResource(ShopRequestContextService shopService, VariationService variationService) {
		this.shopService = shopService;
		this.variationService = variationService;
	}

	@GET
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response getVariations(@PathParam("shopId") String shopId,
			@PathParam("productId") GUID productId,
			@QueryParam("locale") Locale locale,
			@QueryParam("currency") Currency currency,
			@BeanParam PagerStartsFromOneBeanParam pager) {
		// Same context construction as the start page; absent locale or currency arrive as null.
		ShopRequestContext ctx = shopService.getBuilder(shopId).requestedLocale(locale).requestedCurrency(currency)
				.requestedResultsPerPage(pager.getResultsPerPage()).requestedPage(pager.getPageIndex()).build();
		Variations variations = variationService.getVariations(ctx, productId);
		// Status 200 with the page as entity.
		return Response.ok(variations).build();
	}
}
