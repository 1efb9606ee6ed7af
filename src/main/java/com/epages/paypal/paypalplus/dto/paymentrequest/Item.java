/*
 * Jackson bean for one PayPal item line: name, price and currency as Strings, and quantity as an
 * int.
 */
package com.epages.paypal.paypalplus.dto.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Item {

    private String name;
    private String price;
    private String currency;
    /**
     * A primitive, so an unset quantity is 0, not null.
     */
    private int quantity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
