/*
 * Keeps built values in a concurrent map, so callers on several threads share one value per key.
 * stop drains the map and closes each value. lifeCycleStopped calls stop and logs a failure
 * instead of throwing it, using the name given to setName.
 */
package com.epages.commons.cache;

import com.epages.commons.Closeable;
import com.epages.commons.builder.ResourceBuilder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Inject;

import org.eclipse.jetty.util.component.LifeCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a value once per key with the bound {@link ResourceBuilder} and keeps it until the cache
 * stops, or the component it listens to has stopped.
 */
public class LookupStatic<K, V extends Closeable> implements Cache<K, V> {

  private static final Logger log = LoggerFactory.getLogger(LookupStatic.class);

  private final ConcurrentMap<K, V> values = new ConcurrentHashMap<>();
  private final ResourceBuilder<K, V> builder;
  /**
   * Defaults to the simple class name and appears only in the log lines.
   */
  private String name = getClass().getSimpleName();

  @Inject
  public LookupStatic(ResourceBuilder<K, V> builder) {
    this.builder = builder;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  @Override
  public V get(K key) {
    // computeIfAbsent runs the builder at most once per absent key. If the builder returns null,
    // nothing is stored and the next get builds again. If it throws, the exception reaches the
    // caller and no entry is kept.
    return values.computeIfAbsent(key, builder::build);
  }

  @Override
  public void stop() throws Exception {
    for (K key : values.keySet()) {
      // Each value is removed before it is closed. If a close throws, stop ends there and any
      // later values stay in the map.
      values.remove(key).close();
    }
    log.info("{} stopped", name);
  }

  @Override
  public void lifeCycleStopped(LifeCycle event) {
    try {
      stop();
    } catch (Exception e) {
      log.error("cannot stop " + name, e);
    }
  }
}
