/*
 * Mutable bean describing a payment to create. It holds the basket currency and price amounts,
 * return and cancel URLs, an optional experience profile id, the basket's line items and a
 * line-item payment GUID. Every field is set and read through plain accessors with no checks, and
 * no total is computed from the parts.
 */
package com.epages.paypal.paypalplus.dto.ep6.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;
import java.util.List;

/**
 * Jackson leaves out null values and empty strings or collections, so any field left unset is
 * absent from the JSON rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PaymentRequest {

    private String basketCurrency;
    /**
     * Price fields are BigDecimal to avoid floating-point rounding; consistency between subtotal,
     * shipping, discount and basket price is left to the caller.
     */
    private BigDecimal subTotalPrice;
    private String returnUrl;
    private String cancelUrl;
    private BigDecimal basketPrice;
    private BigDecimal shippingPrice;
    private BigDecimal discountPrice;
    private String experienceProfileId;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here.
     */
    private List<LineItem> lineItems;
    private String lineItemPaymentGUID;

    public String getBasketCurrency() {
        return basketCurrency;
    }

    public void setBasketCurrency(String basketCurrency) {
        this.basketCurrency = basketCurrency;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getExperienceProfileId() {
        return experienceProfileId;
    }

    public void setExperienceProfileId(String experienceProfileId) {
        this.experienceProfileId = experienceProfileId;
    }

    public List<LineItem> getLineItems() {
        return lineItems;
    }

    public void setLineItems(List<LineItem> lineItems) {
        this.lineItems = lineItems;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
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

    public void setSubTotalPrice(BigDecimal subTotalPrice) {
        this.subTotalPrice = subTotalPrice;
    }

    public BigDecimal getSubTotalPrice() {
        return subTotalPrice;
    }

    public String getLineItemPaymentGUID() {
        return lineItemPaymentGUID;
    }

    public void setLineItemPaymentGUID(String lineItemPaymentGUID) {
        this.lineItemPaymentGUID = lineItemPaymentGUID;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }
}
