/*
 * Completes a payment at PayPal by POSTing the request body as JSON, through the SDK, to the
 * execute path of the payment. Any SDK failure is converted into a WebServiceException that
 * carries PayPal's response code and message.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.executepayment.ExecutePaymentRequest;
import com.epages.paypal.paypalplus.dto.executepayment.ExecutePaymentResponse;
import com.paypal.base.rest.APIContext;
import com.paypal.base.rest.HttpMethod;
import com.paypal.base.rest.PayPalRESTException;
import com.paypal.base.rest.PayPalResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutePaymentServiceImpl implements ExecutePaymentService {

  private static final Logger log = LoggerFactory.getLogger(PaymentRequestServiceImpl.class);

  @Override
  public ExecutePaymentResponse executePayment(ExecutePaymentRequest executePaymentRequest, PayPalPlusRequestContext requestContext, String paymentID) {
    try {
      return executePaymentAtPayPal(executePaymentRequest, requestContext, paymentID);
    } catch (PayPalRESTException e) {
      log.error("create Payment request failed. ResponseCode: {}, Message: {}",
          e.getResponsecode(), e.getMessage());
      // WebServiceException is unchecked here, since this method declares no throws clause, so
      // callers never have to handle the checked PayPalRESTException.
      throw new WebServiceException("Payment could not be executed.", e.getResponsecode(), e.getMessage());
    }
  }

  /**
   * Public and declaring the checked exception, so the raw SDK call can be used without the
   * conversion that executePayment adds.
   */
  public ExecutePaymentResponse executePaymentAtPayPal(ExecutePaymentRequest executePaymentRequest, PayPalPlusRequestContext requestContext, String paymentID) throws PayPalRESTException {
    APIContext apiContext = requestContext.getAPIContext();
    // Sets the JSON content type on the context's headers before the call, because the payload is
    // sent as a JSON string.
    apiContext.getHTTPHeaders().put("Content-Type", "application/json");
    String payLoad = executePaymentRequest.toJSON();
    // The id is inserted as is, without encoding: for example, id PAY-1 yields
    // v1/payments/payment/PAY-1/execute.
    String executePaymentPath = "v1/payments/payment/"+paymentID+"/execute";

    return PayPalResource.configureAndExecute(apiContext, HttpMethod.POST, executePaymentPath, payLoad, ExecutePaymentResponse.class);
  }

}
