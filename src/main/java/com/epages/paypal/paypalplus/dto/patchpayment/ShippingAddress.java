/*
 * Jackson bean for a shipping address with five String fields; null or empty ones are left out
 * when written. UpdateShippingAddress sends it as a patch value, and ShippingAddressEp6 extends
 * it.
 */
package com.epages.paypal.paypalplus.dto.patchpayment;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A shipping address in PayPal form.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ShippingAddress {

    private String recipientName;
    /**
     * Only one street line is held.
     */
    private String line1;
    private String city;
    private String postalCode;
    /**
     * Held as given; no format is checked.
     */
    private String countryCode;

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
