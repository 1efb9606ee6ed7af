/*
 * Creates a new RateLimitServiceImpl on every build call, passing the shared repository provider
 * and configuration plus the limit and reset window read at build time.
 */
package com.epages.ratelimit;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RateLimitStandardServiceBuilder {

	private final Provider<RateLimitRepository> repo;
	private final RateLimitConfiguration config;

	@Inject
	public RateLimitStandardServiceBuilder(Provider<RateLimitRepository> repo, RateLimitConfiguration config) {
		this.config = config;
		this.repo = repo;
	}

	public RateLimitServiceImpl build() {
		return new RateLimitServiceImpl(config, repo, config.getLimit(), 
		        config.getResetWindowInMillisForToken());
	}
}
