/*
 * Guice module that wires MongoDB support into the plugin. It binds the client configuration
 * interface to its implementation and makes each Mongo provider a singleton. It then binds the
 * Spring Data Mongo types to those providers, so injecting, say, MongoOperations goes through
 * MongoOperationsProvider. Converter instances are contributed to a multibound set keyed by
 * Converter<?, ?>, and an empty named entity-class set is declared.
 */
package com.epages.mongodb;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.mongodb.MongoDbFactory;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.convert.CustomConversions;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public class MongoPlugin extends AbstractPlugin {

    /**
     * An anonymous subclass is needed to keep the wildcard generic type past erasure, so every
     * contribution uses the same set key.
     */
    private static final TypeLiteral<Converter<?, ?>> CONVERTER_TYPE_LITERAL = new TypeLiteral<Converter<?, ?>>() {
    };

    /**
     * Multibinder.newSetBinder returns the same set binding for the same key, so repeated calls
     * add elements to one set rather than replacing it.
     */
    protected void bindToDataConverter(Converter<?, ?> converter) {
        Multibinder.newSetBinder(binder(), CONVERTER_TYPE_LITERAL).addBinding().toInstance(converter);
    }

    @Override
    public void configure() {
        bind(MongoClientConfig.class).to(MongoClientConfigImpl.class);
        // Only the provider objects are singletons; the types bound toProvider below are unscoped,
        // so each injection calls the provider's get().
        bind(MongoClientProvider.class).in(Scopes.SINGLETON);
        bind(MongoOperationsProvider.class).in(Scopes.SINGLETON);
        bind(MongoOperations.class).toProvider(MongoOperationsProvider.class);
        bind(MongoRepositoryFactoryProvider.class).in(Scopes.SINGLETON);
        bind(RepositoryFactorySupport.class).toProvider(MongoRepositoryFactoryProvider.class);
        bind(MongoDbFactoryProvider.class).in(Scopes.SINGLETON);
        bind(MongoDbFactory.class).toProvider(MongoDbFactoryProvider.class);
        bind(MappingMongoConverterProvider.class).in(Scopes.SINGLETON);
        bind(MappingMongoConverter.class).toProvider(MappingMongoConverterProvider.class);
        bind(CustomConversionsProvider.class).in(Scopes.SINGLETON);
        bind(CustomConversions.class).toProvider(CustomConversionsProvider.class);
        // Each converter is contributed as its shared INSTANCE through the same converter set.
        bindToDataConverter(CustomConversionsProvider.URIToStringConverter.INSTANCE);
        bindToDataConverter(CustomConversionsProvider.StringToURIConverter.INSTANCE);
        bindToDataConverter(CustomConversionsProvider.StringToGUIDConverter.INSTANCE);
        bindToDataConverter(CustomConversionsProvider.GUIDToStringConverter.INSTANCE);
        bindToDataConverter(CustomConversionsProvider.StringToPrincipalConverter.INSTANCE);
        bindToDataConverter(CustomConversionsProvider.PrincipalToStringConverter.INSTANCE);
        bindToDataConverter(CustomConversionsProvider.CurrencyToCurrencyCodeConverter.INSTANCE);
        bindToDataConverter(CustomConversionsProvider.CurrencyCodeToCurrency.INSTANCE);
        // declares the entity class set so it can be injected even when no entities are contributed
        Multibinder.newSetBinder(binder(), new TypeLiteral<Class<?>>() {
        }, Names.named("MongoEntity"));

        // Runs after all bindings; the path is handed to the base class as the default
        // configuration resource.
        bindToDefaultConfig("conf/mongodb.conf");
    }

}
