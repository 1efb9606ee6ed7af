/*
 * Maps an installation row with JPA, allowing at most one row per shop GUID and app id through the
 * unique constraint. The class is abstract and uses JOINED inheritance, so each subclass keeps its
 * extra columns in its own table, told apart by the APP_TYPE discriminator. Conversions to
 * AppInstallation are split between a base copy and a subclass overload that also receives the
 * OfficialApp.
 */
package com.epages.appstore.installation;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.commons.guid.GUID;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "APP_INSTALLATION", uniqueConstraints = @UniqueConstraint(columnNames = {"SHOP_GUID", "APP_ID"}))
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorColumn(name = "APP_TYPE", length = 32)
public abstract class AppInstallationEntity {

  // The key is a 36-character string with no generator annotation, so the id must be assigned
  // before the entity is saved.
  @Id
  @Column(length = 36)
  private String id;

  @Column(name = "SHOP_GUID", length = 36, nullable = false)
  private GUID shopGUID;

  @Column(name = "APP_ID", length = 255, nullable = false)
  private String appId;

  // The state is stored by enum name, so renaming a State constant would leave existing rows
  // unreadable.
  @Column(name = "STATE", length = 32, nullable = false)
  @Enumerated(EnumType.STRING)
  private AppInstallation.State state;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public GUID getShopGUID() {
    return shopGUID;
  }

  public void setShopGUID(GUID shopGUID) {
    this.shopGUID = shopGUID;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public AppInstallation.State getState() {
    return state;
  }

  public void setState(AppInstallation.State state) {
    this.state = state;
  }

  // Copies only the shop GUID, app id and state, leaving the callback URL null. The
  // createInstallation endpoint uses the abstract overload instead, letting each subclass fill in
  // more.
  public AppInstallation toAppInstallation() {
    AppInstallation appInstallation = new AppInstallation();
    appInstallation.setShopGUID(getShopGUID());
    appInstallation.setAppId(getAppId());
    appInstallation.setState(getState());
    return appInstallation;
  }

  public abstract AppInstallation toAppInstallation(OfficialApp officialApp);

}
