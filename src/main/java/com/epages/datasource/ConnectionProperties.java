/*
 * Read-only view of one database connection's settings: vendor, driver class, host, port,
 * database, credentials and extra connection properties.
 */
package com.epages.datasource;

interface ConnectionProperties {

    String getDbVendor();

    String getDriverClassName();

    String getHost();

    int getPort();

    String getDatabase();

    String getUsername();

    String getPassword();

    String getConnectionProperties();
}
