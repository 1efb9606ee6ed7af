/*
 * Jackson bean for a payment's two URLs, where the buyer goes on return and on cancel; null or
 * empty ones are not written.
 */
package com.epages.paypal.paypalplus.dto.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class RedirectUrls {

    private String returnUrl;
    private String cancelUrl;

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }
}
