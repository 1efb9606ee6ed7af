/*
 * Maps one row of OAUTH2_AUTH_CODE: an authorization code tied to a required client and an eagerly
 * loaded role set held in the OAUTH2_AUTH_CODE_ROLE join table. An entity is made empty for JPA,
 * directly from a code, or through the nested Builder. The Builder takes the client and roles up
 * front and fills in a missing code or creation time when build() runs.
 */
package com.epages.oauth2;

import com.epages.commons.time.SystemTime;
import com.epages.dao.jpa.CryptoConverter;
import com.epages.oauth1.SecureRandomStringGenerator;
import com.epages.oauth1.jpa.RoleEntity;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.joda.time.DateTime;

@Entity
@Table( name = AuthorizationCodeEntity.TABLENAME )
public class AuthorizationCodeEntity
{

  public static final String TABLENAME = "OAUTH2_AUTH_CODE";

  /**
   * Assigned by the database identity column, so it stays null until the row is inserted; the
   * builder never sets it.
   */
  @Id
  @Column( name = "ID" )
  @GeneratedValue( strategy = GenerationType.IDENTITY )
  private Integer Id;

  /**
   * JPA passes the value through CryptoConverter on each write to and read from the CODE column.
   */
  @Column( name = "CODE" )
  @Convert( converter = CryptoConverter.class )
  private String code;

  @Column( name = "CREATED_AT" )
  private DateTime createdAt;

  @ManyToOne( optional = false )
  private OAuth2ClientEntity client;

  /**
   * The join table links this entity's ID through column ID to each role's ROLE_ID; the roles load
   * together with the code.
   */
  @OneToMany( fetch = FetchType.EAGER )
  @JoinTable(
    name = "OAUTH2_AUTH_CODE_ROLE",
    joinColumns = @JoinColumn( name = "ID" ),
    inverseJoinColumns = @JoinColumn( name = "ROLE_ID" ) )
  private Set<RoleEntity> roles;

  public AuthorizationCodeEntity ()
  {

  }


  public AuthorizationCodeEntity ( String authorizationCode )
  {
    this.code = authorizationCode;
  }

  public String getCode ()
  {
    return code;
  }

  public void setCode ( String authorizationCode )
  {
    this.code = authorizationCode;
  }

  public DateTime getCreatedAt ()
  {
    return createdAt;
  }

  public void setCreatedAt ( DateTime createdAt )
  {
    this.createdAt = createdAt;
  }

  public OAuth2ClientEntity getClient ()
  {
    return client;
  }

  public void setClient ( OAuth2ClientEntity client )
  {
    this.client = client;
  }

  public Integer getId ()
  {
    return Id;
  }

  public void setId ( Integer id )
  {
    Id = id;
  }

  public Set<RoleEntity> getRoles ()
  {
    return roles;
  }

  public void setRoles ( Set<RoleEntity> roles )
  {
    this.roles = roles;
  }

  public static Builder builder ( OAuth2ClientEntity client, Set<RoleEntity> roles )
  {
    return new Builder( client, roles );
  }

  public static class Builder
  {

    private String code;
    private DateTime createdAt;
    private OAuth2ClientEntity client;
    private final Set<RoleEntity> roles;

    private Builder ( final OAuth2ClientEntity client, final Set<RoleEntity> roles )
    {
      this.client = client;
      this.roles = roles;
    }

    public Builder code ( final String code )
    {
      this.code = code;
      return this;
    }

    public Builder createdAt ( final DateTime createdAt )
    {
      this.createdAt = createdAt;
      return this;
    }

    public AuthorizationCodeEntity build ()
    {
      AuthorizationCodeEntity entity = new AuthorizationCodeEntity();
      entity.client = client;
      // A null code becomes SecureRandomStringGenerator.getNext(), so builder(client,
      // roles).build() alone yields a generated code and the current SystemTime as creation time.
      entity.code = ( code == null ) ? SecureRandomStringGenerator.getNext() : code;
      entity.createdAt = ( createdAt == null ) ? SystemTime.asDate() : createdAt;
      // The entity keeps the very Set given to builder(), not a copy, so later changes to that set
      // show up in the entity.
      entity.roles = roles;
      return entity;
    }
  }
}
