/*
 * Builds a JSON request to a shop's EP6 REST API. It takes the shop's web target from
 * WebTargetBuilder, appends the path, then adds each query parameter that still has values once
 * nulls are removed.
 */
package com.epages.ep6.rest.client;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

final class InvocationBuilderEP6 implements InvocationBuilderFactory {
    private final WebTargetBuilder webTargetBuilder;

    @Inject
    public InvocationBuilderEP6(WebTargetBuilder webTargetBuilder) {
        this.webTargetBuilder = webTargetBuilder;
    }

    @Override
    public Invocation.Builder create(String shopId, String path) {
        // With the empty map, no query parameters are added.
        return create(shopId, path, Collections.emptyMap());
    }

    @Override
    public Invocation.Builder create(String shopId, String path, Map<String, Object[]> queryParams) {
        WebTarget target = webTargetBuilder.get(shopId).path(path);
        for (Map.Entry<String, Object[]> param : queryParams.entrySet()) {
            // Nulls are dropped one value at a time. For example, page -> {null, 2} becomes
            // page=2, while page -> {null} is left out entirely.
            Object[] values = Arrays.stream(param.getValue()).filter(Objects::nonNull).toArray();
            if (values.length > 0) {
                // A WebTarget is immutable and queryParam returns a new one, so the result must be
                // reassigned or the parameter is lost.
                target = target.queryParam(param.getKey(), values);
            }
        }
        // Sets the Accept header to application/json.
        return target.request(MediaType.APPLICATION_JSON_TYPE);
    }
}
