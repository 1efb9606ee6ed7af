package com.epages.server.config;

/**
 * Settings of the server's thread pool.
 */
public interface ThreadPoolConfig {
  boolean getDaemon();

  boolean getDetailedDump();

  int getIdleTimeoutMs();

  int getMaxThreads();

  int getMinThreads();

  String getName();

  int getPriority();
}
