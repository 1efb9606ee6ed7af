/*
 * Binds JpaConfiguration to the configuration-backed implementation, routes requests under /rs/
 * through Onami's PersistenceFilter, and registers conf/jpa.conf as the default configuration.
 */
package com.epages.dao.jpa;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.servlet.ServletModule;

import org.apache.onami.persist.PersistenceFilter;

public class JpaPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		
		bind(JpaConfiguration.class).to(JpaConfigurationImpl.class);
		install( new ServletModule(){
			@Override
			protected void configureServlets() {
				 filter("/rs/*").through(PersistenceFilter.class); //create and destroy ...
			}
		});

		bindToDefaultConfig("conf/jpa.conf");
	}

}
