/*
 * Defines the two Mollie calls that take a caller's API key: creating a payment and listing
 * payments. Each call fails with a MollieException that carries the error details.
 */
package com.epages.mollie.service;

import com.epages.mollie.dto.ListPayment;
import com.epages.mollie.dto.PaymentRequest;
import com.epages.mollie.dto.PaymentResponse;
import com.epages.mollie.exceptions.MollieException;

public interface PaymentService {

  PaymentResponse createPayment(PaymentRequest paymentRequest, String apiKeyToken)
    throws MollieException;

  ListPayment listPayments(String apiKeyToken) throws MollieException;

}
