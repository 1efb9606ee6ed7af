/*
 * Implements CategoryService by calling a remote REST API through InvocationBuilderFactory,
 * sending the shop's public id and the locale with every request. Reads go through invokeGet and
 * then postProcessCategories, which rewrites the subcategory links, cleans the description HTML
 * and appends a products link. Saves send the category as JSON in a PUT and return the response
 * without that post-processing. A WebApplicationException from either call is rethrown as
 * WebApplicationClientException.
 */
package com.epages.product;

import com.epages.commons.convert.Converter;
import com.epages.commons.guid.GUID;
import com.epages.commons.html.HtmlCleaner;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.ext.WebApplicationClientException;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.UriInfo;

class CategoryServiceEP6Rest implements CategoryService {
	final private InvocationBuilderFactory invocationBuilderFactory;
	final private Converter<List<Link>, List<Link>> converter;
	final private UriInfo uriInfo;
	
	@Inject
	public CategoryServiceEP6Rest(InvocationBuilderFactory invocationBuilderFactory, Converter<List<Link>, List<Link>> converter, UriInfo uriInfo) {
		this.invocationBuilderFactory = invocationBuilderFactory;
		this.converter = converter;
		this.uriInfo = uriInfo;
	}
	
	@Override
	public Category getRootCategory(ShopRequestContext shopContext) {
		// A null GUID makes getCategory request the bare /categories path, and that response is
		// used as the root category.
		return getCategory(shopContext, null);
	}

	@Override
	public Category getCategory(ShopRequestContext shopContext, GUID guid) {
		// For example, a GUID with value X yields /categories/X, while null yields /categories.
		String path = "/categories" + ((guid == null) ? "" : "/" + guid.getValue());
		Category category = invokeGet(shopContext, path);
		return postProcessCategories(shopContext, category);
	}
	
	/**
	 * Package-visible for tests. It sends only the locale as a query parameter and accepts either
	 * the vendor JSON type or plain JSON.
	 */
	@VisibleForTesting
	Category invokeGet(ShopRequestContext shopContext, String path) {
		Map<String, Object[]> params = new HashMap<>();
		params.put("locale", new Object[] { shopContext.getLocale().toString() });
			
		Invocation.Builder invBuilder = invocationBuilderFactory.create(shopContext.getShopPublicId(), path, params);
		Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildGet();
		return doRestCall(invocation, Category.class);	
	}

	private <T> T doRestCall(Invocation inv, Class<T> resultType) {
		try {
			return inv.invoke(resultType);
		} catch (WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}
	
	private Category postProcessCategories(final ShopRequestContext shopContext, Category category) {
		// Each step mutates the same Category instance, which is then returned to the caller.
		convertLinks(category);
		cleanupHtml(category, shopContext.getShopBaseUri());
		addLinks(shopContext, category);

		return category;
	}

	private void addLinks(
			final ShopRequestContext shopContext, Category category) {
		// Builds the products collection URL on this API's base URI from ProductResource's path
		// template, with shopId filled from the public id and a categoryId query parameter, giving
		// shops/{publicId}/products?categoryId=<guid>. The link is added under rel products.
		category.add(new Link(uriInfo.getBaseUriBuilder().path(ProductResource.class).queryParam("categoryId", category.getGuidAsString()).build(
						shopContext.getShopPublicId()).toString(), "products"));
	}

	private static void cleanupHtml(Category category, String shopBaseUri) {
		category.setDescription(HtmlCleaner.cleanHtml(
										category.getDescription(), shopBaseUri));
	}

	private void convertLinks(Category result) {
		// Each subcategory link from the backend is replaced by one pointing at this API, using
		// the injected list converter.
		List<Link> convertedLinks = converter.convert(result.getSubCategories());
		result.setSubCategories(convertedLinks);
	}
	
	@Override
	public Category save(ShopRequestContext reqCtx, Category category) {
		// The category must carry a GUID, because its value forms the target path of the PUT.
		String path = "/categories/" + category.guid().getValue();
		Map<String, Object[]> params = Maps.newHashMap();
		params.put("locale", new Object[] { reqCtx.getLocale().toString() });
		
		Invocation.Builder invBuilder = invocationBuilderFactory.create(reqCtx.getShopPublicId(), path, params);
		Invocation invocation = invBuilder.buildPut(Entity.json(category));
		
		try {
			return invocation.invoke(Category.class);
		} catch (WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}
}
