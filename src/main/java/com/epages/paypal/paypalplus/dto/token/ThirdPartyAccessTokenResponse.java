package com.epages.paypal.paypalplus.dto.token;

/**
 * PayPal's answer to a token request made for a merchant (target_client_id).
 */
public class ThirdPartyAccessTokenResponse {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
