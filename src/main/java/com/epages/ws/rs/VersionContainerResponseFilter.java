/*
 * Response filter that puts the configuration's current version in the X-Version header. The
 * version is read anew for each response.
 */
package com.epages.ws.rs;

import javax.inject.Inject;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

import com.epages.server.config.ServerConfiguration;

/**
 * Adds the server's build version to every response.
 */
@Provider
public class VersionContainerResponseFilter implements ContainerResponseFilter {

  private final ServerConfiguration config;

  @Inject
  public VersionContainerResponseFilter(ServerConfiguration config) {
    this.config = config;
  }

  @Override
  public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) {
    String version = config.getCurrentVersion();
    // Without a known version the header is left off rather than sent empty; putSingle replaces
    // any earlier X-Version.
    if (version != null) {
      responseContext.getHeaders().putSingle("X-Version", version);
    }
  }
}
