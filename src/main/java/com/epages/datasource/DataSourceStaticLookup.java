/*
 * Serves DataSources from a named cache of EPJDataSource wrappers and stops that cache on request.
 */
package com.epages.datasource;

import com.epages.commons.cache.Cache;

import javax.inject.Inject;
import javax.inject.Named;
import javax.sql.DataSource;

import org.eclipse.jetty.util.component.LifeCycle;

final class DataSourceStaticLookup implements DataSourceLookup {
    
    private final Cache<String, EPJDataSource> cache;

    @Inject
    public DataSourceStaticLookup(Cache<String, EPJDataSource> cache) {
        this.cache = cache;
        cache.setName("DataSourceStaticLookup");
    }
    
    /**
     * Optional injection: when a LifeCycle named "executor" is bound, the cache is added as its
     * listener and follows that component's lifecycle. Without that binding, Guice skips this
     * method.
     */
    @com.google.inject.Inject(optional = true)
    public void registerTerminatorListener(@Named("executor") LifeCycle terminatorDependency) {
        terminatorDependency.addLifeCycleListener(cache);
    }
    
    @Override
    public DataSource get(String key) {
        // Unwraps the cached EPJDataSource so callers only receive the plain javax.sql.DataSource.
        return cache.get(key).getDataSource();
    }
    
    @Override
    public void stop() {
        try {
            cache.stop();
        }
        catch(Exception e) {
            // EPJDataSource#close() declares no checked exceptions, so this should never happen.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            // Checked exceptions are wrapped in an AssertionError so stop can keep a signature
            // without a throws clause.
            throw new AssertionError("EPJDataSource only throws unchecked exceptions", e);
        }
    }

}
