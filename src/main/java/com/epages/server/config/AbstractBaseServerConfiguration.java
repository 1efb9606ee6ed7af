/*
 * Implements ServerConfiguration by reading each server setting from one shared Apache Commons
 * Configuration. Every key is built from the subclass's getAppName() followed by a fixed suffix,
 * so several applications can keep their settings side by side in one source. Values are read
 * again on each call rather than cached. The directory configuration is used only to place the
 * request log config file, and BaseEmbeddedServer reads the health check and join flags from here
 * when it starts.
 */
package com.epages.server.config;

import com.epages.configuration.file.EPagesJDirConfiguration;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * AbstractBaseServerConfiguration implementation
 * 
 *
 */
abstract public class AbstractBaseServerConfiguration implements ServerConfiguration {
  /**
   * Suffixes are appended straight to the app name with no separator, so an app name "Shop" turns
   * "Server.port" into the key "ShopServer.port"; any dot between them must be part of the name
   * itself.
   */
  private static final String SERVER_STOPATSHUTDOWN = "Server.stopAtShutDown";
  private static final String SERVER_SENDDATEHEADER = "Server.sendDateHeader";
  private static final String SERVER_HOST = "Server.host";
  private static final String SERVER_PORT = "Server.port";
  private static final String SERVER_CONTEXTPATH = "Server.contextPath";
  private static final String SERVER_PATHSPEC = "Server.pathSpec";
  private static final String SERVER_REQUESTLOGGERENABLED = "Server.requestLoggerEnabled";
  private static final String SERVER_REQUESTLOGCONFIGFILENAME = "Server.requestLogConfigFilename";
  private static final String SERVER_FOLLOW_SYMLINKS = "Server.followSymlinks";
  private static final String SERVER_HEADER_CACHE_SIZE = "Server.headerCacheSize";
  private static final String SERVER_REQUEST_HEADER_SIZE = "Server.requestHeaderSize";
  private static final String SERVER_RESPONSE_HEADER_SIZE = "Server.responseHeaderSize";
  private static final String SERVER_RESPONSE_BUFFER_SIZE = "Server.responseBufferSize";
  private static final String SERVER_REST_TRACING = "Server.restTracing";
  private static final String SERVER_HEALTH_CHECK = "Server.healthCheck";
  private static final String SERVER_JOIN = "Server.join";

  private final Configuration config;
  private final EPagesJDirConfiguration dirConfig;

  /**
   * Constructor
   * 
   * @param config {@link Configuration}
   * @param dirConfig {@link EPagesJDirConfiguration}
   */
  @Inject
  public AbstractBaseServerConfiguration(Configuration config, EPagesJDirConfiguration dirConfig) {
    this.config = config;
    this.dirConfig = dirConfig;
  }

  /**
   * Returns the name of the app
   * 
   * @return {@link String}
   */
  abstract protected String getAppName();

  @Override
  public String getCurrentVersion() {
    // The version key has no app name prefix, so every subclass reports the same build version.
    return this.config.getString("build.version");
  }

  @Override
  public String getHost() {
    return this.config.getString(getAppName() + SERVER_HOST);
  }

  @Override
  public int getPort() {
    // The int and boolean getters without a default throw NoSuchElementException from Commons
    // Configuration when the key is absent, while the String getters return null.
    return this.config.getInt(getAppName() + SERVER_PORT);
  }

  @Override
  public String getContextPath() {
    return this.config.getString(getAppName() + SERVER_CONTEXTPATH); 
  }

  @Override
  public String getPathSpec() {
    return this.config.getString(getAppName() + SERVER_PATHSPEC); 
  }

  @Override
  public boolean getSendDateHeader() {
    return this.config.getBoolean(getAppName() + SERVER_SENDDATEHEADER);
  }

  @Override
  public boolean getStopAtShutdown() {
    return this.config.getBoolean(getAppName() + SERVER_STOPATSHUTDOWN);
  }

  @Override
  public String getRequestLogConfigFilename() {
    // Joins the config directory and the configured name with a slash, so a directory "/opt/conf"
    // and a value "access.xml" give "/opt/conf/access.xml"; RequestLogHandlerProvider hands this
    // path to the request log.
    return this.dirConfig.getConfigDir() + "/"
        + this.config.getString(getAppName() + SERVER_REQUESTLOGCONFIGFILENAME);
  }

  @Override
  public boolean isRequestLoggerEnabled() {
    return this.config.getBoolean(getAppName() + SERVER_REQUESTLOGGERENABLED);
  }

  @Override
  public boolean followSymLinks() {
    return this.config.getBoolean(getAppName() + SERVER_FOLLOW_SYMLINKS);
  }

  @Override
  public int getHeaderCacheSize() {
    return this.config.getInt(getAppName() + SERVER_HEADER_CACHE_SIZE);
  }

  @Override
  public int getRequestHeaderSize() {
    return this.config.getInt(getAppName() + SERVER_REQUEST_HEADER_SIZE);
  }

  @Override
  public int getResponseHeaderSize() {
    return this.config.getInt(getAppName() + SERVER_RESPONSE_HEADER_SIZE);
  }

  @Override
  public int getResponseBufferSize() {
    return this.config.getInt(getAppName() + SERVER_RESPONSE_BUFFER_SIZE);
  }

  @Override
  public String getRestTracing() {
    return this.config.getString(getAppName() + SERVER_REST_TRACING);
  }

  @Override
  public boolean isHealthCheckEnabled() {
    // Unlike the other flags, these two fall back to true when the key is missing. By default
    // BaseEmbeddedServer therefore runs the health check after starting and then joins, blocking
    // the calling thread until the server stops.
    return this.config.getBoolean(getAppName() + SERVER_HEALTH_CHECK, true);
  }

  @Override
  public boolean isJoinEnabled() {
    return this.config.getBoolean(getAppName() + SERVER_JOIN, true);
  }
}
