/*
 * Handles the form-encoded callback that names a Mollie payment for a shop. It looks up that
 * shop's API key, fetches the payment from Mollie with that key, and pushes the payment's status
 * back to the shop. Each step runs only if the previous one returned a non-null value. The method
 * answers 200 whenever these calls return without throwing, even when nothing was updated.
 */
package com.epages.mollie;

import com.epages.mollie.dto.Payment;
import com.epages.mollie.service.UpdatePaymentService;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/payments/mollie")
public class MolliePaymentStatusResource {
  @Inject
  private UpdatePaymentService updatePaymentService;

  @POST
  @Consumes("application/x-www-form-urlencoded")
  @Path("update")
  public Response updatePayment(@PathParam("shopId") String shopId, @FormParam("id") String paymentId) {
    String apiKeyToken = updatePaymentService.getApiKeyToken(shopId);
    if (apiKeyToken != null) {
      Payment payment = updatePaymentService.fetchPaymentStatus(paymentId, apiKeyToken);
      if (payment != null) {
        updatePaymentService.updatePayment(shopId, payment);
      }
    }

    return Response.ok().build();
  }


}
