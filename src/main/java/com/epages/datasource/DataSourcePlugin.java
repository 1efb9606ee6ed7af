/*
 * Wires the datasource module for Guice. It binds the connection and pool configurators, a
 * LookupStatic cache of EPJDataSource keyed by name, and the Tomcat JDBC builder, each as a
 * singleton.
 */
package com.epages.datasource;

import com.epages.commons.builder.ResourceBuilder;
import com.epages.commons.cache.Cache;
import com.epages.commons.cache.LookupStatic;
import com.epages.plugin.AbstractPlugin;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;

import org.apache.tomcat.jdbc.pool.PoolConfiguration;

public final class DataSourcePlugin extends AbstractPlugin {
    @Override
    protected void configure() {
        bind(new TypeLiteral<Configurator<ConnectionProperties>>(){}).to(ConnectionConfigurator.class).in(Scopes.SINGLETON);
        bind(new TypeLiteral<Configurator<PoolConfiguration>>(){}).to(EPJPoolConfigurator.class).in(Scopes.SINGLETON);
        bind(new TypeLiteral<Cache<String, EPJDataSource>>(){}).to(new TypeLiteral<LookupStatic<String, EPJDataSource>>(){}).in(Scopes.SINGLETON);
        bind(new TypeLiteral<ResourceBuilder<String, EPJDataSource>>(){}).to(TomcatJdbcDataSourceBuilder.class).in(Scopes.SINGLETON);
        
        bind(DataSourceStaticLookup.class).in(Scopes.SINGLETON);
        // Routing DataSourceLookup to the singleton DataSourceStaticLookup binding makes both
        // types share one instance and therefore one cache.
        bind(DataSourceLookup.class).to(DataSourceStaticLookup.class).in(Scopes.SINGLETON);
        
        bindToDefaultConfig("conf/datasource.conf");
    }

}
