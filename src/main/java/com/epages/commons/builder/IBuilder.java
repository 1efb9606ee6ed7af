package com.epages.commons.builder;

/**
 * Builds one object of type T.
 */
public interface IBuilder<T> {
  T build();
}
