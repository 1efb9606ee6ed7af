/*
 * Runs at JAX-RS authorization priority, and only on resources or methods marked with
 * @ShopIdAuthorization. It compares the caller's principal name with the GUID of the request's
 * shop, which the provider loads on demand. A missing principal or any mismatch ends the request
 * with 403.
 */
package com.epages.shop;

import java.security.Principal;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;

@ShopIdAuthorization
@Priority(Priorities.AUTHORIZATION)
public final class ShopIdAuthorizationFilter implements ContainerRequestFilter {
	private final Provider<Shop> shopProvider;

	@Inject
	public ShopIdAuthorizationFilter(Provider<Shop> shopProvider) {
		this.shopProvider = shopProvider;
	}

	@Override
	public void filter(ContainerRequestContext requestContext) {
		// Without a principal there is nothing to compare, so the request is refused before the
		// shop is ever loaded.
		Principal principal = requestContext.getSecurityContext().getUserPrincipal();
		if (principal == null) {
			throw new ForbiddenException();
		}
		if (!principal.getName().equals(shopProvider.get().getGuid().getValue())) {
			throw new ForbiddenException();
		}
	}
}
