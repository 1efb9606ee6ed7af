/*
 * Builds one SimpleMongoDbFactory for the configured database from the client that
 * MongoClientProvider holds.
 */
package com.epages.mongodb;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.SimpleMongoDbFactory;

/**
 * The configured database on the client of {@link MongoClientProvider}.
 */
final class MongoDbFactoryProvider implements Provider<MongoDbFactory> {

    private final MongoDbFactory factory;

    @Inject
    public MongoDbFactoryProvider(MongoClientProvider clientProvider, MongoClientConfig config) {
        // It takes the provider rather than a MongoClient, so it uses that provider's client
        // directly.
        factory = new SimpleMongoDbFactory(clientProvider.get(), config.getDatabase());
    }

    @Override
    public MongoDbFactory get() {
        return factory;
    }
}
