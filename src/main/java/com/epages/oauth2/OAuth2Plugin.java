/*
 * Guice module for the OAuth2 feature. It hands OAuth2ServerFilter to bindToJaxRs, binds
 * OAuth2Service to OAuth2ServiceImpl, and lists the entity classes JPA manages, including
 * RoleEntity because token and code roles join to it. Each @Provides method builds a Spring Data
 * repository from the @EPagesj JpaRepositoryFactory, which is how the Provider arguments of
 * OAuth2ServiceImpl are met.
 */
package com.epages.oauth2;

import com.epages.dao.jpa.EPagesJAbstractJpaPlugin;
import com.epages.oauth1.jpa.RoleEntity;
import com.epages.oauth1.jpa.RoleRepository;
import com.epages.plugin.EPagesj;
import com.epages.plugin.Feature;
import com.google.inject.Provides;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

@Feature( "OAuth2" )
public final class OAuth2Plugin extends EPagesJAbstractJpaPlugin
{
  @Override
  protected void configure()
  {
    bindToJaxRs( OAuth2ServerFilter.class );

    bind( OAuth2Service.class ).to( OAuth2ServiceImpl.class );
    bindJpaManagedClasses(OAuth2ClientEntity.class, OAuth2TokenEntity.class,  AuthorizationCodeEntity.class, RoleEntity.class);
  }

  @Provides
  public OAuth2ClientRepository getOAuth2ClientRepository(@EPagesj final JpaRepositoryFactory factory){
    return factory.getRepository( OAuth2ClientRepository.class );
  }

  @Provides
  public OAuth2TokenRepository getOAuth2TokenRepository(@EPagesj final JpaRepositoryFactory factory){
    return factory.getRepository( OAuth2TokenRepository.class );
  }

  @Provides
  public RoleRepository getRoleRepository(@EPagesj final JpaRepositoryFactory factory){
    return factory.getRepository( RoleRepository.class );
  }

  @Provides
  public AuthorizationCodeRepository getAuthorizationCodeRepository(@EPagesj final JpaRepositoryFactory factory){
    return factory.getRepository( AuthorizationCodeRepository.class );
  }
}
