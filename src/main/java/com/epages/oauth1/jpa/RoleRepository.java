/*
 * Spring Data repository for role rows, keyed by their integer id.
 */
package com.epages.oauth1.jpa;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoleRepository extends JpaRepository<RoleEntity, Integer> {
}
