/*
 * Spring Data repository for OAuth2 tokens, keyed by a string id.
 */
package com.epages.oauth2;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OAuth2TokenRepository extends JpaRepository<OAuth2TokenEntity, String>
{
  /**
   * The derived query follows the token's client to its clientId; null when none matches.
   */
  OAuth2TokenEntity findByClientClientIdAndPrincipal ( String clientId, String principal );

  List<OAuth2TokenEntity> findByPrincipal ( String principal );
}
