package com.epages.oauth2;

import com.epages.oauth1.jpa.RoleEntity;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Set;

/**
 * Operations on OAuth2 clients and tokens
 */
public interface OAuth2Service
{
  /**
   * find client by clientId
   *
   * @param clientId
   *  clientId
   * @return
   *  optional client entity
   */
  Optional<OAuth2ClientEntity> findClientById( String clientId );

  /**
   * find client by given credentials
   *
   * @param credentials
   *  clientId and clientSecret as {@link com.epages.oauth2.OAuth2Credentials}
   * @return
   *  optional client as {@link com.epages.oauth2.OAuth2ClientEntity}
   */
  Optional<OAuth2ClientEntity> findClientByCredentials( OAuth2Credentials credentials );

  /**
   * find client by id and secret
   *
   * @param clientId
   *  clientId
   * @param clientSecret
   *  clientSecret
   * @return
   *  optional client as {@link com.epages.oauth2.OAuth2ClientEntity}
   */
  Optional<OAuth2ClientEntity> findClientByIdAndSecret( String clientId, String clientSecret );

  /**
   * find all tokens for a given principal
   * @param principal
   *  name of principal
   * @return
   *  all tokens for principal
   */
  List<OAuth2TokenEntity> findTokensByPrincipal( String principal );

  /**
   * save or update OAuth2ClientEntity
   * @param client
   *  client to save
   * @return
   *  updated client
   */
  OAuth2ClientEntity save( OAuth2ClientEntity client );

  /**
   * Saves each client in input order and returns the saved instances in that order. An empty list
   * gives an empty result.
   */
  List<OAuth2ClientEntity> save( List<OAuth2ClientEntity> client );


  /**
   * create new token for the given {@link com.epages.oauth2.OAuth2Credentials}
   * @param credentials
   *  clientId and clientSecret
   * @param roles
   *  roles for the new token
   * @return
   *  newly created token as {@link com.epages.oauth2.OAuth2TokenEntity}
   */
  OAuth2TokenEntity createToken( OAuth2Credentials credentials, Set<RoleEntity> roles );


  /**
   * get security context ({@link com.epages.oauth2.OAuth2SecurityContext}) for the given accessToken
   * @param accessToken
   *  token for which the security context is needed
   * @param isSecure
   *  https v http
   * @return
   *  security context
   */
  OAuth2SecurityContext getSecurityContext( String accessToken, boolean isSecure );


  /**
   * removes a token for the given clientId and principalName
   * @param clientId
   *  clientId
   * @param principalName
   *  principalName
   */
  void removeTokenForClientIdAndPrincipal( final String clientId, final String  principalName);


  /**
   * An unknown id is ignored. The client's tokens go with it through the cascade on its token
   * list.
   */
  void removeClient(String id);

  /**
   * Clears the token collection of the client with the given id; an unknown id is ignored.
   */
  void removeTokenForClientId( String id );

  /**
   * Returns the roles whose name is in the set. Unknown names are skipped, so the result can be
   * smaller than the input.
   */
  Set<RoleEntity> findRoleByNames(Set<String> roleNames);
}
