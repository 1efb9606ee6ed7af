/*
 * Body of a create-payment call: intent, optional experience profile id, payer, transactions and
 * redirect URLs. It extends the SDK's PayPalModel and also carries Jackson's NON_EMPTY rule for
 * its own writing.
 */
package com.epages.paypal.paypalplus.dto.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.paypal.base.rest.PayPalModel;

import java.util.List;

/**
 * The payment as PayPal takes it (v1/payments/payment); toJSON gives the snake_case wire form.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PaymentRequest extends PayPalModel {

    private String intent;
    /**
     * Left out of Jackson output when null or empty, like the other fields.
     */
    private String experienceProfileId;
    private Payer payer;
    /**
     * Each Transaction holds its own Amount and ItemList.
     */
    private List<Transaction> transactions;
    private RedirectUrls redirectUrls;

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getExperienceProfileId() {
        return experienceProfileId;
    }

    public void setExperienceProfileId(String experienceProfileId) {
        this.experienceProfileId = experienceProfileId;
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

    public RedirectUrls getRedirectUrls() {
        return redirectUrls;
    }

    public void setRedirectUrls(RedirectUrls redirectUrls) {
        this.redirectUrls = redirectUrls;
    }
}
