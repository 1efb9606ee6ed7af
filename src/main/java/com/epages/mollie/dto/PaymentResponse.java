package com.epages.mollie.dto;

/**
 * What the shop gets for a created payment: its Mollie id and the URL the buyer pays at.
 */
public class PaymentResponse {

  private String id;
  private String paymentUrl;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPaymentUrl() {
    return paymentUrl;
  }

  public void setPaymentUrl(String paymentUrl) {
    this.paymentUrl = paymentUrl;
  }
}
