/*
 * Builds a Jetty static-file servlet that serves the API console. The constructor gathers every
 * "raml_console" directory the context class loader can see into one resource collection. Each
 * call to get creates a new servlet and holder, and both fall back on that shared collection when
 * the default lookup finds nothing.
 */
package com.epages.raml.api.console;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class RamlApiConsoleServletHolderProvider implements Provider<ServletHolder> {
	private static final Logger log = LoggerFactory.getLogger(RamlApiConsoleServletHolderProvider.class);
	
	private final ResourceCollection resourceCollection;
	
	@Inject
	public RamlApiConsoleServletHolderProvider() {
		final ArrayList<String> list = new ArrayList<>();
		
		try {
			// getResources returns one URL per classpath entry that holds raml_console, so several
			// jars can each add console files.
			Enumeration<URL> resources = Thread.currentThread().getContextClassLoader().getResources("raml_console");
			while (resources.hasMoreElements()) {
				list.add(resources.nextElement().toExternalForm());
			}
		}catch (IOException e) {
			// On failure the list keeps any URLs read before the error, and the collection is
			// still built from them.
			log.error("raml console not available", e);
		}
		
		resourceCollection = new ResourceCollection(list.toArray(new String[] {}));
	}
	
	@Override
	public ServletHolder get() {
		DefaultServlet ds = new DefaultServlet() {
			private static final long serialVersionUID = 1L;
			@Override
			public Resource getResource(String pathInContext) {
				Resource rs = super.getResource(pathInContext);
				// Only paths that the default lookup misses are looked up in the console
				// directories.
				if(rs == null) {
					try {
						return resourceCollection.addPath(pathInContext);
					} catch (IOException e) {
						// not available from the console resources either; fall through with null
					}
				}
				return rs;
			}
		};
		
		ServletHolder sh = new ServletHolder("Default Servlet: /api-console/*",ds);
		
		sh.setInitParameter("dirAllowed", Boolean.toString(false));
		sh.setInitParameter("contextPath", "/api-console/*");
		// Maps only the request's path info to a file, so /api-console/index.html looks up
		// index.html.
		sh.setInitParameter("pathInfoOnly", "true");
		
		return sh;
	}

}
