package com.epages.configuration.file;

import java.io.File;

/**
 * The configuration directories: EPagesJ's from $EPAGESJ_CONF and EP6's from $EPAGES_CONFIG
 * (EPagesJ's when unset).
 */
public class EPagesJDirConfiguration {

  private final String configDir;
  private final String ep6ConfigDir;

  public EPagesJDirConfiguration() {
    this.configDir = new File(System.getenv().getOrDefault("EPAGESJ_CONF", "config")).getAbsolutePath();
    this.ep6ConfigDir = System.getenv().getOrDefault("EPAGES_CONFIG", configDir);
  }

  public String getConfigDir() {
    return configDir;
  }

  public String getEp6ConfigDir() {
    return ep6ConfigDir;
  }
}
