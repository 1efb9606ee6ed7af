package com.epages.server.config;

/**
 * ServerConfiguration interface.
 * Provides common properties.
 * 
 *
 */
public interface ServerConfiguration {
  /**
   * @return Current (build) version.
   */
  String getCurrentVersion();

  /**
   * @return hostname
   */
  String getHost();

  /**
   * @return port
   */
  int getPort();

  /**
   * @return the context path
   */
  String getContextPath();

  /**
   * @return the path spec
   */
  String getPathSpec();

  /**
   * @return send date header
   */
  boolean getSendDateHeader();

  /**
   * @return stops at shut down
   */
  boolean getStopAtShutdown();

  /**
   * @return request log config filename
   */
  String getRequestLogConfigFilename();

  /**
   * @return {@code true} if the request logger is enabled, {@code false} otherwise
   */
  boolean isRequestLoggerEnabled();

  /**
   * Checks if sym links could be followed
   *  
   * @return {@code true} if symlinks could be followed, {@code false} otherwise
   */
  boolean followSymLinks();

  /**
   * Returns the header cache size
   * 
   * @return the header cache size 
   */
  int getHeaderCacheSize();

  /**
   * Returns the request header size
   * 
   * @return the request header size
   */
  int getRequestHeaderSize();

  /**
   * Returns the response header size
   * 
   * @return the response header size
   */
  int getResponseHeaderSize();

  /**
   * Returns the response buffer size
   * 
   * @return the response buffer size
   */
  int getResponseBufferSize();

  /**
   * Returns the rest tracing
   * 
   * @return the rest tracing
   */
  String getRestTracing();

  /**
   * Checks if the health check is enabled.
   * 
   * @return {@code true} if the health check is enabled, {@code false} otherwise
   */
  boolean isHealthCheckEnabled();

  /**
   * Checks if the join is enabled.
   * 
   * @return {@code true} if the join is enabled, {@code false} otherwise
   */
  boolean isJoinEnabled();
}
