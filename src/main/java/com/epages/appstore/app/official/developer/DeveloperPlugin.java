/*
 * Registers the developer app module: binds DeveloperAppService to DeveloperAppServiceImpl for
 * injection and exposes DeveloperAppResource through JAX-RS.
 */
package com.epages.appstore.app.official.developer;

import com.epages.plugin.AbstractPlugin;

public final class DeveloperPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bind(DeveloperAppService.class).to(DeveloperAppServiceImpl.class);

		bindToJaxRs(DeveloperAppResource.class);
	}

}
