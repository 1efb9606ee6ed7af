/*
 * Implements OAuth2Service over Spring Data repositories, each taken from its Provider on every
 * call, with every public method marked @Transactional. Clients are found by id plus the Digester
 * digest of a presented secret. createToken checks those credentials before building a token that
 * the entity wiring attaches to the client. Token removal goes through the client's token list
 * rather than a delete on the token repository.
 */
package com.epages.oauth2;

import com.epages.oauth1.jpa.RoleEntity;
import com.epages.oauth1.jpa.RoleRepository;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.validation.constraints.NotNull;

import org.apache.onami.persist.Transactional;

public class OAuth2ServiceImpl implements OAuth2Service
{

  private final Provider<RoleRepository> roleRepoProvider;
  private final Provider<OAuth2TokenRepository> tokenRepoProvider;
  private final Provider<OAuth2ClientRepository> clientRepoProvider;

  @Inject
  public OAuth2ServiceImpl ( final Provider<RoleRepository> roleRepoProvider,
    final Provider<OAuth2TokenRepository> tokenRepoProvider, final Provider<OAuth2ClientRepository> clientRepoProvider
  )
  {
    this.roleRepoProvider = roleRepoProvider;
    this.tokenRepoProvider = tokenRepoProvider;
    this.clientRepoProvider = clientRepoProvider;
  }

  @Override
  @Transactional
  public @Nullable OAuth2SecurityContext getSecurityContext ( @NotNull final String accessToken, final boolean isSecure )
  {

    // The token string is the entity's primary key, so this is a direct lookup; an unknown token
    // yields null, which the filter turns into 403.
    OAuth2TokenEntity token = tokenRepoProvider.get().findOne( accessToken );
    if ( token != null ) {
      return new OAuth2SecurityContext( token, isSecure );
    }
    return null;
  }

  @Override
  @Transactional
  public void removeTokenForClientIdAndPrincipal ( @NotNull final String clientId, @NotNull final String principalName )
  {
    final OAuth2TokenEntity tokenEntity = tokenRepoProvider.get().findByClientClientIdAndPrincipal( clientId, principalName );
    if ( tokenEntity == null ) {
      return;
    }
    final OAuth2ClientEntity clientEntity = tokenEntity.getClient();
    // No repository delete follows: taking the token out of its client's list is the whole
    // removal, and an unknown client/principal pair has already returned.
    clientEntity.removeToken( tokenEntity );
  }

  @Override
  @Transactional
  public OAuth2ClientEntity save ( @NotNull final OAuth2ClientEntity entity )
  {
    return clientRepoProvider.get().save( entity );
  }

  @Override
  @Transactional
  public Optional<OAuth2ClientEntity> findClientById ( @NotNull final String clientId )
  {
    return Optional.fromNullable( clientRepoProvider.get().findOne( clientId ) );
  }

  @Override
  @Transactional
  public Optional<OAuth2ClientEntity> findClientByCredentials ( @NotNull final OAuth2Credentials credentials )
  {
    Preconditions.checkNotNull( credentials );
    return findClientByIdAndSecret( credentials.getClientId(), credentials.getClientSecret() );
  }

  @Override
  @Transactional
  public Optional<OAuth2ClientEntity> findClientByIdAndSecret ( @NotNull final String clientId, @NotNull final String clientSecret )
  {
    Preconditions.checkNotNull( clientId );
    Preconditions.checkNotNull( clientSecret );
    // The plain secret is digested before the lookup, so both id and digest must match; a wrong
    // secret or an unknown id gives absent.
    final String secretDigest = Digester.digest( clientSecret );
    final OAuth2ClientEntity client =
      clientRepoProvider.get().findByClientIdAndClientSecretDigest( clientId, secretDigest );
    return client == null ? Optional.<OAuth2ClientEntity>absent() : Optional.of( client );
  }

  @Override
  @Transactional
  public List<OAuth2ClientEntity> save ( @NotNull final List<OAuth2ClientEntity> clients )
  {
    final List<OAuth2ClientEntity> result = Lists.newArrayList();
    for ( final OAuth2ClientEntity client : clients ) {
      // Saves one by one in list order; use the returned list, since save can hand back a
      // different instance than it was given.
      result.add( save( client ) );
    }
    return result;
  }

  @Override
  @Transactional
  public List<OAuth2TokenEntity> findTokensByPrincipal ( @NotNull final String principal )
  {
    return tokenRepoProvider.get().findByPrincipal( principal );
  }

  @Override
  @Transactional
  public OAuth2TokenEntity createToken ( @NotNull final OAuth2Credentials credentials, final Set<RoleEntity> roles )
  {
    Preconditions.checkNotNull( credentials );
    final Optional<OAuth2ClientEntity> client =
      findClientByCredentials( credentials );
    if ( ! client.isPresent() ) {
      // Bad credentials stop here, before any token exists.
      throw new SecurityException( "oauth2 client unknown or invalid secret" );
    }
    // The token constructor adds the new token to the managed client's cascading list, so no
    // separate save is called for it.
    return OAuth2TokenEntity.builder( client.get(), credentials.getPrincipalName(), roles ).build();
  }

  @Override
  @Transactional
  public void removeClient ( final String id )
  {
    final OAuth2ClientRepository repository = clientRepoProvider.get();
    // Checking exists first makes an unknown id a no-op; deleting a client cascades to its tokens.
    if ( repository.exists( id ) ) {
      repository.delete( id );
    }
  }

  @Override
  @Transactional
  public void removeTokenForClientId ( String id )
  {

    final OAuth2ClientEntity oAuth2ClientEntity = clientRepoProvider.get().findOne( id );
    if ( oAuth2ClientEntity == null ) {
      return;
    }
    // Orphan removal deletes the token rows on flush.
    oAuth2ClientEntity.getTokens().clear();
  }

  @Override
  @Transactional
  public Set<RoleEntity> findRoleByNames ( final Set<String> names )
  {
    // Loads every role and filters in memory; e.g. names {admin, x} against roles admin and user
    // yields {admin}, with unknown names dropped.
    return Sets.newHashSet( roleRepoProvider.get().findAll() )
      .stream()
      .filter( r -> names.contains( r.getName() ) )
      .collect( Collectors.toSet() );
  }
}
