package com.epages.ratelimit;

/**
 * The number of calls a token may make within one reset window.
 */
public interface RateLimitConfiguration {

	int getLimit();

	long getResetWindowInMillisForToken();
}
