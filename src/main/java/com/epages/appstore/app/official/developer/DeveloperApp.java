/*
 * Data object for a developer app as the REST resource sends and receives it. create copies the
 * id, name, shop GUID and callback URL from a DeveloperAppEntity and derives the credentials from
 * that entity.
 */
package com.epages.appstore.app.official.developer;

import com.epages.commons.guid.GUID;

public class DeveloperApp {

	private GUID id;

	private String name;

	private GUID shopGUID;

	private DeveloperAppCredentials credentials;

	private String callbackUrl;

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

	public DeveloperAppCredentials getCredentials() {
		return credentials;
	}

	public void setCredentials(DeveloperAppCredentials credentials) {
		this.credentials = credentials;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	/**
	 * Credentials come from DeveloperAppCredentials.build, so this throws NullPointerException
	 * when the entity's id or client secret is null. An entity without an OAuth2 client yields no
	 * access token.
	 */
	public static DeveloperApp create(DeveloperAppEntity entity) {
		DeveloperApp result = new DeveloperApp();
		result.setId(entity.getId());
		result.setName(entity.getName());
		result.setShopGUID(entity.getShopGUID());
		result.setCredentials(DeveloperAppCredentials.build(entity));
		result.setCallbackUrl(entity.getCallbackUrl());
		return result;
	}

}
