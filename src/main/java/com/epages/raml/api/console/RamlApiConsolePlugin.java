/*
 * Guice module for the RamlConsole feature that adds the API console servlet to the injected set
 * of servlet holders.
 */
package com.epages.raml.api.console;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.multibindings.Multibinder;

import org.eclipse.jetty.servlet.ServletHolder;

@Feature("RamlConsole")
public final class RamlApiConsolePlugin extends AbstractPlugin {	

	@Override
	protected void configure() {
		Multibinder<ServletHolder> servletHolderMultibinder = Multibinder.newSetBinder(binder(), ServletHolder.class);
		// Adding to a shared set keeps holders bound by other modules.
		servletHolderMultibinder
			.addBinding()
				.toProvider(RamlApiConsoleServletHolderProvider.class);
	}
}
