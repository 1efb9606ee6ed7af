/*
 * Installs SOAP-type official apps into shops inside one transaction. install checks its
 * arguments, then asks the shared base class for an earlier installation of the same app in that
 * shop. If one exists it switches that entity back to INSTALLED; otherwise it builds and saves a
 * new entity that is already INSTALLED. Repositories arrive through providers and are fetched on
 * each call.
 */
package com.epages.appstore.installation.soap;

import com.epages.appstore.app.AppType;
import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.app.official.OfficialAppRepository;
import com.epages.appstore.installation.AbstractAppInstallationService;
import com.epages.appstore.installation.AppInstallation;
import com.epages.appstore.installation.AppInstallationEntity;
import com.epages.appstore.installation.AppInstallationRepository;
import com.epages.commons.guid.GUID;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.validation.constraints.NotNull;

import org.apache.onami.persist.Transactional;

public class SoapAppInstallationServiceImpl extends AbstractAppInstallationService
    implements SoapAppInstallationService {

  @Inject
  public SoapAppInstallationServiceImpl(
      Provider<AppInstallationRepository> appInstallationRepositoryProvider,
      Provider<OfficialAppRepository> officialAppRepositoryProvider) {
    super(appInstallationRepositoryProvider, officialAppRepositoryProvider);
  }

  @Override
  @Transactional
  public AppInstallation install(@NotNull GUID shopGUID, @NotNull OfficialApp officialApp) {
    Preconditions.checkNotNull(shopGUID, "Shop GUID must not be null");
    Preconditions.checkNotNull(officialApp, "OfficialApp must not be null");
    // Any app whose type is not APP_SOAP is rejected with IllegalArgumentException before any
    // repository access.
    Preconditions.checkArgument(AppType.APP_SOAP.equals(officialApp.getAppType()), "What app_type you doing?");

    Optional<AppInstallationEntity> previousAppInstallation =
        findPreviousAppInstallation(shopGUID, officialApp);

    AppInstallationEntity appInstallation = previousAppInstallation.isPresent() ?
        doReinstallExistingInstallation(previousAppInstallation.get())
        : doInitialInstallation(shopGUID, officialApp);

    // Both paths convert with the no-argument toAppInstallation, so the official app is not passed
    // on.
    return appInstallation.toAppInstallation();
  }

  protected AppInstallationSoapEntity doInitialInstallation(GUID shopGUID, OfficialApp officialApp) {
    AppInstallationSoapEntity appInstallation = AppInstallationSoapEntity.builder(shopGUID, officialApp.getId())
        .state(AppInstallation.State.INSTALLED)
        .build();
    // The repository's return value, not the built object, is handed back.
    return appInstallationRepositoryProvider.get().save(appInstallation);
  }

  /**
   * Changes only the state and calls no save, unlike the initial path.
   */
  protected AppInstallationEntity doReinstallExistingInstallation(AppInstallationEntity appInstallation) {
    appInstallation.setState(AppInstallation.State.INSTALLED);
    return appInstallation;
  }
}
