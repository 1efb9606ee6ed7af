/*
 * Turns an app and its optional installation into a set of link actions for a shop. selectActions
 * decides which actions apply, based on the app type, whether the app is valid for the business
 * unit and shop type, and the installation state. createLink then maps each action to a Link that
 * carries the action's rel and points either at the app's localized URL or at the installation
 * resource URI.
 */
package com.epages.appstore.installation;

import com.epages.appstore.app.AppType;
import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.localization.LocalizedString;
import com.epages.appstore.localization.RequestLocales;
import com.epages.ws.rs.Link;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import java.net.URI;
import java.util.Set;

import javax.validation.constraints.NotNull;

import static com.epages.appstore.installation.AppInstallation.Action.INSTALL_THEME;
import static com.epages.appstore.installation.AppInstallation.Action.OPEN_APP;
import static com.epages.appstore.installation.AppInstallation.Action.REMOVE_APP;
import static com.epages.appstore.installation.AppInstallation.State.INSTALLED;
import static java.util.Collections.emptySet;

class ActionLinksBuilder {

  /**
   * These fixed action sets are shared across calls, and ImmutableSet keeps the insertion order of
   * links.
   */
  private static final Set<AppInstallation.Action> THEME_ACTIONS = ImmutableSet.of(INSTALL_THEME);

  private static final Set<AppInstallation.Action> AFFILIATE_ACTIONS = ImmutableSet.of(OPEN_APP);

  private static final Set<AppInstallation.Action> DISABLED_APP_ACTIONS = ImmutableSet.of(OPEN_APP, REMOVE_APP);

  private static final Set<AppInstallation.Action> NO_ACTIONS = emptySet();

  private static final RequestLocales REQUEST_LOCALES = RequestLocales.INSTANCE;

  private ActionLinksBuilder() {
  }

  public static AppInstallationActions build(@NotNull String businessUnit,
                                             @NotNull String shopType,
                                             @NotNull OfficialApp officialApp,
                                             @NotNull Optional<AppInstallationEntity> appInstallation,
                                             @NotNull URI appInstallationResourceUri) {
    LocalizedString localizedAppUrl = officialApp.getAppUrl();
    // The app URL is resolved once per build against REQUEST_LOCALES.get(), even when no chosen
    // action uses it.
    String appUrl = localizedAppUrl.findBestMatchingValue(REQUEST_LOCALES.get());

    AppInstallationActions links = new AppInstallationActions();

    for (AppInstallation.Action action : selectActions(businessUnit, shopType, officialApp, appInstallation)) {
      Link link = createLink(action, appUrl, appInstallationResourceUri.toString());
      links.add(link);
    }

    return links;
  }

  /**
   * INSTALL_APP, UNINSTALL_APP and REMOVE_APP point at the installation resource URI.
   * INSTALL_THEME and OPEN_APP point at the app's own URL. Any enum constant without a case here
   * throws IllegalArgumentException.
   */
  private static Link createLink(AppInstallation.Action action, String appUrl, String appInstallationResourceUri) {
    switch (action) {
      case INSTALL_APP: {
        return new Link(appInstallationResourceUri, action.getRel());
      }
      case INSTALL_THEME: {
        return new Link(appUrl, action.getRel());
      }
      case UNINSTALL_APP: {
        return new Link(appInstallationResourceUri, action.getRel());
      }
      case REMOVE_APP: {
        return new Link(appInstallationResourceUri, action.getRel());
      }
      case OPEN_APP: {
        return new Link(appUrl, action.getRel());
      }
      default:
        throw new IllegalArgumentException(String.format("Action '%s' not supported", action));
    }
  }

  /**
   * The order of the checks matters. Themes and affiliates get fixed actions whatever their
   * validity or installation. A valid app gets the actions of its state, or INSTALL_APP when it
   * has no row. An invalid app that is still INSTALLED gets only REMOVE_APP if terminated, and
   * otherwise OPEN_APP plus REMOVE_APP. Anything else, such as an invalid app in PENDING, gets no
   * actions.
   */
  private static Set<AppInstallation.Action> selectActions(String businessUnit, String shopType, OfficialApp officialApp, Optional<AppInstallationEntity> appInstallation) {
    if (AppType.THEME.equals(officialApp.getAppType())) {
      return THEME_ACTIONS;
    }
    if (AppType.AFFILIATE.equals(officialApp.getAppType())) {
      return AFFILIATE_ACTIONS;
    }

    if (officialApp.isValid(businessUnit, shopType)) {
      return appInstallation.isPresent() ? appInstallation.get().getState().getActions() : AppInstallation.State.NOT_INSTALLED.getActions();
    }

    if (appInstallation.isPresent() && INSTALLED.equals(appInstallation.get().getState())) {
      if(officialApp.isTerminated()) {
        return ImmutableSet.of(REMOVE_APP);
      }
      return DISABLED_APP_ACTIONS;
    }
    return NO_ACTIONS;

  }
}
