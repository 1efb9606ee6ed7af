/*
 * Builds named-parameter templates by wrapping the JdbcTemplate returned by the injected
 * JdbcTemplateFactory, so data source lookup stays in that factory.
 */
package com.epages.dao.springdata.jdbctemplate;

import javax.inject.Inject;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

final class NamedParameterJdbcTemplateFactoryImpl implements NamedParameterJdbcTemplateFactory {
    private final JdbcTemplateFactory jdbcTemplateFactory;

    @Inject
    public NamedParameterJdbcTemplateFactoryImpl(final JdbcTemplateFactory jdbcTemplateFactory) {
        this.jdbcTemplateFactory = jdbcTemplateFactory;
    }

    @Override
    public NamedParameterJdbcTemplate create(final String dsName) {
        // Each call creates a new wrapper around whatever template the factory returns for the
        // given name.
        return new NamedParameterJdbcTemplate(jdbcTemplateFactory.create(dsName));
    }
}
