/*
 * Exposes a POST endpoint that completes a PayPal payment. It turns the caller's credentials into
 * a request context and returns 401 when that fails. Otherwise it hands the request body, the
 * payment id from the path and the context to the execute service, and returns PayPal's parsed
 * reply as JSON.
 */
package com.epages.paypal.paypalplus;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.Response.Status.UNAUTHORIZED;

import com.epages.paypal.paypalplus.authorization.PayPalPlusAuthorizationService;
import com.epages.paypal.paypalplus.authorization.PayPalPlusCredentials;
import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.executepayment.ExecutePaymentRequest;
import com.epages.paypal.paypalplus.dto.executepayment.ExecutePaymentResponse;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("payments/paypalplus")
public class ExecutePaymentResource {

  @Inject
  private PayPalPlusAuthorizationService authorizationService;

  @Inject
  private ExecutePaymentService executePaymentService;

  @POST
  @Path("payment/{paymentid}/execute")
  @Produces(APPLICATION_JSON)
  public Response executePayment(ExecutePaymentRequest executePaymentRequest,
      @NotNull @PathParam("paymentid") String paymentId,
      @Valid @BeanParam PayPalPlusCredentials credentials) {

    // A null context is the only authorization failure this method checks for, and in that case
    // the execute service is never called.
    PayPalPlusRequestContext requestContext = authorizationService.getAuthorization(credentials);
    if (requestContext == null) {
      return Response.status(UNAUTHORIZED).build();
    }
    ExecutePaymentResponse executePaymentResponse = executePaymentService.executePayment(
        executePaymentRequest, requestContext, paymentId);
    // A PayPal failure does not come back here: the service throws WebServiceException instead of
    // returning a value.
    return Response.ok(executePaymentResponse).build();
  }

}
