/*
 * Serves the JAX-RS endpoints for a shop's categories under shops/{shopId}/categories. Each
 * handler builds a ShopRequestContext from the shop id and the optional locale, delegates to
 * CategoryService, and returns the result with status 200. The reads need the sf or products_read
 * role. The PUT needs products_write instead, because a method-level RolesAllowed replaces the
 * class-level one.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/categories")
@RolesAllowed({"sf", "products_read"})
@ShopIdAuthorization
public final class CategoryResource {
	private final CategoryService service;
	private final ShopRequestContextService shopService;
	
	@Inject
	public CategoryResource(CategoryService service, ShopRequestContextService shopService) {
		this.service = service;
		this.shopService = shopService;
	}

	@GET
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response getRootCategories(@PathParam("shopId") String shopId, @QueryParam("locale") Locale locale) {
		ShopRequestContext ctx =  shopService.getBuilder(shopId).requestedLocale(locale).build();
		
		// The single root category is wrapped in a one-element list, so clients receive a JSON
		// array of roots rather than a bare object.
		List<Category> rootCategories = Arrays.asList(service.getRootCategory(ctx));
		return Response.ok(rootCategories).build();
	}

	@GET
	@Path("/{categoryId}")
	@Produces("application/vnd.epages.v1+json, application/json")
	public Response get(@PathParam("shopId") String shopId, @PathParam("categoryId") GUID categoryId, @QueryParam("locale") Locale locale) {
		ShopRequestContext ctx = shopService.getBuilder(shopId).requestedLocale(locale).build();
		
		Category category = service.getCategory(ctx, categoryId);
		return Response.ok(category).build();
	}

	@PUT
	@Path("{categoryId}")
	@Produces("application/vnd.epages.v1+json, application/json")
	@Consumes("application/json")
	@RolesAllowed("products_write")
	public Response saveCategory(@PathParam("shopId") String shopId, @PathParam("categoryId") GUID categoryId, @QueryParam("locale") Locale locale, @NotNull Category category) {
		// Rejects a body whose own id differs from the path id. For example, a PUT to categories/A
		// with a body id of B throws IllegalArgumentException before any context is built or any
		// service is called.
		Preconditions.checkArgument(categoryId.equals(category.guid()), "mismatching ids");
		ShopRequestContext ctx = shopService.getBuilder(shopId).requestedLocale(locale).build();
		
		// The response carries the category the service returns after the save, not the request
		// body.
		Category savedCategory = service.save(ctx, category);
		return Response.ok(savedCategory).build();
	}
		
}
