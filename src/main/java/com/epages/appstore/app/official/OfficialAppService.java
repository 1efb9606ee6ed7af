/*
 * Reads, writes and searches official apps; get returns null for an unknown id, getOne throws
 * NotFoundException instead, and both search methods return pages.
 */
package com.epages.appstore.app.official;

import com.epages.appstore.app.AppType;
import com.epages.commons.guid.GUID;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.ws.rs.NotFoundException;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface OfficialAppService {

	@Nullable
	OfficialApp get(String appId);

	@Nonnull
	OfficialApp getOne(String appId) throws NotFoundException;

	@Nonnull
	Page<OfficialApp> getByBusinessUnitAndShopType(String businessUnit, String shopType, Pageable pageable);

	@Nonnull
	Page<OfficialApp> getByBusinessUnitAndShopTypeAndAppTypeAndAppUrl(String businessUnit,
			String shopType, AppType appType, String appUrl, Pageable pageable);

	List<OfficialApp> save(List<OfficialApp> apps);

	void remove(String appId);

	List<OfficialApp> getByDeveloperId(GUID developerId);

}
