/*
 * Serves a POST that reports a merchant's status by making two PayPal calls. The first call
 * resolves a merchant id from the provider account id and the tracking id. The second fetches the
 * status using the same account id and that merchant id. Both a missing id (400) and failed
 * authorization (401) are answered before any call to PayPal.
 */
package com.epages.paypal.paypalplus;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.Response.Status.BAD_REQUEST;
import static javax.ws.rs.core.Response.Status.UNAUTHORIZED;

import com.epages.paypal.paypalplus.authorization.PayPalPlusAuthorizationService;
import com.epages.paypal.paypalplus.authorization.PayPalPlusCredentials;
import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.merchantstatus.MerchantStatusRequest;
import com.epages.paypal.paypalplus.dto.merchantstatus.MerchantStatusResponse;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.ws.rs.BeanParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("payments/paypalplus")
public class MerchantStatusResource {

  @Inject
  private PayPalPlusAuthorizationService authorizationService;

  @Inject
  private MerchantStatusService merchantStatusService;

  @Inject
  private MerchantIdService merchantIdService;

  @POST
  @Path("merchantstatus")
  @Produces(APPLICATION_JSON)
  public Response getMerchantStatus(MerchantStatusRequest merchantStatusRequest,
                                    @Valid @BeanParam PayPalPlusCredentials credentials) {
    // Validation runs before authorization, so a request that lacks either id gets 400 even when
    // its credentials are bad.
    if (merchantStatusRequest.getProviderPayPalAccountId() == null || merchantStatusRequest.getTrackingId() == null) {
      return Response.status(BAD_REQUEST).build();
    }

    PayPalPlusRequestContext requestContext = authorizationService.getAuthorization(credentials);
    if (requestContext == null) {
      return Response.status(UNAUTHORIZED).build();
    }

    // The provider account id serves as the partner id in both lookups.
    MerchantIdResponse merchantIdResponse = merchantIdService.getMerchantId(requestContext, merchantStatusRequest.getProviderPayPalAccountId(), merchantStatusRequest.getTrackingId());

    String merchantId = merchantIdResponse.getMerchantId();

    // The status call needs the merchant id returned by the first call, so these two calls must
    // stay in this order.
    MerchantStatusResponse merchantStatusResponse = merchantStatusService.getMerchantStatus(requestContext, merchantStatusRequest.getProviderPayPalAccountId(), merchantId);

    return Response.ok(merchantStatusResponse).build();
  }

}
