/*
 * Wires the app store feature into dependency injection. configure registers the JPA entity
 * classes for installations and developer apps, binds the installation service interfaces to their
 * implementations, exposes two REST resources and a Mongo-mapped image type, and installs the
 * official-app, developer, localization and raw-app sub-plugins. The installation repository is
 * not bound in configure; the provider method creates it from the qualified JPA repository factory
 * whenever it is injected.
 */
package com.epages.appstore;

import com.epages.appstore.app.official.OfficialAppPlugin;
import com.epages.appstore.app.official.developer.DeveloperAppEntity;
import com.epages.appstore.app.official.developer.DeveloperPlugin;
import com.epages.appstore.app.raw.AppImage;
import com.epages.appstore.app.raw.RawAppPlugin;
import com.epages.appstore.installation.AppInstallationEntity;
import com.epages.appstore.installation.AppInstallationRepository;
import com.epages.appstore.installation.AppInstallationResource;
import com.epages.appstore.installation.AppInstallationServiceFinder;
import com.epages.appstore.installation.AppInstallationServiceFinderImpl;
import com.epages.appstore.installation.oauth2.AccessTokenResource;
import com.epages.appstore.installation.oauth2.AppInstallationOAuth2Entity;
import com.epages.appstore.installation.oauth2.OAuth2AppInstallationService;
import com.epages.appstore.installation.oauth2.OAuth2AppInstallationServiceImpl;
import com.epages.appstore.installation.soap.AppInstallationSoapEntity;
import com.epages.appstore.installation.soap.SoapAppInstallationService;
import com.epages.appstore.installation.soap.SoapAppInstallationServiceImpl;
import com.epages.appstore.localization.LocalizationPlugin;
import com.epages.dao.jpa.EPagesJAbstractJpaPlugin;
import com.epages.plugin.EPagesj;
import com.epages.plugin.Feature;
import com.google.inject.Provides;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

@Feature("AppStore")
public final class AppStorePlugin extends EPagesJAbstractJpaPlugin {

  @Override
  protected void configure() {
    // These four entity classes are the ones handed to the JPA layer for this feature, so a new
    // installation entity type must be added here as well.
    bindJpaManagedClasses(DeveloperAppEntity.class, AppInstallationEntity.class,
        AppInstallationOAuth2Entity.class, AppInstallationSoapEntity.class);
    bind(AppInstallationServiceFinder.class).to(AppInstallationServiceFinderImpl.class);
    bind(OAuth2AppInstallationService.class).to(OAuth2AppInstallationServiceImpl.class);
    bind(SoapAppInstallationService.class).to(SoapAppInstallationServiceImpl.class);

    bindToJaxRs(AppInstallationResource.class);
    bindToJaxRs(AccessTokenResource.class);
    bindToMongo(AppImage.class);

    // Sub-plugins add their own bindings, so a type may be bound only once across them and this
    // configure, because Guice rejects duplicate bindings.
    install(new OfficialAppPlugin());
    install(new DeveloperPlugin());
    install(new LocalizationPlugin());
    install(new RawAppPlugin());
  }

  /**
   * Unscoped, so Guice calls this for each injection point, and the factory builds the repository
   * implementation for the interface at runtime.
   */
  @Provides
  public AppInstallationRepository getAppInstallationRepository(@EPagesj final JpaRepositoryFactory repositoryFactory) {
    return repositoryFactory.getRepository(AppInstallationRepository.class);
  }
}
