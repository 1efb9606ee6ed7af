/*
 * Reads the rate limit values from the injected configuration on each call rather than caching
 * them.
 */
package com.epages.ratelimit;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * {@link RateLimitConfiguration} read from conf/ratelimit.conf.
 */
final class RateLimitConfigurationImpl implements RateLimitConfiguration {

	private static final String RATELIMIT_LIMIT = "RateLimit.limit";
	private static final String RATELIMIT_RESET_WINDOW = "RateLimit.resetWindowInMillisForToken";

	private final Configuration config;

	@Inject
	public RateLimitConfigurationImpl(Configuration config) {
		this.config = config;
	}

	@Override
	public int getLimit() {
		// No default is given, so a missing key throws NoSuchElementException and a non-numeric
		// value a ConversionException.
		return config.getInt(RATELIMIT_LIMIT);
	}

	@Override
	public long getResetWindowInMillisForToken() {
		return config.getLong(RATELIMIT_RESET_WINDOW);
	}
}
