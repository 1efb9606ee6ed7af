/*
 * Holds the keys read from a per-database INI file: one set under SlaveConnection and one under
 * Connection for the master. Each set covers the datasource string, database name, login,
 * password, active flag and extra connection properties.
 */
package com.epages.datasource;

final class ConfigurationProperty {
    
    final static String SLAVECONNECTION_DATASOURCE = "SlaveConnection.datasource";
    final static String SLAVECONNECTION_DATABASE = "SlaveConnection.Database";
    final static String SLAVECONNECTION_LOGIN = "SlaveConnection.login";
    final static String SLAVECONNECTION_PASSWD = "SlaveConnection.passwd";
    /**
     * Read as an integer by ConnectionConfigurator, where any non-zero value marks the slave
     * section as active.
     */
    final static String SLAVECONNECTION_ACTIVE = "SlaveConnection.active";
    final static String SLAVECONNECTION_CONNECTIONPROPERTIES = "SlaveConnection.connectionProperties";

    final static String MASTERCONNECTION_DATASOURCE = "Connection.datasource";
    final static String MASTERCONNECTION_DATABASE = "Connection.Database";
    final static String MASTERCONNECTION_LOGIN = "Connection.login";
    final static String MASTERCONNECTION_PASSWD = "Connection.passwd";
    /**
     * Read the same way as the slave flag; it is only consulted when the slave flag is zero or
     * absent.
     */
    final static String MASTERCONNECTION_ACTIVE = "Connection.active";
    final static String MASTERCONNECTION_CONNECTIONPROPERTIES = "Connection.connectionProperties";
    

}
