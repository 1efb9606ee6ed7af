/*
 * Request filter run at authentication priority that turns an "Authorization: Bearer <token>"
 * header into an OAuth2SecurityContext looked up through OAuth2Service. It also exposes the
 * token's client id and name as request properties under the two keys below.
 */
package com.epages.oauth2;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.server.oauth1.OAuth1Exception;

@Priority( Priorities.AUTHENTICATION )
public class OAuth2ServerFilter implements ContainerRequestFilter
{


  static final String OAUTH2_CLIENT_ID = "com.epages.oauth2.client.id";
  static final String OAUTH2_CLIENT_NAME = "com.epages.oauth2.client.name";

  private final OAuth2Service service;

  @Inject
  public OAuth2ServerFilter ( final OAuth2Service service )
  {
    this.service = service;
  }

  @Override
  public void filter ( final ContainerRequestContext requestContext )
  {
    final String authHeader = requestContext.getHeaderString( HttpHeaders.AUTHORIZATION );
    // Requests with no header or another scheme pass through untouched; the prefix check is
    // case-sensitive, so "bearer x" is skipped too.
    if ( authHeader == null || ! authHeader.startsWith( "Bearer " ) ) {
      return;
    }

    // "Bearer abc" splits into two parts and passes; "Bearer a b" or "Bearer " alone gives three
    // or one parts and a 400.
    final String[] authHeaderTokens = authHeader.split( "\\s+" );
    if ( authHeaderTokens.length != 2 ) throw new OAuth1Exception( Response.Status.BAD_REQUEST, null );
    final String accessToken = authHeaderTokens[ 1 ];

    OAuth2SecurityContext securityContext = this.service.getSecurityContext(
      accessToken, requestContext.getSecurityContext().isSecure() );

    if ( securityContext == null ) throw new ForbiddenException();

    requestContext.setSecurityContext( securityContext );
    requestContext.setProperty( OAUTH2_CLIENT_ID, securityContext.getClientId() );
    requestContext.setProperty( OAUTH2_CLIENT_NAME, securityContext.getClientName() );
  }


}
