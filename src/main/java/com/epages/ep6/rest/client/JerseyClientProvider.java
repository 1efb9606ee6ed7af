/*
 * Supplies Jersey clients from one builder, set up once in the constructor with request logging,
 * Jackson JSON support and the HTTP method workaround property.
 */
package com.epages.ep6.rest.client;

import java.util.logging.Logger;

import javax.inject.Provider;
import javax.inject.Singleton;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.jackson.JacksonFeature;

@Singleton
final class JerseyClientProvider implements Provider<Client> {
	private final ClientBuilder clientBuilder = ClientBuilder.newBuilder();
	public JerseyClientProvider() {
		// The true flag makes the logging filter print entity bodies too.
		this.clientBuilder.register(new LoggingFilter(Logger.getLogger(WebTargetBuilder.class.getName()), true));
		this.clientBuilder.register(JacksonFeature.class);
		this.clientBuilder.property("jersey.config.client.httpUrlConnection.setMethodWorkaround", true);
	}

	@Override
	public Client get() {
		// Each call builds a new Client from the shared, already configured builder.
		return this.clientBuilder.build();
	}


}
