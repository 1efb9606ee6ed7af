/*
 * Gives the EPagesJ application its server configuration by passing the general and directory
 * settings to the shared base class.
 */
package com.epages.epagesj;

import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.server.config.AbstractBaseServerConfiguration;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class EPagesJServerConfiguration extends AbstractBaseServerConfiguration {

	@Inject
	public EPagesJServerConfiguration(Configuration config, EPagesJDirConfiguration dirConfig) {
		super(config, dirConfig);
	}

	/**
	 * Returns a constant, so every instance reports the same application name.
	 */
	@Override
	protected String getAppName() {
		return "EPagesJ";
	}

}
