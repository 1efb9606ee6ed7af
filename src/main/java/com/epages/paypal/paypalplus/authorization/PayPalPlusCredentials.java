/*
 * Identifies which provider and optional merchant credentials to authorize with, and whether to
 * use the test environment. The values are bound from JAX-RS query parameters and never change
 * after construction. equals and hashCode cover all four fields, so two requests with the same
 * values map to the same cached authorization.
 */
package com.epages.paypal.paypalplus.authorization;

import java.util.Objects;

import javax.validation.constraints.NotNull;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

public class PayPalPlusCredentials {

    @NotNull
    private final String providerClientId;
    @NotNull
    private final String providerClientSecret;
    @NotNull
    private final String merchantClientId;
    @NotNull
    private final boolean isTestMode;

    public PayPalPlusCredentials(@QueryParam("providerClientId") String providerClientId,
                                 @QueryParam("providerClientSecret") String providerClientSecret,
                                 @DefaultValue("") @QueryParam("merchantClientId") String merchantClientId,
                                 @QueryParam("isTestTransaction") boolean isTestMode) {

        this.providerClientId = providerClientId;
        this.providerClientSecret = providerClientSecret;
        this.merchantClientId = merchantClientId;
        this.isTestMode = isTestMode;
    }

    public String getProviderClientId() {
        return providerClientId;
    }

    public String getProviderClientSecret() {
        return providerClientSecret;
    }

    public String getMerchantClientId() {
        return merchantClientId;
    }

    /**
     * For example, merchantClientId "" gives false (first-party), while any non-empty id gives
     * true.
     */
    public boolean isThirdParty() {
        return !merchantClientId.isEmpty();
    }

    public boolean isTestMode() {
        return isTestMode;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal credentials always hash alike.
        return Objects.hash(providerClientId, providerClientSecret, merchantClientId, isTestMode);
    }

    @Override
    public boolean equals(Object other) {

        if (other instanceof PayPalPlusCredentials) {
            PayPalPlusCredentials that = (PayPalPlusCredentials) other;
            // The secret is part of equality, so a changed secret counts as different credentials.
            return this.providerClientId.equals(that.providerClientId)
                    && this.providerClientSecret.equals(that.providerClientSecret)
                    && this.merchantClientId.equals(that.merchantClientId)
                    && this.isTestMode == that.isTestMode;
        }
        return false;
    }
}
