/*
 * Plugin that binds both JDBC template factory interfaces to their package-private
 * implementations.
 */
package com.epages.dao.springdata.jdbctemplate;

import com.epages.plugin.AbstractPlugin;

public class JDBCTemplatePlugin extends AbstractPlugin {
    @Override
    protected void configure() {
        bind(JdbcTemplateFactory.class).to(JdbcTemplateFactoryImpl.class);
        bind(NamedParameterJdbcTemplateFactory.class).to(NamedParameterJdbcTemplateFactoryImpl.class);
    }
}
