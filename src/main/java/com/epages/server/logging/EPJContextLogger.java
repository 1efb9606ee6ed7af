package com.epages.server.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Access to the logback context: whether its configuration file exists, and the root level.
 */
class EPJContextLogger {

  boolean isConfigFileSet() {
    String file = System.getProperty("logback.configurationFile");
    return file != null && new File(file).isFile();
  }

  void setRootLevel(Level level) {
    LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
    context.getLogger(Logger.ROOT_LOGGER_NAME).setLevel(level);
  }
}
