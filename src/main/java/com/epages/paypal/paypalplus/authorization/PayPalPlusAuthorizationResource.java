/*
 * REST endpoint that checks PayPal credentials by asking the authorization service for a request
 * context.
 */
package com.epages.paypal.paypalplus.authorization;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Tells whether PayPal authorizes the given credentials: 204 if so, 401 if not.
 */
@Path("payments/paypalplus/authorization")
public class PayPalPlusAuthorizationResource {

    @Inject
    private PayPalPlusAuthorizationService authorizationService;

    @GET
    public Response checkAuthorization(@Valid @BeanParam PayPalPlusCredentials credentials) {
        if (authorizationService.getAuthorization(credentials) == null) {
            return Response.status(Status.UNAUTHORIZED).build();
        }
        return Response.noContent().build();
    }
}
