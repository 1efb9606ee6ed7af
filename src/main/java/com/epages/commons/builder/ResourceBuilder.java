package com.epages.commons.builder;

/**
 * Builds the resource for a key, for example a data source for its name.
 */
public interface ResourceBuilder<K, V> {

  V build(K key);
}
