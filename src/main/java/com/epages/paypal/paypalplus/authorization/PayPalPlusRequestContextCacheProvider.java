/*
 * Builds a Guava LoadingCache that maps credentials to request contexts, loaded lazily through the
 * authorization service. Each call to get builds a separate, empty cache. Entries expire a fixed
 * time after they are written, so the next use after that fetches a fresh context and token. The
 * returned cache wraps Guava's so that getUnchecked turns a null load into null rather than an
 * exception.
 */
package com.epages.paypal.paypalplus.authorization;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.CacheLoader.InvalidCacheLoadException;
import com.google.common.cache.ForwardingLoadingCache.SimpleForwardingLoadingCache;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The request contexts by credentials. A context is created with createAuthorization on first use
 * and kept for less than the life of a PayPal access token; credentials that get no token are not
 * kept, and getUnchecked answers null for them.
 */
public class PayPalPlusRequestContextCacheProvider implements Provider<LoadingCache<PayPalPlusCredentials, PayPalPlusRequestContext>> {

    /**
     * Minutes after loading before an entry is dropped; e.g. an entry loaded at minute 0 is loaded
     * again on the first use after minute 30.
     */
    private static final long EXPIRE_MINUTES = 30;

    /**
     * A Provider, so the service is looked up at each load rather than when the cache is built.
     */
    private final Provider<PayPalPlusAuthorizationService> authorizationService;

    @Inject
    public PayPalPlusRequestContextCacheProvider(Provider<PayPalPlusAuthorizationService> authorizationService) {
        this.authorizationService = authorizationService;
    }

    @Override
    public LoadingCache<PayPalPlusCredentials, PayPalPlusRequestContext> get() {
        LoadingCache<PayPalPlusCredentials, PayPalPlusRequestContext> cache = CacheBuilder.newBuilder()
                .expireAfterWrite(EXPIRE_MINUTES, TimeUnit.MINUTES)
                .build(new CacheLoader<PayPalPlusCredentials, PayPalPlusRequestContext>() {
                    @Override
                    public PayPalPlusRequestContext load(PayPalPlusCredentials credentials) {
                        // Guava stores no null: a null here makes the lookup throw
                        // InvalidCacheLoadException and caches nothing, so the next lookup tries
                        // again.
                        return authorizationService.get().createAuthorization(credentials);
                    }
                });
        return new SimpleForwardingLoadingCache<PayPalPlusCredentials, PayPalPlusRequestContext>(cache) {
            @Override
            public PayPalPlusRequestContext getUnchecked(PayPalPlusCredentials credentials) {
                // Only getUnchecked is overridden; get still throws for credentials that get no
                // token.
                try {
                    return super.getUnchecked(credentials);
                } catch (InvalidCacheLoadException noToken) {
                    return null;
                }
            }
        };
    }
}
