/*
 * Wraps the shared MongoOperations in one MongoRepositoryFactory, built at construction and
 * returned by every get. Repository providers such as getCategoryRepository in
 * CategoryMetadataPlugin ask it for their interfaces.
 */
package com.epages.mongodb;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * Creates the Spring Data repositories on MongoDB.
 */
final class MongoRepositoryFactoryProvider implements Provider<RepositoryFactorySupport> {

    private final RepositoryFactorySupport factory;

    @Inject
    public MongoRepositoryFactoryProvider(MongoOperations operations) {
        factory = new MongoRepositoryFactory(operations);
    }

    @Override
    public RepositoryFactorySupport get() {
        return factory;
    }
}
