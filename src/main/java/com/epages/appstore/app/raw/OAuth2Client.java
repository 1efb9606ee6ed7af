/*
 * Carries an imported OAuth2 client's id, name and secret digest, and converts it into an
 * OAuth2ClientEntity for saving; unknown JSON properties are ignored.
 */
package com.epages.appstore.app.raw;

import com.epages.oauth2.OAuth2ClientEntity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.base.Preconditions;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OAuth2Client {
  private String id;
  private String name;
  private String secretDigest;

  public String getId() {
    return id;
  }

  public void setId(final String key) {
    this.id = key;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getSecretDigest() {
    return secretDigest;
  }

  public void setSecretDigest(final String secretDigest) { this.secretDigest = secretDigest; }

  public OAuth2ClientEntity toEntity() {
    OAuth2ClientEntity entity = new OAuth2ClientEntity();
    // A null id throws NullPointerException here, while name and digest are copied even when null.
    entity.setClientId(Preconditions.checkNotNull(getId(), "OAuth2Client key must not be null"));
    entity.setName(getName());
    entity.setClientSecretDigest(getSecretDigest());
    return entity;
  }
}
