/*
 * Builds the URL an OAuth2 app is sent to after installation. It picks the app's callback URL
 * variant that best matches the current request locales. It then appends the installation's
 * authorization code as the "code" query parameter, and returns null when no URL is available.
 */
package com.epages.appstore.installation.oauth2;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.localization.LocalizedString;
import com.epages.appstore.localization.RequestLocales;

import javax.annotation.Nullable;
import javax.ws.rs.core.UriBuilder;

final class CallbackUrlBuilder {

    /**
     * The parameter name used to provide the authorization code.
     */
    private static final String AUTHORIZATION_CODE = "code";

    /**
     * Holds the shared RequestLocales instance, which supplies the locales of the current request
     * at call time.
     */
    private static final RequestLocales requestLocales = RequestLocales.INSTANCE;

    private CallbackUrlBuilder() {
    }

    @Nullable
    public static String create(final OfficialApp officialApp,
                                final AppInstallationOAuth2Entity appInstallation) {
        LocalizedString localizedCallbackUrl = officialApp.getCallbackUrl();
        if (localizedCallbackUrl == null) {
            return null;
        }

        final String callbackUrl = localizedCallbackUrl.findBestMatchingValue(requestLocales.get());
        if (callbackUrl == null) {
            return null;
        }

        // When no code is stored, the parameter is still appended, with an empty value.
        String authCodeValue = "";
        if (appInstallation.getAuthorizationCode() != null) {
            authCodeValue = appInstallation.getAuthorizationCode().getCode();
        }
        // queryParam appends to any query the callback URL already has and encodes the value.
        UriBuilder callbackUrlBuilder = UriBuilder.fromUri(callbackUrl)
                .queryParam(AUTHORIZATION_CODE, authCodeValue);

        return callbackUrlBuilder.build().toString();
    }
}
