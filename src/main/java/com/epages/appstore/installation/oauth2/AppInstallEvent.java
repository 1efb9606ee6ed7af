/*
 * Install event that only passes its installation entity up to the shared base.
 */
package com.epages.appstore.installation.oauth2;

public class AppInstallEvent extends AppStoreEventBasic {

    public AppInstallEvent(AppInstallationOAuth2Entity appInstallation) {
        super(appInstallation);
    }

}
