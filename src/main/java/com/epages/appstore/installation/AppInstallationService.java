/*
 * Lists the operations every installation service offers. AbstractAppInstallationService
 * implements all of them except terminateAllInstallationsOf.
 */
package com.epages.appstore.installation;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.commons.guid.GUID;
import com.google.common.base.Optional;

import java.net.URI;
import java.util.List;

public interface AppInstallationService {

  void uninstall(GUID shopGUID, OfficialApp officialApp);

  List<OfficialApp> getAppsByInstallationState(GUID shopGUID, AppInstallation.State state);

  Optional<AppInstallationEntity> getAppInstallation(GUID shopGUID, OfficialApp officialApp);

  AppInstallationActions getAppInstallationActions(GUID shopGUID,
                                                   String businessUnit,
                                                   String shopType,
                                                   OfficialApp officialApp,
                                                   URI actionUrl);

  /**
   * The default does nothing, so implementations without termination logic silently ignore the
   * call.
   */
  default void terminateAllInstallationsOf(OfficialApp officialApp) {
  }
}
