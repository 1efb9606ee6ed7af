/*
 * Guice bindings for the thread pool: its settings come from ThreadPoolConfigImpl, and a
 * ThreadPool is obtained through ThreadPoolProvider.
 */
package com.epages.server.config;

import com.epages.plugin.AbstractPlugin;

import org.eclipse.jetty.util.thread.ThreadPool;

/**
 * Already included in the ServerPlugin.
 * 
 *
 */
public class ThreadPoolPlugin extends AbstractPlugin {
  protected void configure() {
    bind(ThreadPoolConfig.class).to(ThreadPoolConfigImpl.class);
    bind(ThreadPool.class).toProvider(ThreadPoolProvider.class);
  }
}
