/*
 * Wraps the oauth_third_party list of credential pairs within a merchant status response.
 */
package com.epages.paypal.paypalplus.dto.merchantstatus;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OAuthIntegration {

    @JsonProperty("oauth_third_party")
    private List<OAuthCredentials> oauth_third_party;

    /**
     * The accessor names differ from the field name, but Jackson still maps the data through the
     * field annotation.
     */
    public List<OAuthCredentials> getoAuthCredential() {
        return oauth_third_party;
    }

    public void setoAuthCredential(List<OAuthCredentials> oAuthCredential) {
        this.oauth_third_party = oAuthCredential;
    }
}
