/*
 * Jackson bean for one product entry in a merchant status answer.
 */
package com.epages.paypal.paypalplus.dto.merchantstatus;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A product of a merchant's PayPal account and its vetting status.
 */
public class PayPalProduct {

    private String name;
    /**
     * The annotation binds this field to the JSON key vetting_status.
     */
    @JsonProperty("vetting_status")
    private String vettingStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVettingStatus() {
        return vettingStatus;
    }

    public void setVettingStatus(String vettingStatus) {
        this.vettingStatus = vettingStatus;
    }
}
