package com.epages.commons.cache;

import com.epages.commons.Closeable;

import org.eclipse.jetty.util.component.LifeCycle;

/**
 * Values by key, closed when the cache stops. As a lifecycle listener it can stop with another
 * component.
 */
public interface Cache<K, V extends Closeable> extends LifeCycle.Listener {

  void setName(String name);

  V get(K key);

  /**
   * Closes every value and forgets it.
   */
  void stop() throws Exception;
}
