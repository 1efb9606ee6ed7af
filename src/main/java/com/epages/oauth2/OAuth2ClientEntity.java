/*
 * Maps a client row in OAUTH2_CLIENT whose ID is the client id and which keeps a secret digest
 * rather than the secret; it can also be bound as an XML root element. The client owns its tokens:
 * the list is mapped by OAuth2TokenEntity.client with all operations cascaded and orphans removed.
 * The token constructor adds each new token here, so saving, deleting or shrinking this list
 * reaches the token rows. Builder creates a client from a name and digest and draws a UUID as id
 * when no key is given.
 */
package com.epages.oauth2;

import com.epages.oauth1.UUIDGenerator;
import com.google.common.collect.Lists;

import java.security.Principal;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
@Entity
@Table( name = "OAUTH2_CLIENT" )
public class OAuth2ClientEntity
{

  @Id
  @Column( name = "ID" )
  private String clientId;

  @Column( name = "SECRET_DIGEST" )
  private String clientSecretDigest;

  @Column( length = 255 )
  private String name;

  /**
   * Starts as an empty list so addToken works on a client that was never loaded; it is fetched
   * lazily, so reading it needs an open persistence context.
   */
  @OneToMany( mappedBy = "client", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY )
  private List<OAuth2TokenEntity> tokens = Lists.newArrayList();

  public String getClientId ()
  {
    return clientId;
  }

  public String getClientSecretDigest ()
  {
    return clientSecretDigest;
  }

  public String getName ()
  {
    return name;
  }

  public void setClientId ( String clientId )
  {
    this.clientId = clientId;
  }

  public void setClientSecretDigest ( String clientSecretDigest )
  {
    this.clientSecretDigest = clientSecretDigest;
  }

  public void setName ( String name )
  {
    this.name = name;
  }


  @XmlTransient
  public boolean isInRole ( String role )
  {
    return false;
  }

  @XmlTransient
  public Principal getPrincipal ()
  {
    return null;
  }

  /**
   * Left out of XML output; returns the live list, so changes made through it act on the mapped
   * collection.
   */
  @XmlTransient
  public List<OAuth2TokenEntity> getTokens ()
  {
    return tokens;
  }

  public void setTokens ( List<OAuth2TokenEntity> tokens )
  {
    this.tokens = tokens;
  }

  public void addToken ( OAuth2TokenEntity token )
  {
    tokens.add( token );
  }

  @Override
  public String toString ()
  {
    return String.format( "OAuth2ClientEntity [clientId=%s, clientSecretDigest=%s, name=%s, tokens=%s]",
      clientId,
      clientSecretDigest,
      name,
      tokens );
  }

  /**
   * Identity rests on clientId alone: two clients with a null clientId are equal and both hash to
   * 0.
   */
  @Override
  public int hashCode ()
  {
    return Objects.hashCode( clientId );
  }

  @Override
  public boolean equals ( final Object obj )
  {
    if ( this == obj ) {
      return true;
    }
    if ( ! ( obj instanceof OAuth2ClientEntity ) ) {
      return false;
    }
    return Objects.equals( this.clientId, ( (OAuth2ClientEntity) obj ).clientId );
  }

  public static Builder builder ( String name, String secretDigest )
  {
    return new Builder( name, secretDigest );
  }

  /**
   * A token taken out of this list is deleted as an orphan; its client stays set, as its CLIENT_ID
   * column may not be null. Returns false when the token is not in this list.
   */
  public boolean removeToken ( OAuth2TokenEntity tokenEntity )
  {
    return tokens.remove( tokenEntity );
  }

  public static final class Builder
  {
    private String name;
    private String secretDigest;
    private String key;

    private Builder ( final String name, final String secretDigest )
    {
      this.name = name;
      this.secretDigest = secretDigest;
    }

    public Builder key ( final String key )
    {
      this.key = key;
      return this;
    }

    public OAuth2ClientEntity build ()
    {

      final OAuth2ClientEntity client = new OAuth2ClientEntity();
      client.name = name;
      // Example: builder("Shop", digest).build() gets a fresh id from UUIDGenerator, while adding
      // .key("abc") makes "abc" the id.
      client.clientId = key == null ? UUIDGenerator.randomUUID() : key;
      client.clientSecretDigest = secretDigest;

      return client;
    }
  }

}
