/*
 * Spring Data repository for authorization code entities, keyed by their integer id.
 */
package com.epages.oauth2;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AuthorizationCodeRepository extends JpaRepository<AuthorizationCodeEntity, Integer>
{
}
