/*
 * Contract for completing a PayPal payment by id with an already authorized request context,
 * returning PayPal's parsed reply.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.executepayment.ExecutePaymentRequest;
import com.epages.paypal.paypalplus.dto.executepayment.ExecutePaymentResponse;

public interface ExecutePaymentService {

  ExecutePaymentResponse executePayment(ExecutePaymentRequest executePaymentRequest, PayPalPlusRequestContext requestContext, String paymentID);

}
