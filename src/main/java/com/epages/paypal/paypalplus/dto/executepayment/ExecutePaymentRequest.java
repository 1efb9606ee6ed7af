/*
 * Request body naming the payer for a payment execution. It extends the SDK's PayPalModel, and its
 * single field is mapped to payer_id for both Jackson and Gson.
 */
package com.epages.paypal.paypalplus.dto.executepayment;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Preconditions;
import com.google.gson.annotations.SerializedName;
import com.paypal.base.rest.PayPalModel;

/**
 * Null or empty payer ids are left out of Jackson output.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ExecutePaymentRequest extends PayPalModel {

    /**
     * Both annotations are needed because Jackson and Gson each read only their own naming
     * annotation.
     */
    @JsonProperty("payer_id")
    @SerializedName("payer_id")
    private String payerID;

    /**
     * Leaves payerID null, for frameworks that build the object first and fill it through the
     * setter.
     */
    public ExecutePaymentRequest() {
    }

    public ExecutePaymentRequest(String payerID) {
        // Fails fast with a NullPointerException, so this constructor never yields an object
        // without a payer id.
        Preconditions.checkNotNull(payerID);

        this.payerID = payerID;
    }

    public String getPayerID() {
        return payerID;
    }

    public void setPayerID(String payerID) {
        this.payerID = payerID;
    }
}
