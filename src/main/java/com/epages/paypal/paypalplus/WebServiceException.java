package com.epages.paypal.paypalplus;

/**
 * A failed call to PayPal, with PayPal's response code and message.
 */
public class WebServiceException extends RuntimeException {

  private final int responseCode;

  private final String payPalMessage;

  public WebServiceException(String message, int responseCode, String payPalMessage) {
    super(message);
    this.responseCode = responseCode;
    this.payPalMessage = payPalMessage;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public String getPayPalMessage() {
    return payPalMessage;
  }
}
