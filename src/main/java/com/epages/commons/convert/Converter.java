/*
 * Defines a one-method contract that turns a source value into a result.
 */
package com.epages.commons.convert;

@FunctionalInterface
public interface Converter<T, R> {
  R convert(T source);
}
