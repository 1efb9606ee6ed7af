/*
 * Gives every plugin module helpers that each add one element to a Guice multibinder set, so the
 * contributions of all plugins merge into shared sets: JAX-RS classes, default config file names,
 * Mongo entity classes, health checks and converters. The helpers use binder(), which Guice only
 * allows inside configure(), so they must be called from there.
 */
package com.epages.plugin;

import com.epages.commons.health.HealthCheck;
import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.Set;

import org.springframework.core.convert.converter.Converter;

/**
 * Base of every plugin: a Guice module with helpers that add to the sets the server reads.
 */
public abstract class AbstractPlugin extends AbstractModule {

  /** The JAX-RS classes (resources, providers, features) that RestApplication registers. */
  public static final Key<Set<Class<?>>> JAX_RS_RESOURCE_CLASSES_KEY = Key.get(new TypeLiteral<Set<Class<?>>>() {
  }, Names.named("JaxRsResourceClasses"));

  /** The classpath names of the default configuration files. */
  public static final Key<Set<String>> DEFAULT_CONFIG_KEY = Key.get(new TypeLiteral<Set<String>>() {
  }, Names.named("DefaultConfig"));

  /**
   * Needed because a generic type such as Class<?> cannot be written as a class literal.
   */
  private static final TypeLiteral<Class<?>> CLASS_TYPE_LITERAL = new TypeLiteral<Class<?>>() {
  };

  /**
   * Same reason as above, for the wildcard Converter type.
   */
  private static final TypeLiteral<Converter<?, ?>> CONVERTER_TYPE_LITERAL = new TypeLiteral<Converter<?, ?>>() {
  };

  protected void bindToJaxRs(Class<?> clazz) {
    // The name must equal the one in JAX_RS_RESOURCE_CLASSES_KEY, or the class lands in a set that
    // key never reads.
    Multibinder.newSetBinder(binder(), CLASS_TYPE_LITERAL, Names.named("JaxRsResourceClasses")).addBinding().toInstance(clazz);
  }

  protected void bindToDefaultConfig(String fileName) {
    // The name must equal the one in DEFAULT_CONFIG_KEY for the file name to be read through that
    // key.
    Multibinder.newSetBinder(binder(), String.class, Names.named("DefaultConfig")).addBinding().toInstance(fileName);
  }

  protected void bindToMongo(Class<?> entityClass) {
    // No public key exists for this set; a reader asks for Set<Class<?>> named MongoEntity.
    Multibinder.newSetBinder(binder(), CLASS_TYPE_LITERAL, Names.named("MongoEntity")).addBinding().toInstance(entityClass);
  }

  protected void bindToChecker(Class<? extends HealthCheck> checkClass) {
    // Bound to the class, not an instance, so Guice creates the check and injects its
    // dependencies; the set is the unqualified Set<HealthCheck>.
    Multibinder.newSetBinder(binder(), HealthCheck.class).addBinding().to(checkClass);
  }

  protected void bindToDataConverter(Converter<?, ?> converter) {
    // The given instance itself is bound, so one converter object is shared by all readers of the
    // set.
    Multibinder.newSetBinder(binder(), CONVERTER_TYPE_LITERAL).addBinding().toInstance(converter);
  }
}
