/*
 * Jackson bean wrapping a transaction's item list; a null or empty list is left out when written.
 */
package com.epages.paypal.paypalplus.dto.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ItemList {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
