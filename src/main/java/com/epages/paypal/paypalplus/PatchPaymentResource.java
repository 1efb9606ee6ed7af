/*
 * Exposes a POST that patches the shipping address and amount of an existing PayPal payment.
 * Credentials are resolved to a request context, and 401 is returned if that fails. Otherwise the
 * service sends the patch.
 */
package com.epages.paypal.paypalplus;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.Response.Status.UNAUTHORIZED;

import com.epages.paypal.paypalplus.authorization.PayPalPlusAuthorizationService;
import com.epages.paypal.paypalplus.authorization.PayPalPlusCredentials;
import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.ep6.patchpayment.UpdateRequestEp6;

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
public class PatchPaymentResource {

  @Inject
  private PayPalPlusAuthorizationService authorizationService;

  @Inject
  private PatchPaymentService patchPaymentService;

  @POST
  @Path("update/{paymentid}")
  @Produces(APPLICATION_JSON)
  public Response updatePayment(UpdateRequestEp6 updateRequestEp6,
      @NotNull @PathParam("paymentid") String paymentId,
      @Valid @BeanParam PayPalPlusCredentials credentials) {

    PayPalPlusRequestContext requestContext = authorizationService.getAuthorization(credentials);
    if (requestContext == null) {
      return Response.status(UNAUTHORIZED).build();
    }
    // The PaymentResponse returned by the service is not used; PayPal errors arrive as a thrown
    // WebServiceException instead.
    patchPaymentService.updatePayment(updateRequestEp6, requestContext, paymentId);

    // On success the caller gets a fixed empty JSON object, not PayPal's reply.
    String emptyJson = "{}";
    return Response.ok(emptyJson).build();
  }

}
