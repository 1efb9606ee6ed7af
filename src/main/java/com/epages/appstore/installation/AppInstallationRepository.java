/*
 * Spring Data repository for installation entities keyed by their string id, with query methods
 * derived from their names.
 */
package com.epages.appstore.installation;

import com.epages.commons.guid.GUID;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface AppInstallationRepository extends CrudRepository<AppInstallationEntity, String> {

  /**
   * Returns null when no row matches. The shop-and-app unique constraint allows at most one row to
   * match.
   */
  AppInstallationEntity findByShopGUIDAndAppId(GUID shopGUID, String appId);

  List<AppInstallationEntity> findByShopGUIDAndState(GUID shopGUID, AppInstallation.State state);

  List<AppInstallationEntity> findByAppId(String appId);

}
