/*
 * Plugin that adds Jersey's RolesAllowedDynamicFeature, which enforces @RolesAllowed, @PermitAll
 * and @DenyAll on resources.
 */
package com.epages.ws.rs;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

import org.glassfish.jersey.server.filter.RolesAllowedDynamicFeature;

@Feature("Security")
public class RestSecurityPlugin extends AbstractPlugin {
	
	@Override
	protected void configure() {
		bindToJaxRs(RolesAllowedDynamicFeature.class);
	}
}
