/*
 * Groups the data-access setup by installing three plugins: one for a JDBC template, one for
 * Flyway schema migrations and one for JPA.
 */
package com.epages.dao;

import com.epages.dao.flyway.FlywayPlugin;
import com.epages.dao.jpa.JpaPlugin;
import com.epages.dao.springdata.jdbctemplate.JDBCTemplatePlugin;
import com.epages.plugin.AbstractPlugin;

public class DaoPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		
		install(new JDBCTemplatePlugin());
		install(new FlywayPlugin());
		install(new JpaPlugin());
		
	}

}
