/*
 * Forwards a verified IPN to the shop by posting its key-value map as JSON through an invocation
 * builder for the given shop and endpoint path. A status other than 200 only logs a warning, and
 * nothing is thrown or retried.
 */
package com.epages.paypal.paypalplus.ipn;

import com.epages.ep6.rest.client.InvocationBuilderFactory;

import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Posts the values of a verified IPN as JSON to the shop's payments/paypalplus/notification.
 */
public class NotificationServiceImpl implements NotificationService {

    private static final Logger log = LoggerFactory.getLogger(NotificationServiceImpl.class);

    private static final String NOTIFICATION_EP6_ENDPOINT = "payments/paypalplus/notification";

    private final InvocationBuilderFactory invocationBuilderFactory;

    @Inject
    public NotificationServiceImpl(InvocationBuilderFactory invocationBuilderFactory) {
        this.invocationBuilderFactory = invocationBuilderFactory;
    }

    @Override
    public void sendNotification(String shopId, Map<String, String> ipnMessage) {
        // The factory gives a builder for shopId and the relative path; the map becomes the JSON
        // body.
        Response response = invocationBuilderFactory.create(shopId, NOTIFICATION_EP6_ENDPOINT)
                .post(Entity.entity(ipnMessage, MediaType.APPLICATION_JSON));
        // Only exactly 200 counts as taken, so 201 or 204 would also log a warning.
        if (response.getStatus() != Status.OK.getStatusCode()) {
            log.warn("Shop {} did not take the IPN message: {}", shopId, response.getStatusInfo());
        }
        // Closes the response to free its connection; no entity is read.
        response.close();
    }
}
