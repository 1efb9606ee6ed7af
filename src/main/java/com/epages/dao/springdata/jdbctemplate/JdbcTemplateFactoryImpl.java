/*
 * Creates JdbcTemplate instances from data sources resolved by name through DataSourceLookup.
 */
package com.epages.dao.springdata.jdbctemplate;

import com.epages.datasource.DataSourceLookup;

import javax.inject.Inject;

import org.springframework.jdbc.core.JdbcTemplate;

final class JdbcTemplateFactoryImpl implements JdbcTemplateFactory {
    private final DataSourceLookup dataSourceLookup;

    @Inject
    public JdbcTemplateFactoryImpl(final DataSourceLookup dataSourceLookup) {
        this.dataSourceLookup = dataSourceLookup;
    }

    @Override
    public JdbcTemplate create(final String dsName) {
        // A new template is built on every call, and nothing is cached per data source name.
        return new JdbcTemplate(dataSourceLookup.get(dsName));
    }
}
