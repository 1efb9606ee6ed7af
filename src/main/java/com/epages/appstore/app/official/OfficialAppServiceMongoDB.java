/*
 * Implements the official app service by passing each call on to the Mongo repository. The
 * repository is fetched from the injected provider on every call, and getOne adds a 404 response
 * with an error entity on top of the plain lookup.
 */
package com.epages.appstore.app.official;

import com.epages.appstore.app.AppType;
import com.epages.commons.guid.GUID;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.validation.constraints.NotNull;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

final class OfficialAppServiceMongoDB implements OfficialAppService {
	/**
	 * Resolved on each call; the plugin scopes the repository as a singleton, so every call
	 * reaches the same instance.
	 */
	private final Provider<OfficialAppRepository> repoProvider;

	@Inject
	public OfficialAppServiceMongoDB(final Provider<OfficialAppRepository> repoProvider) {
		this.repoProvider = repoProvider;
	}

	@Override
	public OfficialApp get(final String appId) {
		return this.repoProvider.get().findOne(appId);
	}

	@Override
	public OfficialApp getOne(final String appId) throws NotFoundException {
		// Reuses get so that both lookups run the same repository query.
		OfficialApp officialApp = get(appId);
		if (officialApp == null) {
			// The error entity carries the missing id: appId x1 gives the message appId 'x1' not
			// found.
			com.epages.ws.rs.ext.Error error = new com.epages.ws.rs.ext.Error(Response.Status.NOT_FOUND,
					String.format("appId '%s' not found", appId));
			Response response = Response
					.status(Response.Status.NOT_FOUND)
					.entity(error)
					.build();
			throw new NotFoundException(response);
		}
		return officialApp;
	}

	@Override
	public List<OfficialApp> save(List<OfficialApp> apps) {
		// Saves the whole list in one repository call and copies the returned Iterable into a new
		// ArrayList to match the List return type.
		Iterable<OfficialApp> results = this.repoProvider.get().save(apps);
		return Lists.newArrayList(results);
	}

	@Override
	public void remove(String appId) {
		this.repoProvider.get().delete(appId);
	}

	@Override
	public Page<OfficialApp> getByBusinessUnitAndShopType(@NotNull String businessUnit, @NotNull String shopType,
			@NotNull Pageable pageable) {
		return this.repoProvider.get().findByActivationProfileBusinessUnitAndActivationProfileShopTypes(businessUnit,
				shopType, pageable);
	}

	@Override
	public Page<OfficialApp> getByBusinessUnitAndShopTypeAndAppTypeAndAppUrl(@NotNull String businessUnit,
			@NotNull String shopType, @NotNull AppType appType, @Nonnull String appUrl, @Nonnull Pageable pageable) {
		// appUrl is passed through unchanged, so regex characters in it act as pattern syntax in
		// the query.
		return this.repoProvider.get().queryByBusinessUnitAndShopTypeAndAppTypeAndAppUrlEn(businessUnit, shopType,
				appType, appUrl, pageable);
	}

	@Override
	public List<OfficialApp> getByDeveloperId(GUID developerId) {
		return this.repoProvider.get().findByDeveloperId(developerId);
	}

}
