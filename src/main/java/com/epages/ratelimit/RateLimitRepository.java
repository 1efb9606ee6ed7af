package com.epages.ratelimit;

import org.springframework.data.repository.CrudRepository;

/**
 * The {@link RateLimit}s by access token, in MongoDB.
 */
public interface RateLimitRepository extends CrudRepository<RateLimit, String> {
}
