/*
 * JAX-RS GET endpoint that turns the shop id, optional locale and currency, and the pager's index
 * and size into a ShopRequestContext, then returns the root category's products for it. Callers
 * need role sf or products_read and pass ShopIdAuthorization.
 */
package com.epages.product;

import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.epages.ws.rs.PageEP6;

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
 * The products of a shop's start page, paged.
 */
@Path("shops/{shopId}/start-page/products")
@RolesAllowed({ "sf", "products_read" })
@ShopIdAuthorization
public final class StartPageResource {

	// Looks up the shop by its path id and builds the request context.
	private final ShopRequestContextService shopService;
	private final ProductService productService;

	@Inject
	public StartPageResource(ShopRequestContextService shopService, ProductService productService) {
		this.shopService = shopService;
		this.productService = productService;
	}

	// Either the vendor JSON type or plain JSON in the Accept header is served.
	@GET
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response getProducts(@PathParam("shopId") String shopId,
			@QueryParam("locale") Locale locale,
			@QueryParam("currency") Currency currency,
			@BeanParam PagerStartsFromOneBeanParam pager) {
		// Locale and currency are null when their query parameters are absent; they are passed to
		// the builder as they are.
		ShopRequestContext ctx = shopService.getBuilder(shopId).requestedLocale(locale).requestedCurrency(currency)
				.requestedResultsPerPage(pager.getResultsPerPage()).requestedPage(pager.getPageIndex()).build();
		PageEP6<ProductApi> products = productService.getRootCategoryProducts(ctx);
		// Status 200 with the page as entity.
		return Response.ok(products).build();
	}
}
