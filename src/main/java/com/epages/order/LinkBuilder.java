/*
 * Abstract base for types that produce the links of one entity, holding the injected request URI
 * info and a provider of the current shop.
 */
package com.epages.order;

import com.epages.shop.Shop;
import com.epages.ws.rs.Link;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriInfo;

public abstract class LinkBuilder<T> {
	protected final Provider<Shop> shopProvider;
	protected final UriInfo uriInfo;

	@Inject
	public LinkBuilder(UriInfo uriInfo, Provider<Shop> shopProvider) {
		this.shopProvider = shopProvider;
		this.uriInfo = uriInfo;
	}

	public abstract List<Link> get(T t);
}
