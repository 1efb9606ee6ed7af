/*
 * Makes a request look like HTTPS when proxy headers say the client used SSL. The base and request
 * URIs are rebuilt with the https scheme. The security context is wrapped so it reports secure
 * while keeping the original principal, roles and authentication scheme. A header counts as set
 * when it is present, not empty and not "0".
 */
package com.epages.ws.rs;

import java.net.URI;
import java.security.Principal;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

/**
 * Runs before resource matching, which is the only point where the request URIs may still be
 * replaced.
 */
@PreMatching
final class HttpsContainerRequestFilter implements ContainerRequestFilter {
	
	public void filter(final ContainerRequestContext requestContext) {
		if (isSSL(requestContext.getHeaders())) {
			final UriInfo uriInfo = requestContext.getUriInfo();
			final URI requestUri = uriInfo.getRequestUri();
			final URI httpsRequestUri = UriBuilder.fromUri(requestUri).scheme("https").build();
			final URI baseUri = uriInfo.getBaseUri();
			final URI httpsBaseUri = UriBuilder.fromUri(baseUri).scheme("https").build();
			requestContext.setRequestUri(httpsBaseUri, httpsRequestUri);
			requestContext.setSecurityContext(new SecurityContext() {
				
				// Captured when the wrapper is built, so it holds the context that was in place
				// before this filter replaced it.
				final SecurityContext delegate = requestContext.getSecurityContext();
				
				public boolean isUserInRole(final String role) {
					return delegate.isUserInRole(role);
				}
				
				public boolean isSecure() {
					return true;
				}
				
				public Principal getUserPrincipal() {
					return delegate.getUserPrincipal();
				}
				
				public String getAuthenticationScheme() {
					return delegate.getAuthenticationScheme();
				}
			});
		}
	}
	
	private boolean isSSL(final MultivaluedMap<String, String> headers) {
		boolean needsSSL = false;
		if (isTrueForPerl(headers, "X-EPAGES-NEEDS-SSL") || isTrueForPerl(headers, "X-FORWARDED-SSL")) {
			needsSSL = true;
		}
		// A set X-FORWARDED-PROTO overrides the checks above, so "http" yields false even when
		// X-FORWARDED-SSL is "on".
		if (isTrueForPerl(headers, "X-FORWARDED-PROTO")) {
			needsSSL = "https".equals(headers.getFirst("X-FORWARDED-PROTO"));
		}
		else if (isTrueForPerl(headers, "FRONT-END-HTTPS")) {
			needsSSL = true;
		}
		return needsSSL;
	}
	
	private boolean isTrueForPerl(final MultivaluedMap<String, String> headers, final String key) {
		final String value = headers.getFirst(key);
		return (value != null) && !"".equals(value) && !"0".equals(value);
	}
}
