/*
 * Runs just after authorization, finds the caller's token, consumes one call from that token's
 * limit and stores limit, remaining count and reset time as request headers, which the response
 * filter later copies to the response. When no calls are left the service throws, and the request
 * ends with 429.
 */
package com.epages.ratelimit;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.ext.Provider;

import org.joda.time.DateTimeZone;

/**
 * Filter for enforcing {@link RateLimit} of REST calls for OAuth tokens. In particular it includes the following response 
 * headers:  "X-RateLimit-Limit", "X-RateLimit-Remaining" and "X-RateLimit-Reset".
 */
@Provider
@Priority(Priorities.AUTHORIZATION + 1)
public final class RateLimitRequestFilter implements ContainerRequestFilter {

	private final RateLimitStandardServiceBuilder rateLimitStandardServiceBuilder;
	private final AccessTokenFinder finder;

	@Inject
	public RateLimitRequestFilter(RateLimitStandardServiceBuilder baseServiceBuilder, AccessTokenFinder finder) {
		this.rateLimitStandardServiceBuilder = baseServiceBuilder;
		this.finder = finder;
	}

	/**
	 * Returns null when no token is found, so such requests pass without being limited or counted.
	 */
	private RateLimit findAndConsumeRateLimit(ContainerRequestContext request) {
	    
	    String accessToken = finder.get(request);
		if (accessToken == null) {
			return null;
		}
        
		// A new service is built per request, so the limit and reset window are read from
		// configuration each time.
		RateLimitService service = getRateLimitStandardService();
		return service.consume(accessToken);
	}

	@Override
	public void filter(ContainerRequestContext requestContext) throws RateLimitExceededException {
	
		RateLimit rateLimit = findAndConsumeRateLimit(requestContext);
		if (null == rateLimit) {
			return;
		}
		
		requestContext.getHeaders().putSingle("X-RateLimit-Limit", Integer.toString(rateLimit.getLimit()));
		requestContext.getHeaders().putSingle("X-RateLimit-Remaining", Integer.toString(rateLimit.getRemaining()));
		// The reset time is shifted to UTC before being formatted as an ISO-8601 string.
		requestContext.getHeaders().putSingle("X-RateLimit-Reset", rateLimit.getReset().withZone(DateTimeZone.UTC).toString());

	}

	public RateLimitStandardServiceBuilder getRateLimitStandardServiceBuilder() {
		return rateLimitStandardServiceBuilder;
	}

	protected RateLimitService getRateLimitStandardService() {
		return getRateLimitStandardServiceBuilder().build();
	}
}
