/*
 * Registers conf/ep6.conf as a default configuration file and binds WebServiceConfigurationService
 * for injection.
 */
package com.epages.ep6.rest.config;

import com.epages.plugin.AbstractPlugin;

public final class Ep6WsConfigPlugin extends AbstractPlugin {
    @Override
    protected void configure() {
        bindToDefaultConfig("conf/ep6.conf");
        bind(WebServiceConfigurationService.class);
    }
}
