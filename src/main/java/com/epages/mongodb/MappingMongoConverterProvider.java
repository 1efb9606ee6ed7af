/*
 * Builds one MappingMongoConverter in the constructor and returns it from every get call.
 */
package com.epages.mongodb;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.convert.CustomConversions;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;

/**
 * Maps the entities bound with bindToMongo (and every other class met on the way) with the custom
 * conversions.
 */
final class MappingMongoConverterProvider implements Provider<MappingMongoConverter> {

    private final MappingMongoConverter converter;

    @Inject
    public MappingMongoConverterProvider(MongoDbFactory factory, CustomConversions conversions,
            @Named("MongoEntity") Set<Class<?>> entities) {
        MongoMappingContext context = new MongoMappingContext();
        // Entities named under MongoEntity are mapped up front; any other class is added when
        // first met.
        context.setInitialEntitySet(entities);
        // This must come before afterPropertiesSet, because the simple types from the custom
        // conversions tell the context which classes to store as single values instead of mapping
        // them.
        context.setSimpleTypeHolder(conversions.getSimpleTypeHolder());
        context.afterPropertiesSet();
        converter = new MappingMongoConverter(new DefaultDbRefResolver(factory), context);
        converter.setCustomConversions(conversions);
        // afterPropertiesSet is called here by hand, since no Spring container runs these
        // lifecycle steps.
        converter.afterPropertiesSet();
    }

    @Override
    public MappingMongoConverter get() {
        return converter;
    }
}
