/*
 * Holds an amount update and a shipping address update and serializes them together as a
 * two-element JSON array, amount first, replacing the PayPal SDK model's own serialization.
 */
package com.epages.paypal.paypalplus.dto.patchpayment;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.paypal.base.rest.PayPalModel;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class UpdateRequest extends PayPalModel {
    private UpdateAmount updateAmount;
    private UpdateShippingAddress updateShippingAdress;

    public UpdateAmount getUpdateAmount() {
        return updateAmount;
    }

    public void setUpdateAmount(UpdateAmount updateAmount) {
        this.updateAmount = updateAmount;
    }

    public UpdateShippingAddress getUpdateShippingAdress() {
        return updateShippingAdress;
    }

    public void setUpdateShippingAdress(UpdateShippingAddress updateShippingAdress) {
        this.updateShippingAdress = updateShippingAdress;
    }

    /**
     * The array is built by joining each part's own JSON text rather than by serializing this
     * object's fields, so both fields must be set before calling.
     */
    @Override
    public String toJSON() {
        return "[" + updateAmount.toJSON() + "," + updateShippingAdress.toJSON() + "]";
    }
}
