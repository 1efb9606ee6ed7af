package com.epages.configuration.file;

import com.epages.plugin.AbstractPlugin;

import java.io.File;
import java.net.URL;
import java.util.Collection;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;

/**
 * Creates the directory configuration and the INI configuration the plugins read.
 */
public final class EPagesJDirConfigurationFactory {

  private EPagesJDirConfigurationFactory() {
  }

  public static EPagesJDirConfiguration createEPagesJConfigurationWithoutInjector() {
    return new EPagesJDirConfiguration();
  }

  /**
   * Each name is read from the classpath ({@link AbstractPlugin#bindToDefaultConfig}); a file of the
   * same name in the config directory overrides its keys. Keys read "Section.key".
   */
  public static Configuration createConfiguration(EPagesJDirConfiguration dirConfig, Collection<String> fileNames) {
    CompositeConfiguration overrides = new CompositeConfiguration();
    CompositeConfiguration defaults = new CompositeConfiguration();
    try {
      for (String fileName : fileNames) {
        File file = new File(dirConfig.getConfigDir(), fileName);
        if (file.isFile()) {
          overrides.addConfiguration(new HierarchicalINIConfiguration(file));
        }
        URL url = EPagesJDirConfigurationFactory.class.getClassLoader().getResource(fileName);
        if (url != null) {
          defaults.addConfiguration(new HierarchicalINIConfiguration(url));
        }
      }
    } catch (ConfigurationException e) {
      throw new IllegalStateException(e);
    }
    CompositeConfiguration config = new CompositeConfiguration();
    config.addConfiguration(overrides);
    config.addConfiguration(defaults);
    return config;
  }
}
