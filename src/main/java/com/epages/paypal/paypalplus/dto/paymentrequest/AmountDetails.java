/*
 * Jackson bean that breaks an Amount's total into subtotal, shipping and shipping discount, each
 * held as decimal text.
 */
package com.epages.paypal.paypalplus.dto.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Null or empty parts are left out when Jackson writes the object.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AmountDetails {

    private String subtotal;
    private String shipping;
    private String shippingDiscount;

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getShippingDiscount() {
        return shippingDiscount;
    }

    public void setShippingDiscount(String shippingDiscount) {
        this.shippingDiscount = shippingDiscount;
    }
}
