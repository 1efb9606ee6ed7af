/*
 * Reads the JPA settings from the injected Apache Commons configuration under keys prefixed with
 * Jpa. The script action defaults to none and the profiler to NoProfiler, while the two script
 * targets are read without a default.
 */
package com.epages.dao.jpa;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

final class JpaConfigurationImpl implements JpaConfiguration {
	
	private final Configuration config;

	@Inject
	public JpaConfigurationImpl(Configuration config) {
		this.config = config;
	}
	
	@Override
	public String getSchemaGenerationScriptAction() {
		return config.getString("Jpa.schemaGenerationScriptsAction", "none");
	}
	@Override
	public String getSchemaGenerationScriptsCreateTarget() {
		return config.getString("Jpa.schemaGenerationScriptsCreateTarget");
	}
	@Override
	public String getSchemaGenerationScriptsDropTarget() {
		return config.getString("Jpa.schemaGenerationScriptsDropTarget");
	}
	@Override
	public String getProfiler() {
		return config.getString("Jpa.profiler", "NoProfiler");
	}

}
