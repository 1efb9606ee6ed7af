/*
 * Exposes POST payments/paypalplus/payment, which authorizes the caller from the validated
 * credentials and then creates a PayPal payment from the ep6 payment request. When the
 * authorization service returns no context, the endpoint answers 401 Unauthorized without calling
 * the payment service. Otherwise it returns the service's PaymentResponse as JSON with status 200.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusAuthorizationService;
import com.epages.paypal.paypalplus.authorization.PayPalPlusCredentials;
import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.ep6.paymentrequest.PaymentRequest;
import com.epages.paypal.paypalplus.dto.paymentresponse.PaymentResponse;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.ws.rs.BeanParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Path("payments/paypalplus")
public class PaymentRequestResource {

    @Inject
    private PayPalPlusAuthorizationService authorizationService;

    @Inject
    private PaymentRequestService paymentRequestService;

    @POST
    @Path("payment")
    @Produces(MediaType.APPLICATION_JSON)
    public Response createPayment(PaymentRequest paymentRequest, @BeanParam @Valid PayPalPlusCredentials credentials) {

        PayPalPlusRequestContext requestContext = authorizationService.getAuthorization(credentials);
        if (requestContext == null) {
            return Response.status(Status.UNAUTHORIZED).build();
        }

        // The payment service implementation reports PayPal failures by throwing
        // WebServiceException, so this method has no error branch of its own.
        PaymentResponse paymentResponse = paymentRequestService.createPayment(paymentRequest, requestContext);

        return Response.ok(paymentResponse).build();
    }
}
