/*
 * Jackson bean for one transaction of a payment or its answer: amount, items and a custom text,
 * skipping null or empty ones when written.
 */
package com.epages.paypal.paypalplus.dto.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * One PayPal transaction; custom carries the shop's payment line item GUID.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Transaction {

    /**
     * The Amount this transaction charges.
     */
    private Amount amount;
    private ItemList itemList;
    private String custom;

    public Amount getAmount() {
        return amount;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public ItemList getItemList() {
        return itemList;
    }

    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
