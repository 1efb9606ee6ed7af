/*
 * Exposes a form-encoded POST endpoint under a shop path that exchanges an app's client id, client
 * secret and authorization code for an access token. The shop comes from an injected provider, and
 * its GUID becomes the OAuth2 principal name. The app is looked up by the client id, and the
 * installation service finalizes the pending installation. The resulting token is returned with
 * status 200.
 */
package com.epages.appstore.installation.oauth2;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.app.official.OfficialAppService;
import com.epages.commons.guid.GUID;
import com.epages.oauth2.OAuth2Credentials;
import com.epages.shop.Shop;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}")
public class AccessTokenResource {

    private final Provider<Shop> shopProvider;
    private final OfficialAppService officialAppService;
    private final OAuth2AppInstallationService oAuth2AppInstallationService;

    @Inject
    public AccessTokenResource(Provider<Shop> shopProvider,
                               OfficialAppService officialAppService,
                               OAuth2AppInstallationService oAuth2AppInstallationService) {
        this.shopProvider = shopProvider;
        this.officialAppService = officialAppService;
        this.oAuth2AppInstallationService = oAuth2AppInstallationService;
    }


    @POST
    @Path("token")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces("application/vnd.epages.v1+json, application/json")
    public Response createToken(
            @NotNull @FormParam("client_id") String clientId,
            @NotNull @FormParam("client_secret") String clientSecret,
            @NotNull @FormParam("code") String authorizationCode) {

        // The shop is resolved through the provider on each call; the shopId path value is never
        // read as a method parameter here.
        final GUID shopGUID = shopProvider.get().getGuid();
        final OAuth2Credentials credentials = OAuth2Credentials.builder()
                .clientId(clientId)
                .clientSecret(clientSecret)
                .principalName(shopGUID.getValue())
                .authorizationCode(authorizationCode)
                .build();
        // The client id is used directly as the official app id, so a token can only be requested
        // for an app whose id equals its OAuth2 client id.
        final OfficialApp officialApp = officialAppService.get(clientId);
        // Any exception thrown by finalizeInstallation, such as for a missing installation or a
        // mismatched code, propagates out of this method unchanged.
        final AppInstallationToken appInstallationToken =
                oAuth2AppInstallationService.finalizeInstallation(shopGUID, officialApp, credentials);
        return Response.ok(appInstallationToken).build();
    }
}
