/*
 * Opens a single MongoClient to the configured host and port when constructed, and returns that
 * same client from every get.
 */
package com.epages.mongodb;

import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The one client of the configured MongoDB server.
 */
final class MongoClientProvider implements Provider<MongoClient> {

    private final MongoClient client;

    @Inject
    public MongoClientProvider(MongoClientConfig config) {
        client = new MongoClient(new ServerAddress(config.getHost(), config.getPort()));
    }

    @Override
    public MongoClient get() {
        return client;
    }
}
