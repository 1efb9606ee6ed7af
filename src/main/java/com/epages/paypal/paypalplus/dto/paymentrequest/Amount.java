/*
 * Jackson bean for a payment amount: total and currency as Strings, plus details that break down
 * the total.
 */
package com.epages.paypal.paypalplus.dto.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A transaction amount in PayPal form: total, currency and the parts of the total.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Amount {

    /**
     * Kept as text, so the value goes out exactly as it was set.
     */
    private String total;
    private String currency;
    /**
     * Left out when null, as the class skips empty values.
     */
    private AmountDetails details;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public AmountDetails getDetails() {
        return details;
    }

    public void setDetails(AmountDetails details) {
        this.details = details;
    }
}
