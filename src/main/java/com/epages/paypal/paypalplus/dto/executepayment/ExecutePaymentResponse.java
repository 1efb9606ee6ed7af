/*
 * Bean that Jackson reads and writes for a PayPal payment: id, intent, state, payer and
 * transactions. Null or empty values are skipped when it is written. PaymentResponse extends it
 * with links.
 */
package com.epages.paypal.paypalplus.dto.executepayment;

import com.epages.paypal.paypalplus.dto.paymentrequest.Payer;
import com.epages.paypal.paypalplus.dto.paymentrequest.Transaction;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The payment PayPal answers an execute with.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ExecutePaymentResponse {

    private String id;
    private String intent;
    /**
     * The payment state as PayPal reports it, kept as plain text with no enum check.
     */
    private String state;
    private Payer payer;
    /**
     * Uses the same Transaction type as the payment request.
     */
    private List<Transaction> transactions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Payer getPayer() {
        return payer;
    }

    public void setPayer(Payer payer) {
        this.payer = payer;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }
}
