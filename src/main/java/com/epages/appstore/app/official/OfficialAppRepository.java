/*
 * Spring Data generates the Mongo queries for official apps: one derived from the method name over
 * nested activation profile fields, one written out by hand, and a lookup by developer id.
 */
package com.epages.appstore.app.official;

import com.epages.appstore.app.AppType;
import com.epages.commons.guid.GUID;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

public interface OfficialAppRepository extends PagingAndSortingRepository<OfficialApp, String> {
	Page<OfficialApp> findByActivationProfileBusinessUnitAndActivationProfileShopTypes(String businessUnit, String shopType,
			Pageable pageRequest);

	/**
	 * Placeholders ?0 to ?3 are the parameters in order. appUrl is used as a case-insensitive
	 * regular expression against the en, en_GB and en_US URL variants, so appUrl 'shop' matches a
	 * stored 'MyShop'.
	 */
	@Query(value = "{ 'activationProfile.businessUnit': ?0, 'activationProfile.shopTypes': ?1, 'appType': ?2, $or: [ {'appUrl.en': { $regex: ?3, $options: 'i' } }, {'appUrl.en_GB': { $regex: ?3, $options: 'i' } }, {'appUrl.en_US': { $regex: ?3, $options: 'i' } } ] }")
	Page<OfficialApp> queryByBusinessUnitAndShopTypeAndAppTypeAndAppUrlEn(String businessUnit, String shopType,
			AppType appType,
			String appUrl,
			Pageable pageable);

	List<OfficialApp> findByDeveloperId(GUID developerId);

}
