/*
 * Loads a token's rate limit from the repository or creates a new one, resets it once its window
 * has passed, and on consume decrements and saves it.
 */
package com.epages.ratelimit;

import javax.inject.Provider;

/**
 * Default {@link RateLimitService} backed by a {@link RateLimitRepository}.
 * 
 */
final class RateLimitServiceImpl implements RateLimitService {

	private final RateLimitConfiguration config;
	private final Provider<RateLimitRepository> repo;
	private final int limit;
	private final long timeToLiveInMillis;

	public RateLimitServiceImpl(RateLimitConfiguration config, Provider<RateLimitRepository> repo, 
	        int limit, long timeToLiveInMillis) {
	    
		this.config = config;
		this.repo = repo;
		this.limit = limit;
		this.timeToLiveInMillis = timeToLiveInMillis;
	}

	protected RateLimitConfiguration getConfig() {
		return this.config;
	}

	@Override
	public RateLimit consume(String tokenId) {
		
	    RateLimit rateLimit = get(tokenId);
		// The check comes before decrementing: with a limit of 3, calls leave 2, 1 and 0 remaining
		// and the fourth throws, without saving.
		if (rateLimit.getRemaining() < 1) {
			throw new RateLimitExceededException(rateLimit);
		}
		rateLimit.consume();

		return repo.get().save(rateLimit);
	}

	@Override
	public RateLimit get(String tokenId) {

	    RateLimit rateLimit = repo.get().findOne(tokenId);
		if (rateLimit == null) {
			rateLimit = create(tokenId);
		}
		// A newly created limit was just reset, so this only affects stored ones; get saves
		// nothing, so a reset is stored only by consume.
		if (rateLimit.isExpired()) {
			rateLimit.reset();
		}
		
		return rateLimit;
	}

	private RateLimit create(String tokenId) {
	    RateLimit rateLimit = new RateLimit();
		rateLimit.setId(tokenId);
		rateLimit.setLimit(limit);
		rateLimit.setTimeToLiveInMillis(timeToLiveInMillis);
		rateLimit.reset();
		return rateLimit;
	}

}
