/*
 * Wires rate limiting into the application: it registers both filters and the exception mapper
 * with JAX-RS, binds the token finder and configuration implementations, loads defaults from
 * conf/ratelimit.conf, and provides a single repository instance.
 */
package com.epages.ratelimit;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Provides;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public final class RateLimitPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bindToJaxRs(RateLimitExceededExceptionMapper.class);
		bindToJaxRs(RateLimitRequestFilter.class);
		bind(AccessTokenFinder.class).to(AccessTokenFinderImpl.class);
		bindToJaxRs(RateLimitContainerResponseFilter.class);
		bind(RateLimitConfiguration.class).to(RateLimitConfigurationImpl.class);
		bindToDefaultConfig("conf/ratelimit.conf");
	}

	@Provides
	@Singleton
	public RateLimitRepository rateLimitRepoProvider(RepositoryFactorySupport factory) {
		return factory.getRepository(RateLimitRepository.class);
	}
}
