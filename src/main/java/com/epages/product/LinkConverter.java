/*
 * Rewrites a backend link so that it points at this API. The href's path after /api/ is appended
 * under shops/{shopId} to the request base URI, the current shop's public id is filled in, and the
 * rel and title are kept.
 */
package com.epages.product;

import com.epages.commons.convert.Converter;
import com.epages.shop.Shop;
import com.epages.ws.rs.Link;

import java.net.URI;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

public final class LinkConverter implements Converter<Link, Link> {

	static final String SHOP_RESOURCE_PATH = "shops/{shopId}";
	private final UriInfo uriInfo;
	private final Provider<Shop> shopProvider;

	@Inject
	public LinkConverter(UriInfo uriInfo, Provider<Shop> shopProvider) {
		this.uriInfo = uriInfo;
		this.shopProvider = shopProvider;
	}

	@Override
	public Link convert(Link source) {
		return getLink(source, uriInfo.getBaseUriBuilder(), shopProvider.get().getPublicId());
	}

	private static Link getLink(Link link, UriBuilder uriBuilder, String shopId) {
		URI uri = uriBuilder.path(SHOP_RESOURCE_PATH).path(extractPath(link.getHref())).build(shopId);
		return new Link(uri.toString(), link.getRel(), link.getTitle());
	}

	private static String extractPath(String href) {
		return href.replaceAll(".+?/api/", "");
	}

}
