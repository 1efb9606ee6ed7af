/*
 * Builds a product's link from the request's base URI, the path template of ProductResource and
 * the current shop.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.Shop;
import com.epages.ws.rs.Link;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriInfo;

/**
 * Links a product to its resource of the current request's shop, shops/{shopId}/products/{productId}.
 */
final class ProductLinkServiceImpl implements LinkService {

	private final UriInfo uriInfo;
	/**
	 * A Provider, so the shop is fetched on each get() call rather than fixed at construction.
	 */
	private final Provider<Shop> shopProvider;

	@Inject
	public ProductLinkServiceImpl(UriInfo uriInfo, Provider<Shop> shopProvider) {
		this.uriInfo = uriInfo;
		this.shopProvider = shopProvider;
	}

	@Override
	public Link get(GUID productId) {
		// The build values fill the path placeholders in order: the shop's public id first, then
		// {productId}.
		return new Link(uriInfo.getBaseUriBuilder().path(ProductResource.class).path("{productId}")
				.build(shopProvider.get().getPublicId(), productId.getValue()).toString(), "product");
	}
}
