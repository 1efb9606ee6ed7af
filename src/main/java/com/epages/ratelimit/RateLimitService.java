package com.epages.ratelimit;

/**
 * Manages access to {@link RateLimit}s.
 *
 */
public interface RateLimitService {

    /**
     * Retrieves the {@link RateLimit} object for the given token. In case the token is not present, a new one will be
     * created. If the TTL of the found object is expired, it will be reset.
     *
     * @param tokenId The OAuth token identifier
     * @return The {@link RateLimit} object associated with the given OAuth token.
     */
    RateLimit get(String tokenId);

    /**
     * Consumes one element of the {@link RateLimit}. I.e.
     * <ul>
     * <li> Finds the {@link RateLimit} object via {@link #get(String)}</li>
     * <li>Decreases the number of {@link RateLimit#getRemaining() remaining}</li>
     * <li> Resets the limit if time elapsed since last limit reset</li>
     * </ul>
     *
     * @param tokenId The OAuth token identifier
     * @return The {@link RateLimit} object associated with the given OAuth token.
     * @throws RateLimitExceededException in case {@link RateLimit#getRemaining()} < 1
     */
    RateLimit consume(String tokenId);

}
