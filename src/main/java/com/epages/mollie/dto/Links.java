package com.epages.mollie.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The links of a Mollie payment; paymentUrl is where the buyer pays.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Links {

  private String paymentUrl;

  public String getPaymentUrl() {
    return paymentUrl;
  }

  public void setPaymentUrl(String paymentUrl) {
    this.paymentUrl = paymentUrl;
  }
}
