/*
 * Reads MongoDB.host, MongoDB.port and MongoDB.database from the injected Configuration on each
 * call, so nothing is cached.
 */
package com.epages.mongodb;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * {@link MongoClientConfig} read from conf/mongodb.conf.
 */
final class MongoClientConfigImpl implements MongoClientConfig {

    private static final String MONGODB_HOST = "MongoDB.host";
    private static final String MONGODB_PORT = "MongoDB.port";
    private static final String MONGODB_DATABASE = "MongoDB.database";

    private final Configuration config;

    @Inject
    public MongoClientConfigImpl(Configuration config) {
        this.config = config;
    }

    @Override
    public String getHost() {
        return config.getString(MONGODB_HOST);
    }

    @Override
    public int getPort() {
        // By default, getInt throws when the key is missing or not a number, while getString
        // returns null for a missing key.
        return config.getInt(MONGODB_PORT);
    }

    @Override
    public String getDatabase() {
        return config.getString(MONGODB_DATABASE);
    }
}
