/*
 * Jackson-mapped response describing a merchant's status. It holds the merchant id, the products,
 * two readiness flags and the OAuth integrations, each tied to a snake_case JSON key.
 */
package com.epages.paypal.paypalplus.dto.merchantstatus;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.paypal.base.rest.PayPalModel;

import java.util.List;

public class MerchantStatusResponse extends PayPalModel {

    @JsonProperty("merchant_id")
    private String merchantId;

    @JsonProperty("products")
    private List<PayPalProduct> products;

    /**
     * A primitive boolean, so a missing key reads as false, the same as an explicit false.
     */
    @JsonProperty("payments_receivable")
    private boolean paymentsReceivable;

    /**
     * Also primitive: absence and false cannot be told apart.
     */
    @JsonProperty("primary_email_confirmed")
    private boolean primaryEmailConfirmed;

    /**
     * Each integration holds a list of third-party credential pairs; this list may be null when
     * the key is missing.
     */
    @JsonProperty("oauth_integrations")
    private List<OAuthIntegration> oauthIntegrations;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * The list is returned as stored, not copied.
     */
    public List<PayPalProduct> getProducts() {
        return products;
    }

    public void setProducts(List<PayPalProduct> products) {
        this.products = products;
    }

    public boolean isPaymentsReceivable() {
        return paymentsReceivable;
    }

    public void setPaymentsReceivable(boolean paymentsReceivable) {
        this.paymentsReceivable = paymentsReceivable;
    }

    public boolean isPrimaryEmailConfirmed() {
        return primaryEmailConfirmed;
    }

    public void setPrimaryEmailConfirmed(boolean primaryEmailConfirmed) {
        this.primaryEmailConfirmed = primaryEmailConfirmed;
    }

    public List<OAuthIntegration> getOauthIntegrations() {
        return oauthIntegrations;
    }

    public void setOauthIntegrations(List<OAuthIntegration> oauthIntegrations) {
        this.oauthIntegrations = oauthIntegrations;
    }
}
