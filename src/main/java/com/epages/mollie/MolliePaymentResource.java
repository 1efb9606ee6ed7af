/*
 * Exposes a JSON endpoint at payments/mollie/payment. POST creates a Mollie payment for an order,
 * and GET lists the payments made with an API key. Both methods read the key from the apikey query
 * parameter and reject an empty one with 401. They then hand the remote call to the injected
 * PaymentService. A MollieException from the service is logged, and its MollieError is sent as the
 * body of a 200 response, so a client must read the body, not the status, to tell success from
 * failure.
 */
package com.epages.mollie;

import com.epages.mollie.dto.ListPayment;
import com.epages.mollie.dto.PaymentRequest;
import com.epages.mollie.dto.PaymentResponse;
import com.epages.mollie.exceptions.MollieException;
import com.epages.mollie.service.PaymentService;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("payments/mollie")
public class MolliePaymentResource {
  @Inject
  private PaymentService molliePaymentService;

  private static final Logger LOG = LoggerFactory.getLogger(MolliePaymentResource.class);

  @POST
  @Path("payment")
  @Produces(MediaType.APPLICATION_JSON)
  public Response createPayment(@NotNull @QueryParam("apikey") String apiKeyToken,
                                @QueryParam("orderid") String orderId,
                                @BeanParam PaymentRequest molliePaymentRequest) {

    // An empty key or a missing or empty order id is answered with 401 before any call to Mollie is
    // made.
    if(apiKeyToken.isEmpty() || orderId == null || orderId.isEmpty()){
      return Response.status(Status.UNAUTHORIZED).build();
    }

    PaymentResponse molliePaymentResponse;
    try {
      // The order id is only checked here and is not passed on. The service reads the order id
      // from the request body's metadata for its log line.
      molliePaymentResponse = molliePaymentService.createPayment(molliePaymentRequest, apiKeyToken);
    } catch (MollieException e) {
      LOG.error("Error creating payment", e);
      return Response.ok(e.getError()).build();
    }
    return Response.ok(molliePaymentResponse).build();
  }

  /**
   * Same flow as createPayment, but only the API key is required. Both success and error bodies
   * are sent with status 200.
   */
  @GET
  @Path("payment")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getListPayment(@NotNull @QueryParam("apikey") String apiKeyToken) {
      if(apiKeyToken.isEmpty()){
          return Response.status(Status.UNAUTHORIZED).build();
      }
      ListPayment mollieListPayment;
      try {
          mollieListPayment = molliePaymentService.listPayments(apiKeyToken);
      } catch (MollieException e) {
          LOG.error("Error listing payments", e);
          return Response.ok(e.getError()).build();
      }
      return Response.ok(mollieListPayment).build();
  }

}
