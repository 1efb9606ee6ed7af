package com.epages.paypal.paypalplus.dto.paymentresponse;

import com.epages.paypal.paypalplus.dto.executepayment.ExecutePaymentResponse;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The payment PayPal answers a create or patch with: the fields of an executed payment, and its links.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PaymentResponse extends ExecutePaymentResponse {

    private List<Link> links;

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }
}
