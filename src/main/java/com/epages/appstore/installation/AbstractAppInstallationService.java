/*
 * Holds the installation logic shared by the app-type services. It reads and writes
 * AppInstallationEntity rows through repositories that are fetched from providers at each use.
 * Lookups find a shop's installation by app id or by state. getAppInstallationActions passes that
 * lookup to ActionLinksBuilder.build to work out which links to offer. uninstall finds the
 * existing row, runs it through the overridable doUninstall hook and saves what the hook returns.
 * Subclasses can call validateAppInstallationState to reject an entity whose state is not one of
 * those allowed.
 */
package com.epages.appstore.installation;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.app.official.OfficialAppRepository;
import com.epages.commons.guid.GUID;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.net.URI;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.validation.constraints.NotNull;

import org.apache.onami.persist.Transactional;

import static com.epages.appstore.installation.ActionLinksBuilder.build;
import static com.epages.appstore.installation.AppInstallation.State.NOT_INSTALLED;
import static com.google.common.base.Preconditions.checkNotNull;
import static java.lang.String.format;
import static java.util.stream.Collectors.toList;

public abstract class AbstractAppInstallationService implements AppInstallationService {

  /**
   * Both repositories are fetched with get() each time they are needed rather than being stored as
   * instances.
   */
  protected final Provider<AppInstallationRepository> appInstallationRepositoryProvider;
  protected final Provider<OfficialAppRepository> officialAppRepositoryProvider;

  @Inject
  public AbstractAppInstallationService(Provider<AppInstallationRepository> appInstallationRepositoryProvider,
                                        Provider<OfficialAppRepository> officialAppRepositoryProvider) {
    this.appInstallationRepositoryProvider = appInstallationRepositoryProvider;
    this.officialAppRepositoryProvider = officialAppRepositoryProvider;
  }

  @Override
  @Transactional
  public List<OfficialApp> getAppsByInstallationState(@NotNull GUID shopGUID, @NotNull AppInstallation.State appInstallationState) {
    checkNotNull(shopGUID, "Shop GUID must not be null");
    checkNotNull(appInstallationState, "AppInstallation state must not be null");

    // This is a two-step lookup: installation rows in the requested state give the app ids, and
    // those ids are then resolved to OfficialApp records.
    List<AppInstallationEntity> appInstallations = appInstallationRepositoryProvider.get().findByShopGUIDAndState(shopGUID, appInstallationState);
    List<String> appIds = appInstallations.stream().map(appInstallation -> appInstallation.getAppId()).collect(toList());

    // The result is filtered after loading, so it can be shorter than the installation list. For
    // example, three matching rows where one app is a developer app of this shop return two apps.
    return ImmutableList.copyOf(officialAppRepositoryProvider.get().findAll(appIds))
                        .stream()
                        .filter(offApp -> !offApp.isDeveloperApp(shopGUID))
                        .collect(toList());
  }

  @Override
  @Transactional
  public AppInstallationActions getAppInstallationActions(@Nonnull GUID shopGUID, @Nonnull String businessUnit,
                                                          @Nonnull String shopType, @Nonnull OfficialApp officialApp, @Nonnull URI actionUrl) {
    checkNotNull(shopGUID, "Shop GUID must not be null");
    checkNotNull(businessUnit, "business unit must not be null");
    checkNotNull(shopType, "shopType must not be null");
    checkNotNull(officialApp, "OfficialApp must not be null");
    checkNotNull(actionUrl, "Action URL must not be null");

    // This is absent when the shop has no row for the app, and the builder then falls back to the
    // NOT_INSTALLED actions for a valid app.
    Optional<AppInstallationEntity> appInstallation = getAppInstallation(shopGUID, officialApp);

    return build(businessUnit, shopType, officialApp, appInstallation, actionUrl);
  }

  @Override
  @Transactional
  public Optional<AppInstallationEntity> getAppInstallation(@NotNull GUID shopGUID, @NotNull OfficialApp officialApp) {
    checkNotNull(shopGUID, "Shop GUID must not be null");
    checkNotNull(officialApp, "OfficialApp must not be null");

    // The repository returns null when nothing matches, and fromNullable turns that into an absent
    // Optional.
    return Optional.fromNullable(appInstallationRepositoryProvider.get().findByShopGUIDAndAppId(shopGUID, officialApp.getId()));
  }

  /**
   * This method has no null check and persists the entity exactly as given.
   */
  @Transactional
  @VisibleForTesting
  public void save(@NotNull AppInstallationEntity appInstallation) {
    appInstallationRepositoryProvider.get().save(appInstallation);
  }

  @Override
  @Transactional
  public void uninstall(@NotNull GUID shopGUID, @NotNull OfficialApp officialApp) {

    checkNotNull(shopGUID, "Shop GUID must not be null");
    checkNotNull(officialApp, "OfficialApp must not be null");

    // Uninstalling an app that has no row for this shop is a silent no-op, not an error.
    Optional<AppInstallationEntity> previousAppInstallation = findPreviousAppInstallation(shopGUID, officialApp);

    if (!previousAppInstallation.isPresent()) {
      return;
    }

    // The hook may return the same instance or a different one, and whatever it returns is what
    // gets saved.
    AppInstallationEntity uninstalledApp = doUninstall(previousAppInstallation.get());

    appInstallationRepositoryProvider.get().save(uninstalledApp);
  }

  /**
   * The default only flips the state to NOT_INSTALLED and keeps the row. Subclasses may override
   * it to do more.
   */
  protected AppInstallationEntity doUninstall(AppInstallationEntity appInstallation) {
    appInstallation.setState(NOT_INSTALLED);
    return appInstallation;
  }

  public final Optional<AppInstallationEntity> findPreviousAppInstallation(GUID shopGUID, OfficialApp officialApp) {
    AppInstallationEntity appInstallation = appInstallationRepositoryProvider.get().findByShopGUIDAndAppId(shopGUID, officialApp.getId());
    return Optional.fromNullable(appInstallation);
  }

  /**
   * Returns the entity unchanged when its state is identical to one of the allowed states, and
   * always throws when no states are passed. For example, allowed PENDING and INSTALLED with an
   * actual state of NOT_INSTALLED gives "needs to be 'PENDING' or 'INSTALLED', but was
   * 'NOT_INSTALLED'". The exception carries the entity's app id and shop GUID.
   */
  protected final AppInstallationEntity validateAppInstallationState(AppInstallationEntity appInstallation, AppInstallation.State... allowedStates) {

    boolean appInstallationIsInAnyAllowedState =
        FluentIterable.from(allowedStates)
                      .anyMatch(allowedState -> allowedState == appInstallation.getState());

    if (!appInstallationIsInAnyAllowedState) {
      String message = format("Installation state for app '%s' needs to be '%s', but was '%s'",
                              appInstallation.getAppId(),
                              Joiner.on("' or '").join(allowedStates),
                              appInstallation.getState());
      throw new AppInstallationException(message).withAppInstallation(appInstallation);
    }
    return appInstallation;
  }
}
