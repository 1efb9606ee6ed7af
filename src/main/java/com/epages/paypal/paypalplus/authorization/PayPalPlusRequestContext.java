package com.epages.paypal.paypalplus.authorization;

import com.paypal.base.rest.APIContext;

/**
 * An access token and the SDK context the PayPal calls are made with.
 */
public class PayPalPlusRequestContext {

    private final String accessToken;

    private final APIContext apiContext;

    public PayPalPlusRequestContext(String accessToken, APIContext apiContext) {
        this.accessToken = accessToken;
        this.apiContext = apiContext;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public APIContext getAPIContext() {
        return apiContext;
    }
}
