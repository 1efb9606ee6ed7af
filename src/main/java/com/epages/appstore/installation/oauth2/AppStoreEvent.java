/*
 * Contract for events that expose the OAuth2 app installation they concern.
 */
package com.epages.appstore.installation.oauth2;

public interface AppStoreEvent {

    AppInstallationOAuth2Entity getAppInstallation();
}
