/*
 * Adapts a stored OAuth2 token to the JAX-RS SecurityContext that OAuth2ServerFilter installs per
 * request. Roles, principal and client details are read from the token, and the scheme is always
 * "Bearer".
 */
package com.epages.oauth2;

import com.epages.oauth1.jpa.RoleEntity;

import java.security.Principal;

import javax.ws.rs.core.SecurityContext;

public final class OAuth2SecurityContext implements SecurityContext
{
  private final OAuth2TokenEntity token;
  private final boolean isSecure;

  public OAuth2SecurityContext ( final OAuth2TokenEntity token, final boolean isSecure )
  {
    this.token = token;
    this.isSecure = isSecure;
  }

  @Override
  public boolean isUserInRole ( final String role )
  {
    // Matches role names exactly and case-sensitively against the token's roles; a token with no
    // roles is in no role.
    for ( final RoleEntity roleEntity : token.getRoles() ) {
      if ( role.equals( roleEntity.getName() ) ) return true;
    }
    return false;
  }

  @Override
  public boolean isSecure ()
  {
    return this.isSecure;
  }

  @Override
  public Principal getUserPrincipal ()
  {
    return token.getPrincipal();
  }

  @Override
  public String getAuthenticationScheme ()
  {
    return "Bearer";
  }

  public String getClientId ()
  {
    return token.getClient().getClientId();
  }

  public String getClientName ()
  {
    return token.getClient().getName();
  }
}
