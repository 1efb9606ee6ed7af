/*
 * Builds the pool settings for a datasource by combining the shared Configuration with that
 * datasource's connection properties in a DataSourceProperties object.
 */
package com.epages.datasource;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;
import org.apache.tomcat.jdbc.pool.PoolConfiguration;

final class EPJPoolConfigurator implements Configurator<PoolConfiguration> {

    private final Configuration configuration;
    private final Configurator<ConnectionProperties> connectionConfigurator;

    @Inject
    public EPJPoolConfigurator(final Configuration configuration, final Configurator<ConnectionProperties> connectionConfigurator) {
        this.configuration = configuration;
        this.connectionConfigurator = connectionConfigurator;
    }

    @Override
    public PoolConfiguration get(String name) {
        // Each call creates a new object, and through ConnectionConfigurator.get it reloads the
        // datasource's INI file.
        return new DataSourceProperties(configuration, connectionConfigurator.get(name));
    }
}
