/*
 * Mutable bean holding the data for updating a payment: a shipping address, the basket currency
 * and four price amounts. Each field has a plain getter and setter, with no validation and no
 * derived values.
 */
package com.epages.paypal.paypalplus.dto.ep6.patchpayment;

import java.math.BigDecimal;

public class UpdateRequestEp6 {
    private ShippingAddressEp6 shippingAddress;
    /**
     * Kept as a free-form string; nothing here checks its format.
     */
    private String basketCurrency;
    /**
     * Amounts use BigDecimal so money values keep exact decimal digits; no relation between
     * subtotal, shipping, discount and basket price is enforced here.
     */
    private BigDecimal subTotalPrice;
    private BigDecimal basketPrice;
    private BigDecimal shippingPrice;
    private BigDecimal discountPrice;

    public ShippingAddressEp6 getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddressEp6 shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getBasketCurrency() {
        return basketCurrency;
    }

    public void setBasketCurrency(String basketCurrency) {
        this.basketCurrency = basketCurrency;
    }

    public BigDecimal getSubTotalPrice() {
        return subTotalPrice;
    }

    public void setSubTotalPrice(BigDecimal subTotalPrice) {
        this.subTotalPrice = subTotalPrice;
    }

    public BigDecimal getBasketPrice() {
        return basketPrice;
    }

    public void setBasketPrice(BigDecimal basketPrice) {
        this.basketPrice = basketPrice;
    }

    public BigDecimal getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(BigDecimal shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }
}
