/*
 * Exposes REST endpoints under payments/paypalplus/paymentexperience that create and delete
 * payment experience profiles. Each endpoint first turns the validated credentials into a request
 * context through the authorization service and answers 401 Unauthorized when that context is
 * null. Otherwise it hands the profile and context to the profile service. Creation returns the
 * service's profile as JSON, and deletion returns 204 No Content.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusAuthorizationService;
import com.epages.paypal.paypalplus.authorization.PayPalPlusCredentials;
import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Path("payments/paypalplus/paymentexperience")
public class PaymentExperienceProfileResource {

    @Inject
    private PaymentExperienceProfileService paymentExperienceProfileService;

    @Inject
    private PayPalPlusAuthorizationService authorizationService;

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response createPaymentExperienceProfile(PaymentExperienceProfile paymentExperienceProfile, @BeanParam @Valid PayPalPlusCredentials credentials) {

        // A null context is the only sign of failed authorization here, so the profile service is
        // never called without a context.
        PayPalPlusRequestContext requestContext = authorizationService.getAuthorization(credentials);
        if (requestContext == null) {
            return Response.status(Status.UNAUTHORIZED).build();
        }

        PaymentExperienceProfile createdPaymentExperienceProfile = paymentExperienceProfileService.createPaymentExperience(paymentExperienceProfile, requestContext);

        return Response.ok(createdPaymentExperienceProfile).build();
    }

    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Path("{experienceProfileId}")
    public Response deletePaymentExperienceProfile(@NotNull @PathParam("experienceProfileId") String experienceId, @BeanParam @Valid PayPalPlusCredentials credentials) {

        PayPalPlusRequestContext requestContext = authorizationService.getAuthorization(credentials);
        if (requestContext == null) {
            return Response.status(Status.UNAUTHORIZED).build();
        }

        // Deletion needs only the identifier, so a profile carrying just the path id is built; the
        // service's boolean result is ignored and 204 is always sent on a normal return.
        PaymentExperienceProfile paymentExperienceProfile = new PaymentExperienceProfile();
        paymentExperienceProfile.setId(experienceId);

        paymentExperienceProfileService.deletePaymentExperience(paymentExperienceProfile, requestContext);
        return Response.noContent().build();
    }
}
