package com.epages.ep6.rest.config;

import javax.inject.Inject;
import javax.ws.rs.core.UriBuilder;

import org.apache.commons.configuration.Configuration;

/**
 * A shop's web service settings from the configuration (conf/ep6.conf): the URI template's
 * {shopId} is filled with the shop id.
 */
public final class WebServiceConfigurationService {
    private static final String WEBSERVICE_URI = "EP6.webServiceUri";
    private static final String WEBSERVICE_USERNAME = "EP6.username";
    private static final String WEBSERVICE_PASSWORD = "EP6.password";

    private final Configuration config;

    @Inject
    public WebServiceConfigurationService(Configuration config) {
        this.config = config;
    }

    public WebServiceConfiguration get(String shopId) {
        return new WebServiceConfiguration(UriBuilder.fromUri(config.getString(WEBSERVICE_URI)).build(shopId),
                config.getString(WEBSERVICE_USERNAME), config.getString(WEBSERVICE_PASSWORD));
    }
}
