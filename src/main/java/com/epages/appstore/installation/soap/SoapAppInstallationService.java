/*
 * Adds one operation to the general installation service: installing an official app into a shop
 * and returning the resulting installation.
 */
package com.epages.appstore.installation.soap;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.installation.AppInstallation;
import com.epages.appstore.installation.AppInstallationService;
import com.epages.commons.guid.GUID;

public interface SoapAppInstallationService extends AppInstallationService {
  AppInstallation install(GUID shopGUID, OfficialApp officialApp);
}
