/*
 * Both public methods build a path under shipping-methods and hand it to invoke. Invoke asks the
 * factory for a call to that path of the shop, named by its public id, with the context's locale
 * attached, and reads the body as a JsonNode. A failed call is rethrown as
 * WebApplicationClientException, so the caller's answer keeps EP6's status.
 */
package com.epages.shipping;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.ext.WebApplicationClientException;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;

/**
 * Reads the shipping methods from the shop's EP6 REST API and answers them as EP6 gives them.
 */
final class ShippingMethodServiceEP6 implements ShippingMethodService {
    private static final String SHIPPING_METHODS_PATH = "shipping-methods";

    private final InvocationBuilderFactory invocationBuilderFactory;

    @Inject
    public ShippingMethodServiceEP6(InvocationBuilderFactory invocationBuilderFactory) {
        this.invocationBuilderFactory = invocationBuilderFactory;
    }

    @Override
    public JsonNode getAll(ShopRequestContext shopRequestContext) {
        return invoke(shopRequestContext, SHIPPING_METHODS_PATH);
    }

    @Override
    public JsonNode get(ShopRequestContext shopRequestContext, String id) {
        // The id is joined as one more path segment: id 42 gives shipping-methods/42.
        return invoke(shopRequestContext, SHIPPING_METHODS_PATH + "/" + id);
    }

    private JsonNode invoke(ShopRequestContext shopRequestContext, String path) {
        try {
            // The locale goes under the key locale, wrapped in a one-element array.
            return invocationBuilderFactory.create(shopRequestContext.getShopPublicId(), path,
                    Collections.singletonMap("locale", new Object[] { shopRequestContext.getLocale() })).get(JsonNode.class);
        } catch (WebApplicationException e) {
            // Wrapping keeps the failed response's status, and WebApplicationClientExceptionMapper
            // answers with it.
            throw new WebApplicationClientException(e);
        }
    }
}
