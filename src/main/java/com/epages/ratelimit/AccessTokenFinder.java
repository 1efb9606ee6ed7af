package com.epages.ratelimit;

import javax.ws.rs.container.ContainerRequestContext;

/**
 * An interface for extracting an access token from a {@link ContainerRequestContext} | typically this is called from
 * within a {@link javax.ws.rs.container.ContainerRequestFilter}.
 */
interface AccessTokenFinder {

	/**
	 * Find the token.
	 * 
	 * @param context	The container request
	 * @return The access token if present or <code>null</code>
	 */
	String get(ContainerRequestContext context);
}
