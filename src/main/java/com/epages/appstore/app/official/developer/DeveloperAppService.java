/*
 * Operations the REST resource uses to create, look up, list, save and delete a shop's developer
 * apps.
 */
package com.epages.appstore.app.official.developer;

import com.epages.commons.guid.GUID;

import java.util.List;

interface DeveloperAppService {

	DeveloperAppEntity create(DeveloperApp app);

	DeveloperAppEntity findById(GUID shopGUID, GUID appId);

	List<DeveloperAppEntity> findByShopGUID(GUID shopGUID);

	DeveloperAppEntity save(DeveloperApp app);

	void purge(GUID shopGUID, GUID appId);

}
