package com.epages.paypal.paypalplus.token;

import com.epages.paypal.paypalplus.authorization.PayPalPlusCredentials;

import java.util.Map;

public interface AccessTokenService {

    /**
     * Creates an access token for the provider's own client credentials.
     *
     * @param credentials The credentials holding the provider client id and secret.
     * @param httpConfiguration The PayPal SDK configuration.
     * @return the access token, or null if the token creation failed.
     */
    String getFirstPartyAccessToken(PayPalPlusCredentials credentials, Map<String, String> httpConfiguration);

    /**
     * Creates an access token issued to the provider on behalf of the merchant client id as target.
     *
     * @param credentials The credentials of the provider and the merchant.
     * @param httpConfiguration The PayPal SDK configuration.
     * @return the bearer access token, or null if the token creation failed.
     */
    String getThirdPartyAccessToken(PayPalPlusCredentials credentials, Map<String, String> httpConfiguration);
}
