/*
 * Shared event base that holds one installation entity and returns it as given.
 */
package com.epages.appstore.installation.oauth2;

public class AppStoreEventBasic implements AppStoreEvent {
    /**
     * Final and set once, so an event keeps the same installation throughout; null is not
     * rejected.
     */
    private final AppInstallationOAuth2Entity appInstallation;

    public AppStoreEventBasic(AppInstallationOAuth2Entity appInstallation) {
        this.appInstallation = appInstallation;
    }

    @Override
    public AppInstallationOAuth2Entity getAppInstallation() {
        return appInstallation;
    }
}
