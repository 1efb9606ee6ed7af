/*
 * Builds a Spring NamedParameterJdbcTemplate, which takes named placeholders, for a data source
 * chosen by name.
 */
package com.epages.dao.springdata.jdbctemplate;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public interface NamedParameterJdbcTemplateFactory {
    NamedParameterJdbcTemplate create(String dsName);
}
