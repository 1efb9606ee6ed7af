package com.epages.paypal.paypalplus;

/**
 * PayPal's answer to the merchant-integrations lookup by tracking id (merchant_id).
 */
public class MerchantIdResponse {

  private String merchantId;

  public String getMerchantId() {
    return merchantId;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }
}
