/*
 * Holds the OAuth2 client credentials shown for a developer app, built from a DeveloperAppEntity.
 * The client id is the entity's GUID value, the secret is copied as is, and its digest is computed
 * with Digester.
 */
package com.epages.appstore.app.official.developer;

import com.epages.oauth2.Digester;
import com.google.common.base.Preconditions;

import org.apache.commons.collections.CollectionUtils;

public class DeveloperAppCredentials {

	private String clientId;

	private String clientSecret;

	private String clientSecretDigest;

	private String accessToken;

	/**
	 * Fails with NullPointerException before building if the entity, its id or its client secret
	 * is null, so the digest is never computed on a null secret.
	 */
	public static DeveloperAppCredentials build(DeveloperAppEntity client) {
		Preconditions.checkNotNull(client);
		Preconditions.checkNotNull(client.getId());
		Preconditions.checkNotNull(client.getClientSecret());

		DeveloperAppCredentials credentials = new DeveloperAppCredentials();
		credentials.clientId = client.getId().getValue();
		credentials.clientSecret = client.getClientSecret();
		credentials.clientSecretDigest = Digester.digest(credentials.clientSecret);

		// Only the first token in the client entity's list is used; a missing client entity or an
		// empty token list leaves accessToken null.
		if (client.getClientEntity() != null && CollectionUtils.isNotEmpty(client.getClientEntity().getTokens())) {
			credentials.accessToken = client.getClientEntity().getTokens().get(0).getToken();
		}

		return credentials;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String consumerKey) {
		this.clientId = consumerKey;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String consumerSecret) {
		this.clientSecret = consumerSecret;
	}

	public String getClientSecretDigest() {
		return clientSecretDigest;
	}

	public void setClientSecretDigest(String clientSecretDigest) {
		this.clientSecretDigest = clientSecretDigest;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

}
