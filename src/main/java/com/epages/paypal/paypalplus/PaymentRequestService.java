/*
 * Contract for turning an ep6 payment request into a PayPal payment, called with the caller's
 * authorized request context.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.ep6.paymentrequest.PaymentRequest;
import com.epages.paypal.paypalplus.dto.paymentresponse.PaymentResponse;

public interface PaymentRequestService {

    PaymentResponse createPayment(PaymentRequest request, PayPalPlusRequestContext requestContext);
}
