/*
 * Reads the connection values from the SlaveConnection section of the loaded INI file;
 * ConnectionConfigurator picks this section whenever its active flag is non-zero. Host, port,
 * vendor and driver come from the base class parsing the datasource string. Values are reread on
 * every call.
 */
package com.epages.datasource;

import org.apache.commons.configuration.Configuration;

final class SlaveConnectionProperties extends AbstractBaseConnectionProperties {

    public SlaveConnectionProperties(Configuration config) {
        super(config);
    }

    @Override
    public String getDataSource() {
        return getConfiguration().getString(ConfigurationProperty.SLAVECONNECTION_DATASOURCE);
    }

    @Override
    public String getDatabase() {
        return getConfiguration().getString(ConfigurationProperty.SLAVECONNECTION_DATABASE);
    }

    @Override
    public String getUsername() {
        return getConfiguration().getString(ConfigurationProperty.SLAVECONNECTION_LOGIN);
    }

    @Override
    public String getPassword() {
        return getConfiguration().getString(ConfigurationProperty.SLAVECONNECTION_PASSWD);
    }

    @Override
    public String getConnectionProperties() {
        return getConfiguration().getString(ConfigurationProperty.SLAVECONNECTION_CONNECTIONPROPERTIES);
    }
}
