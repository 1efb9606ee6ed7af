/*
 * Supplies a Tomcat JDBC pool configuration whose pool settings come from a Commons Configuration
 * object and whose connection details come from a ConnectionProperties object. Each overridden
 * pool getter returns the configured DSPool.* value, or the value inherited from PoolProperties
 * when the key is absent. getValidationQuery is the exception and has no fallback. getUrl
 * assembles the JDBC URL from vendor, host, port, database and an extra connection string, and
 * getDbProperties adds two character-encoding driver entries.
 */
package com.epages.datasource;

import java.util.Properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang.StringUtils;
import org.apache.tomcat.jdbc.pool.PoolConfiguration;
import org.apache.tomcat.jdbc.pool.PoolProperties;

/**
 * Tomcat pool settings taken from the DSPool.* keys, falling back to the PoolProperties default
 * for each missing key. Connection details come from the per-datasource ConnectionProperties.
 */
final class DataSourceProperties extends PoolProperties implements PoolConfiguration {
    private static final long serialVersionUID = 1L;
    
    /**
     * Initial StringBuilder capacity only; longer URLs still work.
     */
    private static final int JDBC_URL_AVG_LEN = 250;
    
    static String DSPOOL_DEFAULTAUTOCOMMIT = "DSPool.defaultAutoCommit";
    
    static String DSPOOL_DEFAULTREADONLY = "DSPool.defaultReadOnly";
    
    static String DSPOOL_DEFAULTTRANSACTIONISOLATION = "DSPool.defaultTransactionIsolation";

    static String DSPOOL_DEFAULTCATALOG= "DSPool.defaultCatalog";
    
    static String DSPOOL_MAXACTIVE = "DSPool.maxActive";

    static String DSPOOL_MAXIDLE = "DSPool.maxIdle";

    static String DSPOOL_MINIDLE = "DSPool.minIdle";
    
    static String DSPOOL_INITIALSIZE = "DSPool.initialSize";

    static String DSPOOL_MAXWAIT = "DSPool.maxWait";
    
    static final String DSPOOL_TESTONBORROW = "DSPool.testOnBorrow";
    
    static final String DSPOOL_TESTONRETURN = "DSPool.testOnReturn";

    static final String DSPOOL_TIMEBETWEENEVICTIONRUNSMILLIS = "DSPool.timeBetweenEvictionRunsMillis";

    static final String DSPOOL_NUMTESTSPEREVICTIONRUN = "DSPool.numTestsPerEvictionRun";

    static final String DSPOOL_MINEVICTABLEIDLETIMEMILLIS = "DSPool.minEvictableIdleTimeMillis";

    static final String DSPOOL_TESTWHILEIDLE = "DSPool.testWhileIdle";

    static final String DSPOOL_VALIDATIONQUERY = "DSPool.validationQuery";

    static final String DSPOOL_ACCESSTOUNDERLYINGCONNECTIONALLOWED = "DSPool.accessToUnderlyingConnectionAllowed";

    static final String DSPOOL_REMOVEABANDONED = "DSPool.removeAbandoned";

    static final String DSPOOL_REMOVEABANDONEDTIMEOUT = "DSPool.removeAbandonedTimeout";

    static final String DSPOOL_LOGABANDONED= "DSPool.logAbandoned";
    
    
    private final Configuration configuration;
    /**
     * Source of the vendor, host, port, database, credentials, driver class and extra connection
     * string. No DSPool key can override any of these.
     */
    private final ConnectionProperties connectionProperties;

    public DataSourceProperties(Configuration configuration, ConnectionProperties connectionProperties) {
        this.configuration = configuration;
        this.connectionProperties = connectionProperties;
    }
    
    /**
     * Each getter reads the configuration on every call rather than caching the value.
     */
    @Override
    public Boolean getDefaultAutoCommit() {
        // Commons Configuration returns the second argument when the key is missing, so an unset
        // key yields the PoolProperties value. The getters below follow the same pattern.
        return configuration.getBoolean(DSPOOL_DEFAULTAUTOCOMMIT, super.getDefaultAutoCommit());
    }
    
    @Override
    public int getInitialSize() {
        return configuration.getInt(DSPOOL_INITIALSIZE, super.getInitialSize());
    }
    
    @Override
    public int getMaxActive() {
        return configuration.getInt(DSPOOL_MAXACTIVE, super.getMaxActive());
    }

    @Override
    public int getMaxWait() {
        return configuration.getInt(DSPOOL_MAXWAIT, super.getMaxWait());
    }

    @Override
    public int getMinIdle() {
        return configuration.getInt(DSPOOL_MINIDLE, super.getMinIdle());
    }

    @Override
    public boolean isTestOnBorrow() {
        return configuration.getBoolean(DSPOOL_TESTONBORROW, super.isTestOnBorrow());
    }

