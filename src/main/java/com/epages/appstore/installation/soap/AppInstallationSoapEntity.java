/*
 * Defines the JPA entity for SOAP-type app installations, stored in its own table and marked by a
 * discriminator value, plus a builder that fills in id, shop, app and state. Its toAppInstallation
 * override ignores the official app passed in and converts through the no-argument variant.
 */
package com.epages.appstore.installation.soap;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.installation.AppInstallation;
import com.epages.appstore.installation.AppInstallationEntity;
import com.epages.commons.guid.GUID;

import java.util.UUID;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "APP_INSTALLATION_SOAP")
@DiscriminatorValue("APP_SOAP")
public class AppInstallationSoapEntity extends AppInstallationEntity {

  @Override
  public AppInstallation toAppInstallation(OfficialApp officialApp) {
    return toAppInstallation();
  }

  public static Builder builder(GUID shopGUID, String appId) {
    return new Builder(shopGUID, appId);
  }

  public static class Builder {
    private GUID shopGUID;
    private String appId;
    private AppInstallation.State state;

    private Builder(GUID shopGUID, String appId) {
      this.shopGUID = shopGUID;
      this.appId = appId;
    }

    public Builder state(AppInstallation.State state) {
      this.state = state;
      return this;
    }

    public AppInstallationSoapEntity build() {
      AppInstallationSoapEntity entity = new AppInstallationSoapEntity();
      // Each build call draws a new random UUID, upper-cased, as the id.
      entity.setId(UUID.randomUUID().toString().toUpperCase());
      entity.setShopGUID(shopGUID);
      entity.setAppId(appId);
      // A state left unset falls back to PENDING.
      entity.setState(state != null ? state : AppInstallation.State.PENDING);
      return entity;
    }
  }

}
