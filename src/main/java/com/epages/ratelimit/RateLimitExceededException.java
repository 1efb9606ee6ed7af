/*
 * Carries the exhausted rate limit and is raised with HTTP status 429 when a token has no calls
 * left.
 */
package com.epages.ratelimit;

import javax.ws.rs.WebApplicationException;

public class RateLimitExceededException extends WebApplicationException {

	private static final long serialVersionUID = 20121107L;

	private final RateLimit rateLimit;

	public RateLimitExceededException(RateLimit rateLimit) {
		super("Too Many Requests", 429);
		this.rateLimit = rateLimit;
	}

	public RateLimit getRateLimit() {
		return rateLimit;
	}
}
