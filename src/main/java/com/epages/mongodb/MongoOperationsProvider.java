/*
 * Builds one MongoTemplate from the database factory and the mapping converter and returns it from
 * every get. Every operation therefore reads and writes entities with the same custom conversions.
 */
package com.epages.mongodb;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;

final class MongoOperationsProvider implements Provider<MongoOperations> {

    private final MongoOperations operations;

    @Inject
    public MongoOperationsProvider(MongoDbFactory factory, MappingMongoConverter converter) {
        operations = new MongoTemplate(factory, converter);
    }

    @Override
    public MongoOperations get() {
        return operations;
    }
}
