/*
 * Spring Data repository for OAuth2 clients, keyed by their string client id.
 */
package com.epages.oauth2;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OAuth2ClientRepository extends JpaRepository<OAuth2ClientEntity, String>
{
  /**
   * Pass the secret's digest, not the secret itself; gives null when no client matches both.
   */
  OAuth2ClientEntity findByClientIdAndClientSecretDigest ( String clientId, String clientSecretDigest );
}
