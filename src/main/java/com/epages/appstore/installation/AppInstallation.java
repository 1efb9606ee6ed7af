/*
 * Defines a plain transfer object for an installation, together with two enums. Action names each
 * link action with its relation string. State lists the actions each installation state offers.
 */
package com.epages.appstore.installation;

import com.epages.commons.guid.GUID;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class AppInstallation {

  public static enum Action {

    UNINSTALL_APP("uninstallApp"),
    REMOVE_APP("removeApp"),
    INSTALL_APP("installApp"),
    INSTALL_THEME("installTheme"),
    OPEN_APP("openApp");

    private final String rel;

    private Action(String rel) {
      this.rel = rel;
    }

    public String getRel() {
      return rel;
    }
  }

  /**
   * NOT_INSTALLED and PENDING both offer only INSTALL_APP, while INSTALLED offers UNINSTALL_APP
   * and OPEN_APP. ActionLinksBuilder uses these sets for valid apps.
   */
  public static enum State {

    NOT_INSTALLED(Action.INSTALL_APP),
    PENDING(Action.INSTALL_APP),
    INSTALLED(Action.UNINSTALL_APP, Action.OPEN_APP);

    private final Action[] actions;

    private State(Action... actions) {
      this.actions = actions;
    }

    /**
     * Each call returns a new immutable copy, so callers cannot alter the array shared by the
     * constant.
     */
    public Set<Action> getActions() {
      return ImmutableSet.copyOf(actions);
    }
  }

  private GUID shopGUID;

  private String appId;

  private String callbackUrl;

  private State state;

  public void setState(State state) {
    this.state = state;
  }

  public State getState() {
    return state;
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

  public String getCallbackUrl() {
    return callbackUrl;
  }

  public void setCallbackUrl(String callbackUrl) {
    this.callbackUrl = callbackUrl;
  }

}
