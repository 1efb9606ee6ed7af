package com.epages.mollie.dto;

/**
 * The status of a payment as the shop system takes it: the GUID the shop knows the payment by, and
 * Mollie's status.
 */
public class UpdatePaymentRequest {

  private String guid;
  private String status;

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
