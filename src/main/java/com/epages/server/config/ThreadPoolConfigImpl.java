/*
 * Supplies the Jetty thread pool settings, read from the Commons Configuration injected at
 * construction. ThreadPoolPlugin binds ThreadPoolConfig to this package-private class, so other
 * code reaches it only through injection.
 */
package com.epages.server.config;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * {@link ThreadPoolConfig} implementation
 * 
 *
 */
final class ThreadPoolConfigImpl implements ThreadPoolConfig {
  /**
   * These keys carry no app name prefix, unlike the server settings, so every application reading
   * the same configuration shares one thread pool setup.
   */
  private static final String SERVER_THREADPOOL_DAEMON = "ServerThreadPool.daemon";
  private static final String SERVER_THREADPOOL_DETAILEDDUMP = "ServerThreadPool.detailedDump";
  private static final String SERVER_THREADPOOL_MAXIDLETIMEOUTMS = "ServerThreadPool.maxIdleTimeoutMs";
  private static final String SERVER_THREADPOOL_MAXTHREADS = "ServerThreadPool.maxThreads";
  private static final String SERVER_THREADPOOL_MINTHREADS = "ServerThreadPool.minThreads";
  private static final String SERVER_THREADPOOL_NAME = "ServerThreadPool.name";
  private static final String SERVER_THREADPOOL_PRIORITY = "ServerThreadPool.priority";

  private final Configuration config;

  /**
   * Constructor
   * 
   * @param config {@link Configuration}
   */
  @Inject
  public ThreadPoolConfigImpl(Configuration config) {
    this.config = config;
  }

  @Override
  public boolean getDaemon() {
    return this.config.getBoolean(SERVER_THREADPOOL_DAEMON);
  }

  @Override
  public boolean getDetailedDump() {
    return this.config.getBoolean(SERVER_THREADPOOL_DETAILEDDUMP);
  }

  @Override
  public int getIdleTimeoutMs() {
    // Reads the key ending in maxIdleTimeoutMs, given in milliseconds as the key says; like the
    // other int and boolean getters here, it throws NoSuchElementException when the key is absent.
    return this.config.getInt(SERVER_THREADPOOL_MAXIDLETIMEOUTMS);
  }

  @Override
  public int getMaxThreads() {
    return this.config.getInt(SERVER_THREADPOOL_MAXTHREADS);
  }

  @Override
  public int getMinThreads() {
    return this.config.getInt(SERVER_THREADPOOL_MINTHREADS);
  }

  @Override
  public String getName() {
    // Returns null rather than throwing if the name key is missing.
    return this.config.getString(SERVER_THREADPOOL_NAME);
  }

  @Override
  public int getPriority() {
    return this.config.getInt(SERVER_THREADPOOL_PRIORITY);
  }
}
