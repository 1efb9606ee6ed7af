package com.epages.ep6.rest.client;

import java.util.Map;

import javax.ws.rs.client.Invocation;

/**
 * Builds requests to a shop's EP6 REST API. The path is relative to the shop's web service URI.
 */
public interface InvocationBuilderFactory {

    Invocation.Builder create(String shopId, String path);

    /**
     * Each entry becomes a query parameter with its values; null values are left out.
     */
    Invocation.Builder create(String shopId, String path, Map<String, Object[]> queryParams);
}
