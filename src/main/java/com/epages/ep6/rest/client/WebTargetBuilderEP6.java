/*
 * Produces a Jersey WebTarget for one shop. It looks up that shop's web-service configuration,
 * then points the injected client at the configured URI with HTTP Basic credentials taken from the
 * same configuration.
 */
package com.epages.ep6.rest.client;

import com.epages.ep6.rest.config.WebServiceConfiguration;
import com.epages.ep6.rest.config.WebServiceConfigurationService;

import java.net.URI;

import javax.inject.Inject;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;

final class WebTargetBuilderEP6 implements WebTargetBuilder {
    private final Client client;
    private final WebServiceConfigurationService wsConfigService;

    @Inject
    public WebTargetBuilderEP6(Client client, WebServiceConfigurationService wsConfigService) {
        this.client = client;
        this.wsConfigService = wsConfigService;
    }

    @Override
    public WebTarget get(String shopId) {
        WebServiceConfiguration wsConfig = this.wsConfigService.get(shopId);
        HttpAuthenticationFeature authFeature = HttpAuthenticationFeature.basic(wsConfig.getUsername(), wsConfig.getPassword());
        // URI.create throws IllegalArgumentException if the string form is not a valid URI.
        URI restURI = URI.create(wsConfig.getWebServiceURI().toString());
        // Authentication is registered on the returned target only, so the shared client carries
        // no per-shop credentials.
        return this.client.target(restURI).register(authFeature);
    }
}
