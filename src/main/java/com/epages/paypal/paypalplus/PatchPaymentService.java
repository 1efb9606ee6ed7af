/*
 * Contract for patching a PayPal payment by id from the shop's update request, returning PayPal's
 * parsed reply for the patched payment.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.ep6.patchpayment.UpdateRequestEp6;
import com.epages.paypal.paypalplus.dto.paymentresponse.PaymentResponse;

public interface PatchPaymentService {

  PaymentResponse updatePayment(UpdateRequestEp6 updateRequestEp6, PayPalPlusRequestContext requestContext, String paymentId);

}
