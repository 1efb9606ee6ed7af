package com.epages.paypal.paypalplus.dto.patchpayment;

import com.google.gson.annotations.SerializedName;
import com.paypal.base.rest.PayPalModel;

/**
 * One JSON Patch operation on a PayPal payment, setting the shipping address of the payment's first transaction.
 */
public class UpdateShippingAddress extends PayPalModel {

    private String op;
    private String path;
    @SerializedName("value")
    private ShippingAddress shippingAddress;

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

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
