/*
 * Unchecked exception for installation-state errors. Because it extends IllegalArgumentException,
 * handlers for that type also catch it. The optional app id and shop GUID are attached through
 * fluent with-methods that return the same instance.
 */
package com.epages.appstore.installation;

import com.epages.commons.guid.GUID;

public class AppInstallationException extends IllegalArgumentException {

  private static final long serialVersionUID = -7928239242883648712L;

  private String appId;

  private GUID shopGUID;

  public AppInstallationException(String message) {
    super(message);
  }

  public AppInstallationException withAppId(String appId) {
    this.appId = appId;
    return this;
  }

  /**
   * Copies both identifiers from the entity, and the entity must not be null.
   */
  public AppInstallationException withAppInstallation(AppInstallationEntity appInstallationEntity) {
    withAppId(appInstallationEntity.getAppId());
    withShopGUID(appInstallationEntity.getShopGUID());
    return this;
  }

  public AppInstallationException withShopGUID(GUID shopGUID) {
    this.shopGUID = shopGUID;
    return this;
  }

  public String getAppId() {
    return appId;
  }

  public GUID getShopGUID() {
    return shopGUID;
  }

}
