/*
 * Each get call builds a fresh Jetty QueuedThreadPool and copies every config value onto it: the
 * sizes and idle timeout through the constructor, and the daemon flag, detailed dump, name and
 * thread priority through setters.
 */
package com.epages.server.config;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.util.thread.ThreadPool;

/**
 * Creates the server's thread pool from {@link ThreadPoolConfig}.
 */
final class ThreadPoolProvider implements Provider<ThreadPool> {
  private final ThreadPoolConfig config;

  @Inject
  public ThreadPoolProvider(ThreadPoolConfig config) {
    this.config = config;
  }

  @Override
  public ThreadPool get() {
    // The constructor takes the maximum first, then the minimum, then the idle timeout in
    // milliseconds.
    QueuedThreadPool pool = new QueuedThreadPool(config.getMaxThreads(), config.getMinThreads(), config.getIdleTimeoutMs());
    pool.setDaemon(config.getDaemon());
    pool.setDetailedDump(config.getDetailedDump());
    pool.setName(config.getName());
    pool.setThreadsPriority(config.getPriority());
    return pool;
  }
}