	/**
	 * The shape of the URL depends only on the vendor string: hsqldb gets an in-memory URL, and
	 * every other vendor gets a host:port/database URL.
	 */
	public String getUrl() {
	    StringBuilder builder = new StringBuilder(JDBC_URL_AVG_LEN);
	    String dbVendor = connectionProperties.getDbVendor();
	    builder.append("jdbc:").append(dbVendor);
        // The exact, case-sensitive match selects the in-memory form. For example, database "shop"
        // with connection properties "a=1;b=2" gives "jdbc:hsqldb:mem:shop;a=1;b=2", keeping the
        // semicolon separators.
        if("hsqldb".equals(dbVendor)) {
            builder.append(":mem:").append(getDatabase());
            // A null, empty or whitespace-only connection string adds nothing, so no trailing
            // separator appears.
            if (StringUtils.isNotBlank(getConnectionProperties())) {
                builder.append(';').append(getConnectionProperties());
            }
        } else { // TODO check for mysql and other vendor
            builder.append("://").append(getHost()).append(':').append(getPort()).append('/').append(getDatabase());
            if (StringUtils.isNotBlank(getConnectionProperties())) {
                // The extra properties become a query string, so every ';' turns into '&'. For
                // example, "a=1;b=2" appends "?a=1&b=2". replaceAll treats ";" as a regex, which
                // matches only the literal character.
                builder.append('?').append(getConnectionProperties().replaceAll(";", "&"));
            }
        }
        return builder.toString();
    }
    
    /**
     * No fallback here: without DSPool.validationQuery this returns null.
     */
    public String getValidationQuery() {
        return configuration.getString(DSPOOL_VALIDATIONQUERY);
    }
    
    @Override
    public Boolean getDefaultReadOnly() {
        return configuration.getBoolean(DSPOOL_DEFAULTREADONLY, super.getDefaultReadOnly());
    }
    
    /**
     * Same value as getDefaultReadOnly, under an is-prefixed name.
     */
    public Boolean isDefaultReadOnly() {
        return getDefaultReadOnly();
    }
    
    @Override
    public int getDefaultTransactionIsolation() {
        return configuration.getInt(DSPOOL_DEFAULTTRANSACTIONISOLATION, super.getDefaultTransactionIsolation());
    }
    
    @Override
    public String getDefaultCatalog() {
        return configuration.getString(DSPOOL_DEFAULTCATALOG, super.getDefaultCatalog());
    }
    
    /**
     * Taken from the connection details, with no DSPool key and no PoolProperties fallback.
     */
    public String getDriverClassName() {
        return connectionProperties.getDriverClassName();
    }

    @Override
    public int getMaxIdle() {
        return configuration.getInt(DSPOOL_MAXIDLE, super.getMaxIdle());
    }
    
    @Override
    public boolean isTestOnReturn() {
        return configuration.getBoolean(DSPOOL_TESTONRETURN, super.isTestOnReturn());
    }
    
    @Override
    public  int getTimeBetweenEvictionRunsMillis() {
        return configuration.getInt(DSPOOL_TIMEBETWEENEVICTIONRUNSMILLIS, super.getTimeBetweenEvictionRunsMillis());
    }

    @Override
    public int getNumTestsPerEvictionRun() {
        return configuration.getInt(DSPOOL_NUMTESTSPEREVICTIONRUN, super.getNumTestsPerEvictionRun());
    }

    @Override
    public int getMinEvictableIdleTimeMillis() {
        return configuration.getInt(DSPOOL_MINEVICTABLEIDLETIMEMILLIS, super.getMinEvictableIdleTimeMillis());
    }

    @Override
    public boolean isTestWhileIdle() {
        return configuration.getBoolean(DSPOOL_TESTWHILEIDLE, super.isTestWhileIdle());
    }

    @Override
    public boolean isAccessToUnderlyingConnectionAllowed() {
        return configuration.getBoolean(DSPOOL_ACCESSTOUNDERLYINGCONNECTIONALLOWED, super.isAccessToUnderlyingConnectionAllowed());
    }

    @Override
    public boolean isRemoveAbandoned() {
        return configuration.getBoolean(DSPOOL_REMOVEABANDONED, super.isRemoveAbandoned());
    }

    @Override
    public int getRemoveAbandonedTimeout() {
        return configuration.getInt(DSPOOL_REMOVEABANDONEDTIMEOUT, super.getRemoveAbandonedTimeout());
    }

    @Override
    public boolean isLogAbandoned() {
        return configuration.getBoolean(DSPOOL_LOGABANDONED, super.isLogAbandoned());
    }
    
    /**
     * Host, port and database are private because only getUrl uses them.
     */
    private String getHost() {
        return connectionProperties.getHost();
    }
    
    private int getPort() {
        return connectionProperties.getPort();
    }
    
    private String getDatabase() {
        return connectionProperties.getDatabase();
    }
    
    /**
     * The credentials are passed through from the connection details, not from the configuration.
     */
    public String getUsername() {
        return connectionProperties.getUsername();
    }

    public String getPassword() {
        return connectionProperties.getPassword();
    }

    public String getConnectionProperties() {
        return connectionProperties.getConnectionProperties();
    }
    
    /**
     * These two entries are added on every call and replace any same-named entries already
     * present.
     */
    @Override
    public Properties getDbProperties() {
        // The two entries are written into whatever Properties object the superclass returns.
        Properties props = super.getDbProperties();
        props.put("characterEncoding", "UTF-8");
        props.put("useUnicode", "true");
        
        return  props;
    }
    
}
