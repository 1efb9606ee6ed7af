/*
 * Basket line as the shop sends it, a bean with a getter and setter per field.
 */
package com.epages.paypal.paypalplus.dto.ep6.paymentrequest;

import java.math.BigDecimal;

/**
 * One basket line item of the shop: name, unit price, currency and quantity.
 */
public class LineItem {

    private String name;
    /**
     * Unit price as a BigDecimal, unlike the String price of PayPal's Item.
     */
    private BigDecimal price;
    private String currencyID;
    /**
     * Quantity arrives as a String, whereas Item holds an int.
     */
    private String quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
