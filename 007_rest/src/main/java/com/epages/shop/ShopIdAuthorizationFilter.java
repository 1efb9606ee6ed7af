package com.epages.shop;

import java.security.Principal;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;

@ShopIdAuthorization
@Priority(Priorities.AUTHORIZATION)
public final class ShopIdAuthorizationFilter implements ContainerRequestFilter {
	private final ShopRequestContextService shopService;

	@Inject
	public ShopIdAuthorizationFilter(ShopRequestContextService shopService) {
		this.shopService = shopService;
	}

	@Override
	public void filter(ContainerRequestContext requestContext) {
		Principal principal = requestContext.getSecurityContext().getUserPrincipal();
		if (principal == null) {
			throw new ForbiddenException();
		}
		String shopId = requestContext.getUriInfo().getPathParameters().getFirst("shopId");
		if (!principal.getName().equals(shopService.getShop(shopId).getGuid().getValue())) {
			throw new ForbiddenException();
		}
	}
}
