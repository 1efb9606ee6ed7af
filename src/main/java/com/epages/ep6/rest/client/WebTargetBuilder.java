package com.epages.ep6.rest.client;

import javax.ws.rs.client.WebTarget;

/**
 * The target of a shop's EP6 REST API, with its credentials.
 */
public interface WebTargetBuilder {
    WebTarget get(String shopId);
}
