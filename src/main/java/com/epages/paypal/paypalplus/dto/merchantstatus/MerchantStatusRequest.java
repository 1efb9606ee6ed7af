/*
 * Holds the provider account id and tracking id used to query a merchant's status. It carries no
 * mapping annotations, so serializers that go by field names use these Java field names.
 */
package com.epages.paypal.paypalplus.dto.merchantstatus;

import com.paypal.base.rest.PayPalModel;

public class MerchantStatusRequest extends PayPalModel {

    private String providerPayPalAccountId;

    private String trackingId;

    public String getProviderPayPalAccountId() {
        return providerPayPalAccountId;
    }

    /**
     * The parameter name differs from the field it sets; the value lands in
     * providerPayPalAccountId.
     */
    public void setProviderPayPalAccountId(String partnerId) {
        this.providerPayPalAccountId = partnerId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }
}
