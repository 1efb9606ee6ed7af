/*
 * Adds CORS headers to the responses of cross-origin requests. The caller's Origin is echoed back
 * as the allowed origin, together with a fixed list of methods and request headers.
 */
package com.epages.ws.rs;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

/**
 * Allows cross-origin calls: answers a request that names an Origin with the CORS headers.
 */
@Provider
public class CorsContainerResponseFilter implements ContainerResponseFilter {

  @Override
  public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) {
    String origin = requestContext.getHeaderString("Origin");
    // A request without an Origin header gets no CORS headers at all.
    if (origin == null) {
      return;
    }
    MultivaluedMap<String, Object> headers = responseContext.getHeaders();
    // putSingle replaces any value set earlier for the same header, so these values win.
    headers.putSingle("Access-Control-Allow-Origin", origin);
    headers.putSingle("Access-Control-Allow-Methods", "GET, POST, PUT, PATCH, DELETE, OPTIONS");
    headers.putSingle("Access-Control-Allow-Headers", "Authorization, Content-Type, Accept");
  }
}
