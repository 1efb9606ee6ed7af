/*
 * Patches a PayPal payment. It builds the patch body from the shop's update request, serializes it
 * to JSON and sends it with PATCH to the payment's resource path, then returns PayPal's reply. SDK
 * failures become a WebServiceException carrying PayPal's response code and message.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.ep6.patchpayment.UpdateRequestEp6;
import com.epages.paypal.paypalplus.dto.patchpayment.UpdateRequest;
import com.epages.paypal.paypalplus.dto.paymentresponse.PaymentResponse;
import com.paypal.base.rest.APIContext;
import com.paypal.base.rest.HttpMethod;
import com.paypal.base.rest.PayPalRESTException;
import com.paypal.base.rest.PayPalResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PatchPaymentServiceImpl implements PatchPaymentService {

  private static final Logger log = LoggerFactory.getLogger(PatchPaymentServiceImpl.class);

  @Override
  public PaymentResponse updatePayment(UpdateRequestEp6 updateRequestEp6, PayPalPlusRequestContext requestContext, String paymentId) {
    try {
      // The builder is created through an overridable method, so a subclass can supply a different
      // builder.
      PatchPaymentBuilder patchPaymentBuilder = createPatchPaymentRequestBuilder(updateRequestEp6);
      UpdateRequest updateRequest = patchPaymentBuilder.build();
      APIContext apiContext = requestContext.getAPIContext();

      apiContext.getHTTPHeaders().put("Content-Type", "application/json");
      String payLoad = updateRequest.toJSON();
      // For example, id PAY-1 gives v1/payments/payment/PAY-1; the id is inserted unencoded.
      String patchResourcePath = "v1/payments/payment/"+paymentId;

      return configureAndExecute(apiContext, HttpMethod.PATCH, patchResourcePath, payLoad, PaymentResponse.class);

    } catch (PayPalRESTException e) {
      log.error("Patch Payment request failed. ResponseCode: {}, Message: {}",
          e.getResponsecode(), e.getMessage());
      throw new WebServiceException("Patch Payment request failed.", e.getResponsecode(), e.getMessage());
    }
  }

  /**
   * Package-private factory seam that returns a new builder on each call, holding only the given
   * request.
   */
  PatchPaymentBuilder createPatchPaymentRequestBuilder(UpdateRequestEp6 updateRequestEp6) {
    return new PatchPaymentBuilder(updateRequestEp6);
  }

  <T> T configureAndExecute(APIContext apiContext, HttpMethod httpMethod, String resourcePath, String payLoad, Class<T> clazz) throws
      PayPalRESTException {
    // Thin pass-through to the static SDK call, kept as an instance method so the HTTP step can be
    // overridden; exception conversion is left to updatePayment.
    return PayPalResource.configureAndExecute(apiContext, httpMethod, resourcePath, payLoad, clazz);
  }

}
