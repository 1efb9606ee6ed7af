/*
 * Derives the host, port, database vendor and JDBC driver class from a datasource string such as
 * "dbi:mysql:host=db1;port=3307". Subclasses supply that string and the other connection values
 * from the loaded configuration.
 */
package com.epages.datasource;

import static com.epages.datasource.RegExMatcher.getSingleMatchingValue;

import java.util.regex.Pattern;

import org.apache.commons.configuration.Configuration;

abstract class AbstractBaseConnectionProperties implements ConnectionProperties {

    /**
     * Each key pattern captures the text after its key up to the next semicolon or the end of the
     * string, so "host=db1;port=3307" gives "db1" and "3307".
     */
    protected static final Pattern HOST_PATTERN = Pattern.compile("host=([^;]+)");

    protected static final Pattern PORT_PATTERN = Pattern.compile("port=([^;]+)");

    private static final Pattern DBI_PATTERN = Pattern.compile("dbi:([^:]+)");

    public static final int DEFAULT_MYSQL_PORT = 3306;

    public static final String CONNECTION_HOST_DEFAULT = "localhost";

    private final Configuration config;
    private final UnixDomainSocketWarning unixDomainSocketWarning = new UnixDomainSocketWarning();

    public AbstractBaseConnectionProperties(Configuration config) {
        this.config = config;
    }

    protected Configuration getConfiguration() {
        return config;
    }

    protected abstract String getDataSource();

    @Override
    public String getHost() {
        String datasource = getDataSource();
        if (datasource == null) {
            return null;
        }
        String host = getSingleMatchingValue(HOST_PATTERN, datasource);

        if (host == null) {
            unixDomainSocketWarning.warnIfUnixDomainSocket(datasource);
        }
        // If the datasource has no host key, the warning helper gets the datasource and the host
        // falls back to localhost.
        return host == null ? CONNECTION_HOST_DEFAULT : host;
    }

    @Override
    public int getPort() {
        String datasource = getDataSource();
        // A null datasource yields the literal "0", so the port is 0. A datasource without a port
        // key yields 3306, as in "dbi:mysql:host=a". A non-numeric value makes parseInt throw
        // NumberFormatException.
        String port = datasource == null ? "0" : getSingleMatchingValue(PORT_PATTERN, datasource);
        return port == null ? DEFAULT_MYSQL_PORT : Integer.parseInt(port);
    }

    @Override
    public String getDriverClassName() {
        // getDbVendor is called up to three times, and each call rereads and reparses the
        // datasource.
        if ("mysql".equals(getDbVendor())) {
            return "com.mysql.jdbc.Driver";
        } else if ("hsqldb".equals(getDbVendor())) {
            return "org.hsqldb.jdbc.JDBCDriver";
        }
        throw new IllegalArgumentException("unknown dbname: " + getDbVendor());
    }

    @Override
    public String getDbVendor() {
        String datasource = getDataSource();
        // The vendor is the text between "dbi:" and the next colon, so "dbi:hsqldb:..." gives
        // "hsqldb".
        return getSingleMatchingValue(DBI_PATTERN, datasource);
    }
}
