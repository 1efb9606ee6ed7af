/*
 * Embeds a Jetty server by handing the injected server, its configuration and a coordinating
 * lifecycle unchanged to the shared base server class.
 */
package com.epages.epagesj;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.plugin.EPagesj;
import com.epages.server.BaseEmbeddedServer;
import com.epages.server.config.ServerConfiguration;

import javax.inject.Inject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.LifeCycle;

public class EPagesJServer extends BaseEmbeddedServer {

	/**
	 * The qualifier annotations pick which bound Server and LifeCycle the injector supplies.
	 */
	@Inject
	public EPagesJServer(@EPagesj Server server, ServerConfiguration conf, @Coordinator LifeCycle coordinator) {
		super(server, conf, coordinator);
	}

}
