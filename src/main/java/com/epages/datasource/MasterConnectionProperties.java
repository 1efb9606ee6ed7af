/*
 * Reads the connection values from the Connection section of the loaded INI file;
 * ConnectionConfigurator picks this section when SlaveConnection is not active. Host, port, vendor
 * and driver come from the base class parsing the datasource string. Every getter rereads its key
 * on each call instead of caching it.
 */
package com.epages.datasource;

import org.apache.commons.configuration.Configuration;

final class MasterConnectionProperties extends AbstractBaseConnectionProperties {

    public MasterConnectionProperties(final Configuration config) {
        super(config);
    }

    @Override
    protected String getDataSource() {
        return getConfiguration().getString(ConfigurationProperty.MASTERCONNECTION_DATASOURCE);
    }

    @Override
    public String getDatabase() {
        return getConfiguration().getString(ConfigurationProperty.MASTERCONNECTION_DATABASE);
    }

    @Override
    public String getUsername() {
        return getConfiguration().getString(ConfigurationProperty.MASTERCONNECTION_LOGIN);
    }

    @Override
    public String getPassword() {
        return getConfiguration().getString(ConfigurationProperty.MASTERCONNECTION_PASSWD);
    }

    @Override
    public String getConnectionProperties() {
        return getConfiguration().getString(ConfigurationProperty.MASTERCONNECTION_CONNECTIONPROPERTIES);
    }

}
