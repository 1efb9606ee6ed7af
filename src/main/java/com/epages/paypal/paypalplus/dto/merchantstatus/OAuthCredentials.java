/*
 * One third-party OAuth pairing, linking a partner client id to a merchant client id. Both are
 * read from snake_case JSON keys.
 */
package com.epages.paypal.paypalplus.dto.merchantstatus;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OAuthCredentials {

    @JsonProperty("partner_client_id")
    private String partnerClientId;

    /**
     * Left null when the JSON key is absent.
     */
    @JsonProperty("merchant_client_id")
    private String merchantClientId;

    public String getPartnerClientId() {
        return partnerClientId;
    }

    public void setPartnerClientId(String partnerClientId) {
        this.partnerClientId = partnerClientId;
    }

    public String getMerchantClientId() {
        return merchantClientId;
    }

    public void setMerchantClientId(String merchantClientId) {
        this.merchantClientId = merchantClientId;
    }
}
