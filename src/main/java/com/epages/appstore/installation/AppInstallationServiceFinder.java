/*
 * Chooses the installation service for an app type and never returns null.
 */
package com.epages.appstore.installation;

import com.epages.appstore.app.AppType;

import javax.annotation.Nonnull;

public interface AppInstallationServiceFinder {

  @Nonnull
  AppInstallationService find(AppType type);

}
