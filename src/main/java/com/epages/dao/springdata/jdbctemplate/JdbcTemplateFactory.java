/*
 * Builds a Spring JdbcTemplate for a data source chosen by name.
 */
package com.epages.dao.springdata.jdbctemplate;

import org.springframework.jdbc.core.JdbcTemplate;

public interface JdbcTemplateFactory {
    JdbcTemplate create(String dsName);
}
