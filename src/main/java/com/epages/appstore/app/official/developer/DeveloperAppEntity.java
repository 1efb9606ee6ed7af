/*
 * Internal record for a developer app that ties its id, shop GUID, name, callback URL and clear
 * client secret to an OAuth2 client entity. create maps a stored OfficialApp into one, and Builder
 * makes a new one with a random secret and id. The package-private constructor keeps other
 * packages from instantiating it.
 */
package com.epages.appstore.app.official.developer;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.commons.guid.GUID;
import com.epages.oauth1.SecureRandomStringGenerator;
import com.epages.oauth1.UUIDGenerator;
import com.epages.oauth2.Digester;
import com.epages.oauth2.OAuth2ClientEntity;

import javax.xml.bind.annotation.XmlTransient;

public final class DeveloperAppEntity {

	private GUID id;

	private String name;

	private GUID shopGUID;

	private OAuth2ClientEntity client;

	private String clientSecret;

	private String callbackUrl;

	DeveloperAppEntity() {
		// prevent outside instantiation
	}

	/**
	 * Only the name is taken from the app; the id, shop, secret, client and callback URL keep
	 * their current values.
	 */
	public DeveloperAppEntity update(DeveloperApp app) {
		name = app.getName();
		return this;
	}

	public GUID getId() {
		return id;
	}

	public void setId(GUID id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GUID getShopGUID() {
		return shopGUID;
	}

	public void setShopGUID(GUID shopGUID) {
		this.shopGUID = shopGUID;
	}

	/**
	 * Marked XmlTransient so the OAuth2 client entity is left out of JAXB binding.
	 */
	@XmlTransient
	public OAuth2ClientEntity getClientEntity() {
		return client;
	}

	public void setClient(OAuth2ClientEntity client) {
		this.client = client;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	static DeveloperAppEntity create(OfficialApp app, OAuth2ClientEntity clientEntity) {
		DeveloperAppEntity appEntity = new DeveloperAppEntity();
		appEntity.id = new GUID(app.getId());
		appEntity.shopGUID = app.getDeveloperId();
		appEntity.name = app.getName().findBestMatchingValue();
		appEntity.clientSecret = app.getClientSecret();
		appEntity.client = clientEntity;
		appEntity.callbackUrl = app.getCallbackUrl().findBestMatchingValue();
		return appEntity;
	}

	public static final class Builder {

		private final DeveloperApp app;

		private String secret;

		public Builder(DeveloperApp app) {
			this.app = app;
			// A random secret is set up front so build works without a call to secret; calling
			// secret afterwards replaces it.
			secret(SecureRandomStringGenerator.getNext());
		}

		public Builder secret(String secret) {
			this.secret = secret;
			return this;
		}

		public DeveloperAppEntity build() {
			DeveloperAppEntity appEntity = new DeveloperAppEntity();
			// The id is a fresh random UUID here; DeveloperAppServiceImpl.create later replaces it
			// with the saved official app's id.
			appEntity.id = new GUID(UUIDGenerator.randomUUID());
			appEntity.shopGUID = app.getShopGUID();
			appEntity.name = app.getName();
			appEntity.clientSecret = secret;
			// The OAuth2 client stores only the digest of the secret, while the entity keeps the
			// clear secret.
			appEntity.client = OAuth2ClientEntity.builder(app.getName(), Digester.digest(secret)).build();
			appEntity.callbackUrl = app.getCallbackUrl();
			return appEntity;
		}

	}
}
