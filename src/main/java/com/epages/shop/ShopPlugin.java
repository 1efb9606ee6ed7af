package com.epages.shop;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Provides;
import com.google.inject.servlet.RequestScoped;

import javax.ws.rs.core.UriInfo;

/**
 * The shop of the current request ({shopId} of its path) and the check of @ShopIdAuthorization.
 */
public final class ShopPlugin extends AbstractPlugin {
	@Override
	protected void configure() {
		bind(ShopRequestContextService.class);
		bindToJaxRs(ShopIdAuthorizationFilter.class);
	}

	@Provides
	@RequestScoped
	Shop shop(UriInfo uriInfo, ShopRequestContextService shopService) {
		return shopService.getShop(uriInfo.getPathParameters().getFirst("shopId"));
	}
}
