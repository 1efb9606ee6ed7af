package com.epages.server.logging;

import ch.qos.logback.classic.Level;

import com.epages.configuration.file.EPagesJDirConfigurationFactory;

import java.io.File;
import java.util.logging.LogManager;

import org.apache.commons.lang.StringUtils;
import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

/**
 * 
 * Basic logger configuration
 *
 */
public class LoggerConfigurator {
  private final EPJContextLogger ctx = new EPJContextLogger();
  private final String configFileName;

  /**
   * Constructor.
   * @param configFileName Config file name such as "logback.xml"
   */
  public LoggerConfigurator(String configFileName) {
    this.configFileName = configFileName;
  }

  /**
   * @param configFileName Config file name such as "logback.xml"
   * @return The path of the config file inside the config directory
   */
  private static String getEPJLogConfigFile(String configFileName) {
    // The directory is resolved without an injector, so this can run before one exists.
    String folderPath = EPagesJDirConfigurationFactory.createEPagesJConfigurationWithoutInjector().getConfigDir();
    return new File(folderPath, configFileName).getPath();
  }
  
  public void configure() {
    // This must run before logback initializes, because logback reads the configuration file
    // property only when it starts.
    initSystemProperty();

    if (!this.ctx.isConfigFileSet()) {
      // no config file found
      this.ctx.setRootLevel(Level.WARN);
      LoggerFactory.getLogger(getClass()).warn("No logger configuration file found. Setting root level to WARN!");
    }
    
    // Redirect java.util.logging to SLF4J
    LogManager.getLogManager().reset();
    SLF4JBridgeHandler.removeHandlersForRootLogger();
    SLF4JBridgeHandler.install();
  }

  /**
   * Sets the logback config file (unless already set) and the JBoss logging provider
   */
  private void initSystemProperty() {
    // A configuration file given externally as a system property takes precedence.
    if (System.getProperty("logback.configurationFile") == null) {
      // A null or blank name falls back to "logback.xml" in the config dir.
      System.setProperty("logback.configurationFile", getEPJLogConfigFile(StringUtils.defaultIfBlank(this.configFileName, "logback.xml")));
    }
    // Unlike the logback property, this value is always overwritten.
    System.setProperty("org.jboss.logging.provider", "slf4j");
  }
}
