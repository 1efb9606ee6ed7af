/*
 * Creates a Tomcat JDBC pool DataSource for a name from its pool configuration, exposes the pool
 * on the platform MBean server, and returns it wrapped in an EPJDataSource. JMX registration
 * problems are only logged, so a datasource is still returned when registration fails.
 */
package com.epages.datasource;

import com.epages.commons.builder.ResourceBuilder;

import java.lang.management.ManagementFactory;
import java.sql.SQLException;

import javax.inject.Inject;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.apache.tomcat.jdbc.pool.PoolConfiguration;
import org.apache.tomcat.jdbc.pool.jmx.ConnectionPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class TomcatJdbcDataSourceBuilder implements ResourceBuilder<String, EPJDataSource> {

    private static final Logger log = LoggerFactory.getLogger(TomcatJdbcDataSourceBuilder.class);

    private final Configurator<PoolConfiguration> configurator;

    @Inject
    public TomcatJdbcDataSourceBuilder(Configurator<PoolConfiguration> configurator) {
        this.configurator = configurator;
    }

    @Override
    public EPJDataSource build(String dsName) {
        // Fully qualified on the left because javax.sql.DataSource is the type EPJDataSource later
        // exposes; both names refer to the Tomcat pool class here.
        final org.apache.tomcat.jdbc.pool.DataSource dataSource = new DataSource(configurator.get(dsName));
        registerMBean(dataSource, dsName);
        return new EPJDataSource(dataSource, dsName);
    }

    private void registerMBean(org.apache.tomcat.jdbc.pool.DataSource dataSource, String dsName) {
        try {
            // The base name carries context=<dsName>, for example
            // "com.epages.datasource:context=shop"; createObjectName derives the final MBean name
            // from it.
            ObjectName name = dataSource.createObjectName(new ObjectName("com.epages.datasource:context=" + dsName));
            // An existing registration under the same name is kept and only warned about, so
            // building the same datasource again does not replace its MBean.
            if(!ManagementFactory.getPlatformMBeanServer().isRegistered(name)) {
                // createPool initialises the pool so its JMX view exists. This can fail with
                // SQLException, which is logged and swallowed below like the JMX errors.
                ConnectionPool jmxPool = dataSource.createPool().getJmxPool();
                ManagementFactory.getPlatformMBeanServer().registerMBean(jmxPool, name);
            } else {
                log.warn("MBean {} is already registered", name);
            }
        } catch(MalformedObjectNameException | InstanceAlreadyExistsException | MBeanRegistrationException | NotCompliantMBeanException | SQLException e) {
            log.warn("cannot register MBean for datasource " + dsName, e);
        }
    }
}
