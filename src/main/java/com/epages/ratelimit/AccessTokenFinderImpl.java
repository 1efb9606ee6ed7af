/*
 * Pulls an access token from the request's Authorization header: an OAuth scheme takes the token
 * from the OAuth1 principal on the security context, a Bearer header takes its second part, and
 * anything else yields null.
 */
package com.epages.ratelimit;

import com.epages.oauth1.OAuth1Principal;

import java.security.Principal;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.HttpHeaders;

/**
 * Implementation of {@link AccessTokenFinder}. It supports OAuth1 and OAuth2 APIs.
 */
final class AccessTokenFinderImpl implements AccessTokenFinder {

	@Override
	public String get(ContainerRequestContext context) {

		String authHeader = context.getHeaderString(HttpHeaders.AUTHORIZATION);
		// Scenario 1: no Auth Header
		if (authHeader == null) {
			return null;
		}
		
		// Scenario 2: OAuth 1.0
		if (authHeader.toUpperCase().startsWith("OAuth".toUpperCase())) {
			Principal userPrincipal = context.getSecurityContext().getUserPrincipal();
			if (userPrincipal instanceof OAuth1Principal) {
				OAuth1Principal principal = (OAuth1Principal) userPrincipal;
				return principal.getToken();
			}
			return null;
		}
		
		// Scenario 3: OAuth 2.0
		if (authHeader.startsWith("Bearer ")) {
			// "Bearer abc" yields "abc"; "Bearer a b" splits into three parts and yields null.
			String[] auth2HeaderTokens = authHeader.split("\\s+");
			if (auth2HeaderTokens.length == 2) {
				return auth2HeaderTokens[1];
			}
		}
		
		return null;
	}
}
