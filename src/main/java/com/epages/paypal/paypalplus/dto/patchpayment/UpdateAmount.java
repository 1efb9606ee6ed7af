package com.epages.paypal.paypalplus.dto.patchpayment;

import com.epages.paypal.paypalplus.dto.paymentrequest.Amount;
import com.google.gson.annotations.SerializedName;
import com.paypal.base.rest.PayPalModel;

/**
 * One JSON Patch operation on a PayPal payment, setting the new amount of the payment's first transaction.
 */
public class UpdateAmount extends PayPalModel {

    private String op;
    private String path;
    @SerializedName("value")
    private Amount amount;

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Amount getAmount() {
        return amount;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }
}
