/*
 * Maps an issued access token in OAUTH2_TOKEN: the random token string is the primary key, tied to
 * a required client, a principal name and an eagerly loaded role set in OAUTH2_TOKEN_ROLE. The
 * full constructor sets the client and also adds the token to that client's list, which is how a
 * new token reaches the database through the client's cascade. The no-argument constructor and
 * setClient change only this side. Builder wraps a principal name in a Principal and supplies a
 * fresh random token string.
 */
package com.epages.oauth2;

import com.epages.oauth1.OAuth1Principal;
import com.epages.oauth1.SecureRandomStringGenerator;
import com.epages.oauth1.jpa.RoleEntity;

import java.security.Principal;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

@Entity
@Table( name = OAuth2TokenEntity.OAUTH2_TOKEN )
public class OAuth2TokenEntity
{

  static final String OAUTH2_TOKEN = "OAUTH2_TOKEN";

  @Id
  @Column( name = "ID" )
  private String token;

  @ManyToOne( optional = false )
  private OAuth2ClientEntity client;

  @Column( length = 255 )
  private String principal;

  @OneToMany( fetch = FetchType.EAGER )
  @JoinTable(
    name = "OAUTH2_TOKEN_ROLE",
    joinColumns = @JoinColumn( name = "ID" ),
    inverseJoinColumns = @JoinColumn( name = "ROLE_ID" ) )
  private Set<RoleEntity> roles;

  public OAuth2TokenEntity ()
  {

  }

  /**
   * Stores only principal.getName(), from which getPrincipal later rebuilds a Principal; client
   * and principal must be non-null.
   */
  public OAuth2TokenEntity ( final String token, final OAuth2ClientEntity client, final Principal principal, final Set<RoleEntity> roles )
  {
    this.token = token;
    this.client = client;
    this.client.addToken( this );
    this.principal = principal.getName();
    this.roles = roles;
  }

  public String getToken ()
  {
    return token;
  }

  public OAuth2ClientEntity getClient ()
  {
    return client;
  }

  @Transient
  public MultivaluedMap<String, String> getAttributes ()
  {
    // Not persisted; each call returns a new empty map.
    return new MultivaluedHashMap<>( 0 );
  }

  public Principal getPrincipal ()
  {
    // A new OAuth1Principal is built on each call from the stored name and token string.
    return new OAuth1Principal( principal, token );
  }

  public boolean isInRole ( final String rolename )
  {
    // Exact, case-sensitive name match, the same rule OAuth2SecurityContext applies.
    for ( final RoleEntity role : roles ) {
      if ( role.getName().equals( rolename ) ) return true;
    }
    return false;
  }

  public void setRoles ( Set<RoleEntity> roles )
  {
    this.roles = roles;
  }

  public Set<RoleEntity> getRoles ()
  {
    return roles;
  }

  public void setToken ( String token )
  {
    this.token = token;
  }

  /**
   * Changes only this side.
   */
  public void setClient ( OAuth2ClientEntity client )
  {
    this.client = client;
  }

  public void setPrincipal ( String principal )
  {
    this.principal = principal;
  }

  /**
   * Equality and hash rest on the token string only, which lets the client's tokens.remove find a
   * token by its id even when given another instance.
   */
  @Override
  public int hashCode ()
  {
    return Objects.hashCode( token );
  }

  @Override
  public boolean equals ( final Object obj )
  {
    if ( this == obj ) {
      return true;
    }
    if ( obj == null ) {
      return false;
    }
    if ( ! ( obj instanceof OAuth2TokenEntity ) ) {
      return false;
    }
    return Objects.equals( this.token, ( (OAuth2TokenEntity) obj ).token );
  }

  public static Builder builder ( final OAuth2ClientEntity client, final String principalName, final Set<RoleEntity> roles )
  {
    return new Builder( client, principalName, roles );
  }

  public static final class Builder
  {
    private OAuth2ClientEntity client;
    private String principalName;
    private Set<RoleEntity> roles;

    private Builder ( final OAuth2ClientEntity client, final String principalName, final Set<RoleEntity> roles )
    {
      this.client = client;
      this.principalName = principalName;
      this.roles = roles;
    }

    public OAuth2TokenEntity build ()
    {
      Principal principal = new Principal()
      {
        @Override
        public String getName ()
        {
          return principalName;
        }
      };
      // Each build() draws a new token from SecureRandomStringGenerator, so building twice gives
      // two tokens, both added to the client.
      return new OAuth2TokenEntity( SecureRandomStringGenerator.getNext(), client, principal, roles );
    }
  }
}
