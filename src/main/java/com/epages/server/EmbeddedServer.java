package com.epages.server;

/**
 * An embedded server that can be started and stopped.
 */
public interface EmbeddedServer {
  void start();

  void stop();

  boolean isStarted();
}
