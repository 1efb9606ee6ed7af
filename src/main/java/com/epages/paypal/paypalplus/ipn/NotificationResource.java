package com.epages.paypal.paypalplus.ipn;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

/**
 * Takes PayPal's IPN post for a shop, has PayPal confirm it and hands a confirmed one on to the
 * shop. PayPal gets 200 either way, so that it does not send the message again.
 */
@Path("payments/paypalplus/notification")
public class NotificationResource {

    @Inject
    private IpnAcknowledgementService ipnAcknowledgementService;

    @Inject
    private NotificationService notificationService;

    @POST
    @Path("{shopId}")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response receiveNotification(@PathParam("shopId") String shopId, MultivaluedMap<String, String> form,
            @Context HttpServletRequest request) {
        Map<String, String> ipnMessage = ipnAcknowledgementService.acknowledgeRequestToPayPal(withParameters(request, form));
        if (ipnMessage != null) {
            notificationService.sendNotification(shopId, ipnMessage);
        }
        return Response.ok().build();
    }

    /**
     * The form body is read once, either by a servlet filter (into the request's parameters) or by
     * Jersey (into the form): the request handed on carries both as its parameters.
     */
    private static HttpServletRequest withParameters(HttpServletRequest request, MultivaluedMap<String, String> form) {
        Map<String, String[]> parameters = new HashMap<>(request.getParameterMap());
        form.forEach((name, values) -> parameters.put(name, values.toArray(new String[0])));
        return new HttpServletRequestWrapper(request) {
            @Override
            public Map<String, String[]> getParameterMap() {
                return parameters;
            }
        };
    }
}
