/*
 * Pairs a Tomcat JDBC pool with its datasource name, so the pool can be closed through the commons
 * Closeable contract with a log line naming it. Callers only get the plain javax.sql.DataSource.
 */
package com.epages.datasource;

import com.epages.commons.Closeable;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class EPJDataSource implements Closeable {

	private static final Logger log = LoggerFactory.getLogger(EPJDataSource.class);
	private final DataSource dataSource;
	private final String name;

	public EPJDataSource(DataSource dataSource, String name) {
		this.dataSource = dataSource;
		this.name = name;
	}

    public javax.sql.DataSource getDataSource() {
		return this.dataSource; 
	}

	@Override
    public void close() {
        // The pool is closed before logging, so the log line only appears when close did not
        // throw.
        this.dataSource.close();
        log.info("closed {} datasource", name);
    }
	
}
