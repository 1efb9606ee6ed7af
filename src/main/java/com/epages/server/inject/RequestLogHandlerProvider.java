/*
 * Builds the Jetty request log handler backed by logback-access, taking the path of its config
 * file from ServerConfiguration.getRequestLogConfigFilename.
 */
package com.epages.server.inject;

import ch.qos.logback.access.jetty.RequestLogImpl;

import com.epages.server.config.ServerConfiguration;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.jetty.server.handler.RequestLogHandler;

/**
 * Provider depending on {@link ServerConfiguration#isRequestLoggerEnabled()}.
 * 
 *
 */
public class RequestLogHandlerProvider implements Provider<RequestLogHandler> {
  private final ServerConfiguration configuration;

  /**
   * Constructor
   * 
   * @param configuration {@link ServerConfiguration}
   */
  @Inject
  public RequestLogHandlerProvider(ServerConfiguration configuration) {
    this.configuration = configuration;
  }

  @Override
  public RequestLogHandler get() {
    if (!this.configuration.isRequestLoggerEnabled()) {
      // When request logging is off, no handler is made and null is returned, so whatever injects
      // this must cope with a null handler.
      return null;
    }
    RequestLogHandler requestLogHandler = new RequestLogHandler();
    RequestLogImpl requestLog = new RequestLogImpl();
    requestLog.setFileName(this.configuration.getRequestLogConfigFilename());
    // Quiet mode keeps logback-access from printing its status messages when it loads the config
    // file.
    requestLog.setQuiet(true);

    requestLogHandler.setRequestLog(requestLog);
    return requestLogHandler;
  }
}
