package com.epages.shop;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.ws.rs.ext.WebApplicationClientException;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;

/**
 * Reads a shop from its EP6 REST API (the shop resource itself) and starts the context of a request
 * for it. The builder reads the shop when it builds the context, so that a resource may take it
 * before the request's authorization.
 */
public class ShopRequestContextService {
	private final InvocationBuilderFactory invocationBuilderFactory;

	@Inject
	public ShopRequestContextService(InvocationBuilderFactory invocationBuilderFactory) {
		this.invocationBuilderFactory = invocationBuilderFactory;
	}

	public ShopRequestContext.Builder getBuilder(String shopId) {
		return new ShopRequestContext.Builder(() -> getShop(shopId));
	}

	public Shop getShop(String shopId) {
		try {
			return invocationBuilderFactory.create(shopId, "").get(Shop.class);
		} catch (WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}
}
