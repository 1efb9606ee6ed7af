package com.epages.commons;

/**
 * A resource that releases what it holds when closed.
 */
public interface Closeable {

  void close() throws Exception;
}
