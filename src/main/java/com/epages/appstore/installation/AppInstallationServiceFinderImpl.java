/*
 * Resolves an app type to the OAuth2 or SOAP installation service, and any other type to one
 * shared no-op service, so callers never need a null check.
 */
package com.epages.appstore.installation;

import com.epages.appstore.app.AppType;
import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.installation.oauth2.OAuth2AppInstallationService;
import com.epages.appstore.installation.soap.SoapAppInstallationService;
import com.epages.commons.guid.GUID;
import com.google.common.base.Optional;

import java.net.URI;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class AppInstallationServiceFinderImpl implements AppInstallationServiceFinder {

  private final OAuth2AppInstallationService oAuth2AppInstallationService;

  private final SoapAppInstallationService soapAppInstallationService;

  /**
   * A stateless no-op service: uninstall does nothing and the queries return an empty list, empty
   * actions or absent. terminateAllInstallationsOf keeps the interface's empty default.
   */
  private static final AppInstallationService DUMMY_SERVICE = new AppInstallationService() {

    @Override
    public void uninstall(GUID shopGUID, OfficialApp officialApp) {
    }

    @Override
    public List<OfficialApp> getAppsByInstallationState(GUID shopGUID, AppInstallation.State state) {
      return Collections.emptyList();
    }

    @Override
    public AppInstallationActions getAppInstallationActions(GUID shopGUID,
                                                            String businessUnit,
                                                            String shopType,
                                                            OfficialApp officialApp,
                                                            URI actionUrl) {
      return new AppInstallationActions();
    }

    @Override
    public Optional<AppInstallationEntity> getAppInstallation(GUID shopGUID, OfficialApp officialApp) {
      return Optional.absent();
    }

  };

  @Inject
  public AppInstallationServiceFinderImpl(OAuth2AppInstallationService oAuth2AppInstallationService, SoapAppInstallationService soapAppInstallationService) {
    this.oAuth2AppInstallationService = oAuth2AppInstallationService;
    this.soapAppInstallationService = soapAppInstallationService;
  }

  @Override
  public AppInstallationService find(AppType type) {
    // A null type throws NullPointerException in this switch rather than falling through to the
    // dummy service.
    switch (type) {
      case APP_OAUTH2:
        return oAuth2AppInstallationService;
      case APP_SOAP:
        return soapAppInstallationService;
      default:
        return DUMMY_SERVICE;
    }
  }

}
