/*
 * Loads the INI file for a named datasource and wraps it in slave or master connection properties.
 * The file name is the datasource name plus ".conf", with "test" inserted first when
 * epagesj.testenv is true. The file is read from Database.d under the configuration directory, or
 * found through the classpath when that file is absent. The slave section is checked before the
 * master one, so a file with both active yields slave properties; a file with neither raises
 * ConfigurationRuntimeException. The file is reloaded on every get.
 */
package com.epages.datasource;

import com.epages.configuration.file.EPagesJDirConfiguration;

import java.io.File;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.ConfigurationRuntimeException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ConnectionConfigurator implements Configurator<ConnectionProperties> {
    private static final Logger log = LoggerFactory.getLogger(ConnectionConfigurator.class);

    private static final String DATABASE_DIR = "Database.d";
    
    private final Configuration config;
    private final File databaseDir;

    @Inject
    public ConnectionConfigurator(Configuration config, EPagesJDirConfiguration dirConfig) {
        this.config = config;
        // Resolved once at construction, so a later change to the directory configuration is not
        // picked up.
        this.databaseDir = new File(dirConfig.getEp6ConfigDir(), DATABASE_DIR);
    }

    @Override
    public ConnectionProperties get(String dsName) {
        Configuration configuration = getConfiguration(dsName);
        if (isSlave(configuration)) {
            return new SlaveConnectionProperties(configuration);
        }
        if (isMaster(configuration)) {
            return new MasterConnectionProperties(configuration);
        }

        throw new ConfigurationRuntimeException("no active Master or Slave database entry /Database.d/ " + dsName + ".conf");
    }

    private boolean isSlave(Configuration config) {
        return config.getInt(ConfigurationProperty.SLAVECONNECTION_ACTIVE, 0) != 0;
    }

    private boolean isMaster(Configuration config) {
        return config.getInt(ConfigurationProperty.MASTERCONNECTION_ACTIVE, 0) != 0;
    }

    private Configuration getConfiguration(String dsName) {
        String filename = getFilename(dsName);
        try {
            File configFile = new File(databaseDir, filename);

            if(configFile.exists()) {
                log.info("loading config file {}", configFile);
                return new HierarchicalINIConfiguration(configFile);
            }
            log.info("config file {} does not exist. Searching on the classpath...", configFile);
            // Relative name resolved by the commons-configuration file locator, for example
            // "Database.d/shop.conf". If it cannot be loaded, the ConfigurationException is
            // rethrown below as an unchecked ConfigurationRuntimeException.
            HierarchicalINIConfiguration configuration = new HierarchicalINIConfiguration(DATABASE_DIR + '/' +  filename);

            log.info("config file found: {}", configuration.getBasePath());
            return configuration;
        } catch (ConfigurationException e) {
            log.error("config file not found: {}", filename);
            log.error("In Staging environments try to run from DE_EPAGES: 'make create_store_conf create_db STORE=" + filename + "'", e);
            throw new ConfigurationRuntimeException(e);
        }
    }

    private String getFilename(String dsName) {
        StringBuilder filename = new StringBuilder(dsName);
        // Example: dsName "shop" gives "shop.conf", or "shoptest.conf" when epagesj.testenv is
        // true.
        if (config.getBoolean("epagesj.testenv", false)) {
            filename.append("test");
        }
        filename.append(".conf");
        return filename.toString();
    }
}
