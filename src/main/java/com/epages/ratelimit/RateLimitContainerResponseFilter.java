/*
 * Copies the three rate-limit headers, which the request filter wrote onto the request, to the
 * response so the client sees the values computed before the resource ran.
 */
package com.epages.ratelimit;

import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.Collection;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.StringUtils;

/**
 * Copies the request rate limit header to response.
 * 
 */
@Provider
public final class RateLimitContainerResponseFilter implements ContainerResponseFilter {

	private static final Collection<String> RATE_LIMIT_HEADERS = Sets.newHashSet("X-RateLimit-Limit",
			"X-RateLimit-Remaining", "X-RateLimit-Reset");

	@Override
	public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext)
			throws IOException {
		for (String header : RATE_LIMIT_HEADERS) {
			String headerValue = requestContext.getHeaderString(header);
			// Missing or blank headers are skipped, so requests without a token get none;
			// putSingle replaces any existing response value.
			if (StringUtils.isNotBlank(headerValue)) {
				responseContext.getHeaders().putSingle(header, headerValue);
			}
		}
	}
}
