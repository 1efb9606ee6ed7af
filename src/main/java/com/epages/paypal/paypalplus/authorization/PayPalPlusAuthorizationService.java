package com.epages.paypal.paypalplus.authorization;

import javax.annotation.Nullable;

/**
 * Turns PayPal credentials into a request context holding an access token; null when PayPal
 * grants no token for them.
 */
public interface PayPalPlusAuthorizationService {

    @Nullable
    PayPalPlusRequestContext getAuthorization(PayPalPlusCredentials credentials);

    @Nullable
    PayPalPlusRequestContext createAuthorization(PayPalPlusCredentials credentials);
}
