/*
 * Covers the status callback path: finding a shop's Mollie key, reading one payment from Mollie,
 * and posting its status to the shop.
 */
package com.epages.mollie.service;

import com.epages.mollie.dto.Payment;

public interface UpdatePaymentService {

  void updatePayment(String shopId, Payment payment);

  Payment fetchPaymentStatus(String paymentId, String apiKeyToken);

  String getApiKeyToken(String shopId);
}
