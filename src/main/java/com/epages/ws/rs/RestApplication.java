/*
 * Builds the Jersey application from the resource classes that plugins bound under a shared Guice
 * key. Classes marked Beta are skipped unless the Development.enabled setting is true.
 */
package com.epages.ws.rs;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Injector;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;
import org.glassfish.jersey.server.ResourceConfig;

public class RestApplication extends ResourceConfig {
	
	static {
		// Set once at class load, so it applies before any instance registers classes.
		Logger.getLogger("org.glassfish.jersey").setLevel(Level.CONFIG);
	}
	
	@Inject
	public RestApplication(final Injector injector) {
		super();
		setApplicationName("EPagesJ");
		final Set<Class<?>> resourceClasses = injector.getInstance(AbstractPlugin.JAX_RS_RESOURCE_CLASSES_KEY);
		for (final Class<?> clazz : resourceClasses) {
			if (isValid(clazz, injector)) {
				registerClasses(clazz);
			}
		}
	}
	
	private boolean isValid(final Class<?> clazz, final Injector injector) {
		// A missing Development.enabled counts as false, so Beta classes stay unregistered by
		// default.
		return !clazz.isAnnotationPresent(Beta.class) || injector.getInstance(Configuration.class).getBoolean("Development.enabled", false);
	}
}
