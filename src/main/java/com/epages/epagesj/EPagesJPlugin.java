/*
 * Binds the application's core services in Guice and provides the Jetty server. configure installs
 * the servlet module, binds singletons, declares a set of ServletHolders that other plugins may
 * add to, and registers the UriInfo filter. server then builds the connector, servlet context,
 * Jersey container and optional request log from ServerConfiguration. For each request,
 * UriInfoRequestFilter stores Jersey's UriInfo as a request attribute, and the uriInfo provider
 * reads it back; this is how Guice-created objects reach it.
 */
package com.epages.epagesj;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.configuration.file.EPagesJDirConfigurationFactory;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.EPagesj;
import com.epages.server.config.ServerConfiguration;
import com.epages.server.inject.RequestLogHandlerProvider;
import com.epages.ws.rs.RestApplication;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Named;
import com.google.inject.servlet.GuiceFilter;
import com.google.inject.servlet.ServletModule;

import java.util.EnumSet;
import java.util.Set;

import javax.inject.Singleton;
import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Feature;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AllowSymLinkAliasChecker;
import org.eclipse.jetty.server.handler.RequestLogHandler;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.component.ContainerLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.thread.ThreadPool;
import org.glassfish.hk2.api.ServiceLocator;
import org.glassfish.jersey.ServiceLocatorProvider;
import org.glassfish.jersey.server.ServerProperties;
import org.glassfish.jersey.servlet.ServletContainer;
import org.jvnet.hk2.guice.bridge.api.GuiceBridge;
import org.jvnet.hk2.guice.bridge.api.GuiceIntoHK2Bridge;

/**
 * The EPagesJ application: its configuration, and the Jetty server with Guice's filter, Jersey and
 * the bound servlets.
 */
public class EPagesJPlugin extends AbstractPlugin {

	/**
	 * The attribute key is shared by UriInfoRequestFilter, which writes it, and the uriInfo
	 * provider, which reads it.
	 */
	private static final String URI_INFO_ATTRIBUTE = UriInfo.class.getName();

	@Override
	protected void configure() {
		install(new ServletModule());
		bind(EPagesJDirConfiguration.class).in(Scopes.SINGLETON);
		bind(ServerConfiguration.class).to(EPagesJServerConfiguration.class).in(Scopes.SINGLETON);
		bind(LifeCycle.class).annotatedWith(Coordinator.class).to(ContainerLifeCycle.class).in(Scopes.SINGLETON);
		// The set is declared even when no plugin contributes, so Set<ServletHolder> can always be
		// injected into server.
		Multibinder.newSetBinder(binder(), ServletHolder.class);
		bindToJaxRs(UriInfoRequestFilter.class);
		bindToDefaultConfig("conf/epagesj.conf");
	}

	/**
	 * As a singleton, it reads the files named in the DefaultConfig set once, through
	 * EPagesJDirConfigurationFactory.
	 */
	@Provides
	@Singleton
	Configuration configuration(@Named("DefaultConfig") Set<String> fileNames, EPagesJDirConfiguration dirConfig) {
		return EPagesJDirConfigurationFactory.createConfiguration(dirConfig, fileNames);
	}

	/**
	 * The current request's UriInfo, for the classes Guice creates.
	 */
	@Provides
	UriInfo uriInfo(HttpServletRequest request) {
		// getAttribute yields null for a request the Jersey filter has not seen, such as one
		// served by another servlet.
		return (UriInfo) request.getAttribute(URI_INFO_ATTRIBUTE);
	}

	@Provides
	@Singleton
	@EPagesj
	Server server(Injector injector, ThreadPool threadPool, ServerConfiguration conf, Set<ServletHolder> servletHolders,
			RequestLogHandlerProvider requestLogHandlerProvider) {
		Server server = new Server(threadPool);
		HttpConfiguration http = new HttpConfiguration();
		http.setSendDateHeader(conf.getSendDateHeader());
		http.setHeaderCacheSize(conf.getHeaderCacheSize());
		http.setRequestHeaderSize(conf.getRequestHeaderSize());
		http.setResponseHeaderSize(conf.getResponseHeaderSize());
		http.setOutputBufferSize(conf.getResponseBufferSize());
		// The header and buffer limits set above apply to this single connector.
		ServerConnector connector = new ServerConnector(server, new HttpConnectionFactory(http));
		connector.setHost(conf.getHost());
		connector.setPort(conf.getPort());
		server.addConnector(connector);
		server.setStopAtShutdown(conf.getStopAtShutdown());

		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath(conf.getContextPath());
		if (conf.followSymLinks()) {
			context.addAliasCheck(new AllowSymLinkAliasChecker());
		}
		// Putting GuiceFilter on every path and dispatcher type lets Guice's request scope and
		// servlet bindings cover all requests, including forwards, includes and error dispatches.
		context.addFilter(new FilterHolder(injector.getInstance(GuiceFilter.class)), "/*", EnumSet.allOf(DispatcherType.class));

		RestApplication application = injector.getInstance(RestApplication.class);
		// Tracing follows the configuration, while bean validation errors are always sent back in
		// the response body.
		application.property(ServerProperties.TRACING, conf.getRestTracing());
		application.property(ServerProperties.BV_SEND_ERROR_IN_RESPONSE, true);
		// Registered before the container is created, so Jersey's HK2 locator is bridged to this
		// injector when the application starts.
		application.register(new GuiceBridgeFeature(injector));
		context.addServlet(new ServletHolder(new ServletContainer(application)), conf.getPathSpec());
		for (ServletHolder holder : servletHolders) {
			// Each contributed holder carries its own mapping in its contextPath init parameter.
			context.addServlet(holder, holder.getInitParameter("contextPath"));
		}

		RequestLogHandler requestLogHandler = requestLogHandlerProvider.get();
		// With a request log handler, that handler wraps the context, so requests pass through the
		// logger into the context; without one, the context is the server's only handler.
		if (requestLogHandler != null) {
			requestLogHandler.setHandler(context);
			server.setHandler(requestLogHandler);
		} else {
			server.setHandler(context);
		}
		return server;
	}

	/**
	 * Lets the classes Jersey creates receive the services bound in Guice.
	 */
	private static final class GuiceBridgeFeature implements Feature {
		private final Injector injector;

		GuiceBridgeFeature(Injector injector) {
			this.injector = injector;
		}

		@Override
		public boolean configure(FeatureContext context) {
			// The bridge must be initialized on Jersey's own locator before the GuiceIntoHK2Bridge
			// service can be fetched from it.
			ServiceLocator locator = ServiceLocatorProvider.getServiceLocator(context);
			GuiceBridge.getGuiceBridge().initializeGuiceBridge(locator);
			locator.getService(GuiceIntoHK2Bridge.class).bridgeGuiceInjector(injector);
			// Returning true tells Jersey that the feature is enabled.
			return true;
		}
	}

	/**
	 * Hands the request's UriInfo to the classes Guice creates during the request. It runs before
	 * matching, because Jersey creates the resource (and what it injects) while matching; the
	 * UriInfo it hands over gives the matched path parameters once they are known.
	 */
	@PreMatching
	public static final class UriInfoRequestFilter implements ContainerRequestFilter {
		@Context
		private HttpServletRequest request;

		@Override
		public void filter(ContainerRequestContext requestContext) {
			// A servlet request attribute lives for one request, so each request sees its own
			// UriInfo.
			request.setAttribute(URI_INFO_ATTRIBUTE, requestContext.getUriInfo());
		}
	}
}
