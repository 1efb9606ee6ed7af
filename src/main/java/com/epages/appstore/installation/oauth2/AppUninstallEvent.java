/*
 * Uninstall event that wraps the entity like the install event and differs only by type.
 */
package com.epages.appstore.installation.oauth2;

public class AppUninstallEvent extends AppStoreEventBasic {

    public AppUninstallEvent(AppInstallationOAuth2Entity appInstallation) {
        super(appInstallation);
    }

}
