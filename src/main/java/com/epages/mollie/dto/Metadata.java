package com.epages.mollie.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.ws.rs.QueryParam;

/**
 * What Mollie keeps with a payment for the shop: the id (GUID) of the shop's order. The status
 * callback hands it back to the shop as the payment's GUID.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Metadata {

  @QueryParam("orderid")
  private String orderId;

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  @JsonIgnore
  public String getGuid() {
    return orderId;
  }
}
