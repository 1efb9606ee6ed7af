/*
 * Contract for installing OAuth2 apps. prepareInstallation creates or reuses an installation
 * holding a fresh authorization code for the requested scopes. finalizeInstallation exchanges that
 * code for a token, so it must follow prepareInstallation for the same shop and app. The remaining
 * methods terminate, query or purge installations.
 */
package com.epages.appstore.installation.oauth2;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.installation.AppInstallationService;
import com.epages.commons.guid.GUID;
import com.epages.oauth2.OAuth2Credentials;

import java.util.List;
import java.util.Set;

public interface OAuth2AppInstallationService
        extends AppInstallationService {

    /**
     * Returns the installation entity, which holds the authorization code to hand to the app.
     */
    AppInstallationOAuth2Entity prepareInstallation(GUID shopGUID, OfficialApp officialApp, Set<String> scopes);

    AppInstallationToken finalizeInstallation(GUID shopGUID, OfficialApp officialApp, OAuth2Credentials credentials);

    @Override
    void terminateAllInstallationsOf(OfficialApp officialApp);

    /**
     *  Returns the OAuth2 apps installed in the given shop that have the given scope.
     */
    List<OfficialApp> getInstalledAppsByScope(GUID shopGUID, String scope);

    void purge(GUID developerId, OfficialApp app);

}
