/*
 * Exposes product reads and a stock-level update under shops/{shopId}/products. Every handler
 * builds a ShopRequestContext from the shop id plus whichever locale, currency or paging values it
 * accepts. It then makes one ProductService call and returns the result with status 200. The reads
 * require sf or products_read, and the stock update requires products_write.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.Size;
import javax.ws.rs.BeanParam;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * The product resource is the JAX-RS entry point which responds to HTTP requests
 *
 */
@Path("shops/{shopId}/products")
@RolesAllowed({ "sf", "products_read" })
@ShopIdAuthorization
public final class ProductResource {

	private final ShopRequestContextService shopService;
	private final ProductService productService;

	@Inject
	public ProductResource(ShopRequestContextService shopService, ProductService productService) {
		this.shopService = shopService;
		this.productService = productService;
	}

	// Runs in two modes. When id parameters are given, it returns exactly those products;
	// otherwise it returns a paged, sorted and optionally filtered listing. The sort defaults to
	// name in ascending order, and the Size constraint caps the id list at twelve entries.
	@GET
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response getAll(@PathParam("shopId") String shopId,
			@Size(max = 12) @QueryParam("id") List<GUID> guids,
			@QueryParam("categoryId") GUID categoryId,
			@QueryParam("locale") Locale locale,
			@QueryParam("currency") Currency currency,
			@BeanParam PagerStartsFromOneBeanParam pager,
			@QueryParam("q") String query,
			@DefaultValue("name") @QueryParam("sort") ProductApi.SortAttribute sort,
			@DefaultValue("asc") @QueryParam("direction") SortDirection direction) {
		// Locale and currency apply in both modes, so the builder is shared and built only once
		// the mode is chosen.
		ShopRequestContext.Builder ctxBuilder = shopService.getBuilder(shopId).requestedLocale(locale)
				.requestedCurrency(currency);

		PageEP6<ProductApi> products = null;
		// Paging is set only for the listing. With ids, the pager, q, sort, direction and
		// categoryId are all ignored, so ?id=A&id=B&q=shoe returns products A and B regardless of
		// q.
		if (guids.isEmpty()) {
			// Page size and page index travel inside the context rather than as arguments to the
			// service call.
			ctxBuilder.requestedResultsPerPage(pager.getResultsPerPage()).requestedPage(pager.getPageIndex());
			products = productService.getAll(ctxBuilder.build(), sort, direction, query, categoryId);
		} else {
			products = productService.getByIds(ctxBuilder.build(), guids);
		}
		return Response.ok(products).build();
	}

	@GET
	@Path("{productId}")
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response get(@PathParam("shopId") String shopId,
			@PathParam("productId") GUID productId,
			@QueryParam("locale") Locale locale,
			@QueryParam("currency") Currency currency) {
		// This context gets both locale and currency, whereas the custom-attributes and categories
		// lookups pass only a locale.
		ShopRequestContext shopRequestContext = shopService.getBuilder(shopId).requestedLocale(locale)
				.requestedCurrency(currency).build();
		ProductApi product = productService.get(shopRequestContext, productId);
		return Response.ok(product).build();
	}

	@GET
	@Path("{productId}/custom-attributes")
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response getCustomAttributes(@PathParam("shopId") String shopId,
			@PathParam("productId") GUID productId,
			@QueryParam("locale") Locale locale) {
		ShopRequestContext.Builder ctxBuilder = shopService.getBuilder(shopId).requestedLocale(locale);
		CustomAttributes entities = productService.getCustomAttributes(ctxBuilder.build(), productId);
		return Response.ok(entities).build();
	}

	@GET
	@Path("{productId}/lowest-price")
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response getLowestPriceVariation(@PathParam("shopId") String shopId,
			@PathParam("productId") GUID productId,
			@QueryParam("currency") Currency currency,
			@QueryParam("locale") Locale locale) {
		ShopRequestContext ctx = shopService.getBuilder(shopId).requestedCurrency(currency).requestedLocale(locale)
				.build();
		SimpleVariation entity = productService.getLowestPriceVariation(ctx, productId);
		return Response.ok(entity).build();
	}

	@GET
	@Path("{productId}/categories")
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response getCategories(@PathParam("shopId") String shopId,
			@PathParam("productId") GUID productId,
			@QueryParam("locale") Locale locale) {
		ShopRequestContext.Builder ctxBuilder = shopService.getBuilder(shopId).requestedLocale(locale);
		ResourceSupport entities = productService.getProductCategories(ctxBuilder.build(), productId);
		return Response.ok(entities).build();
	}

	@GET
	@Path("{productId}/stock-level")
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response getStocklevel(@PathParam("shopId") String shopId,
			@PathParam("productId") GUID productId) {
		// The stock level needs neither locale nor currency, so the context carries only the shop
		// id.
		ShopRequestContext ctx = shopService.getBuilder(shopId).build();
		StockLevel entity = productService.getStockLevel(ctx, productId);
		return Response.ok(entity).build();
	}

	// Declares products_write at method level, which replaces the class-level read roles for this
	// endpoint. The unannotated first parameter is the request body, and without a Consumes
	// annotation this method does not restrict its media type.
	@PUT
	@Path("{productId}/stock-level")
	@Produces("application/vnd.epages.v1+json, application/json")
	@RolesAllowed("products_write")
	public Response updateStocklevel(StockLevelUpdate stockLevelUpdate,
			@PathParam("shopId") String shopId,
			@PathParam("productId") GUID productId) {
		ShopRequestContext ctx = shopService.getBuilder(shopId).build();
		// The response carries the StockLevel the service returns for the update rather than
		// echoing the submitted change.
		StockLevel entity = productService.updateStockLevel(ctx, productId, stockLevelUpdate);
		return Response.ok(entity).build();
	}

}
