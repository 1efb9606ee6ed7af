/*
 * Stores developer apps as OfficialApp records of type APP_OAUTH2 whose developer id is the owning
 * shop's GUID, each paired with an OAuth2 client under the same id. create writes both records.
 * findById and findByShopGUID read official apps back into DeveloperAppEntity. save changes only
 * the name, and purge removes installations, then the OAuth2 client, then the official app.
 * findById, save and purge check isDeveloperApp against the shop and throw
 * IllegalArgumentException on a mismatch.
 */
package com.epages.appstore.app.official.developer;

import com.epages.appstore.app.AppType;
import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.app.official.OfficialAppService;
import com.epages.appstore.installation.oauth2.OAuth2AppInstallationService;
import com.epages.appstore.localization.LocalizationUtils;
import com.epages.appstore.localization.LocalizedString;
import com.epages.commons.guid.GUID;
import com.epages.oauth2.OAuth2ClientEntity;
import com.epages.oauth2.OAuth2Service;
import com.epages.shop.Scopes;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class DeveloperAppServiceImpl implements DeveloperAppService {

	private final OfficialAppService officialAppService;
	private final OAuth2Service oAuth2Service;
	private final OAuth2AppInstallationService appInstallationService;

	@Inject
	public DeveloperAppServiceImpl(OfficialAppService officialAppService, OAuth2Service oAuth2Service,
				OAuth2AppInstallationService appInstallationService) {
		this.officialAppService = officialAppService;
		this.oAuth2Service = oAuth2Service;
		this.appInstallationService = appInstallationService;
	}

	@Override
	public DeveloperAppEntity create(DeveloperApp app) {
		Preconditions.checkNotNull(app.getShopGUID());

		// The builder generates the random secret, a provisional id and the OAuth2 client that
		// holds the secret's digest.
		DeveloperAppEntity.Builder builder = new DeveloperAppEntity.Builder(app);
		DeveloperAppEntity entity = builder.build();

		OfficialApp officialApp = new OfficialApp();
		officialApp.setName(LocalizedString.create(Collections.singletonMap(LocalizationUtils.DEFAULT_LOCALE, app.getName())));
		officialApp.setAppType(AppType.APP_OAUTH2);
		officialApp.setCallbackUrl(LocalizedString.create(Collections.singletonMap(LocalizationUtils.DEFAULT_LOCALE, app.getCallbackUrl())));
		// The official app takes the OAuth2 client's id, so findById can later find the client by
		// the app id.
		officialApp.setId(entity.getClientEntity().getClientId());
		officialApp.setScopes(Scopes.APP_ALL);
		officialApp.setClientSecret(entity.getClientSecret());
		officialApp.setDeveloperId(entity.getShopGUID());

		// Exactly one app is passed, so only the first saved app is used. Its id is copied back
		// onto the entity before the OAuth2 client is saved.
		officialApp = officialAppService.save(Arrays.asList(officialApp)).get(0);

		entity.setId(new GUID(officialApp.getId()));
		oAuth2Service.save(entity.getClientEntity());

		return entity;
	}

	@Override
	public DeveloperAppEntity findById(GUID shopGUID, GUID appId) {
		OfficialApp app = officialAppService.get(appId.getValue());
		if (app == null) {
			return null;
		}
		Preconditions.checkArgument(app.isDeveloperApp(shopGUID), "found a non developer app");

		// A missing client becomes null, which leaves the resulting credentials without an access
		// token.
		Optional<OAuth2ClientEntity> clientEntity = oAuth2Service.findClientById(appId.getValue());
		DeveloperAppEntity entity = DeveloperAppEntity.create(app, clientEntity.orNull());

		return entity;
	}

	/**
	 * Maps an official app without looking up its OAuth2 client or callback URL, so entities from
	 * the list and from save have a null client and a null callback URL.
	 */
	private static final Function<OfficialApp, DeveloperAppEntity> transformer = app -> {
		DeveloperAppEntity entity = new DeveloperAppEntity();
		entity.setId(new GUID(app.getId()));
		entity.setName(app.getName().findBestMatchingValue());
		entity.setShopGUID(app.getDeveloperId());
		entity.setClient(null);
		entity.setClientSecret(app.getClientSecret());
		return entity;
	};

	@Override
	public List<DeveloperAppEntity> findByShopGUID(GUID shopGUID) {
		List<OfficialApp> apps = officialAppService.getByDeveloperId(shopGUID);
		return apps.stream().map(transformer).collect(Collectors.toList());
	}

	@Override
	public DeveloperAppEntity save(DeveloperApp app) {
		OfficialApp officialApp = officialAppService.getOne(app.getId().getValue());
		Preconditions.checkArgument(officialApp.isDeveloperApp(app.getShopGUID()), "cannot update a non developer app");
		// Only the localized name is replaced, under the default locale; the stored app's scopes,
		// secret and callback URL are kept.
		officialApp.setName(LocalizedString.create(Collections.singletonMap(LocalizationUtils.DEFAULT_LOCALE, app.getName())));
		officialAppService.save(Arrays.asList(officialApp));
		return transformer.apply(officialApp);
	}

	@Override
	public void purge(GUID shopGUID, GUID appId) {
		OfficialApp officialApp = officialAppService.get(appId.getValue());

		if (officialApp == null) {
			return;
		}

		Preconditions.checkArgument(officialApp.isDeveloperApp(shopGUID), "cannot delete a non developer app");

		// Installations are purged before the OAuth2 client and the official app are removed.
		appInstallationService.purge(officialApp.getDeveloperId(), officialApp);
		oAuth2Service.removeClient(officialApp.getId());
		officialAppService.remove(officialApp.getId());
	}

}
