package com.epages.shop;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * The OAuth2 scopes (roles) an app can be granted on a shop.
 */
public final class Scopes {

	/** Every scope an app can hold. */
	public static final Set<String> APP_ALL = ImmutableSet.of("products_read", "products_write",
			"products_read_batch", "orders_read", "orders_write");

	private Scopes() {
	}
}
