/*
 * Wires the REST client: installs the web-service configuration plugin, then binds the target
 * builder, Jersey client provider and invocation builder factory to their implementations.
 */
package com.epages.ep6.rest.client;

import com.epages.ep6.rest.config.Ep6WsConfigPlugin;
import com.epages.plugin.AbstractPlugin;

import javax.ws.rs.client.Client;

public final class EP6RestClientPlugin extends AbstractPlugin {
    @Override
    protected void configure() {
        install(new Ep6WsConfigPlugin());
        bind(WebTargetBuilder.class).to(WebTargetBuilderEP6.class);
        bind(Client.class).toProvider(JerseyClientProvider.class);
        bind(InvocationBuilderFactory.class).to(InvocationBuilderEP6.class);
    }
}
