/*
 * Exposes installations under appstore/{shopGUID}/installations over JAX-RS. Listing, action links
 * and the scope check always go through the OAuth2 service. Create and delete switch on the app
 * type and dispatch to either the OAuth2 or the SOAP service. The {appId} path value arrives
 * already converted to an OfficialApp, and URIs are built from this class's path template filled
 * in with the shop GUID.
 */
package com.epages.appstore.installation;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.installation.oauth2.OAuth2AppInstallationService;
import com.epages.appstore.installation.soap.SoapAppInstallationService;
import com.epages.commons.guid.GUID;
import com.google.common.collect.Sets;

import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

@Path("appstore/{shopGUID}/installations")
public class AppInstallationResource {

  private final OAuth2AppInstallationService oauth2AppInstallationService;

  private final SoapAppInstallationService soapAppInstallationService;

  /**
   * Injected by JAX-RS and used only to build absolute URIs from the request's base.
   */
  @Context
  private UriInfo uriInfo;

  @Inject
  public AppInstallationResource(OAuth2AppInstallationService oauth2AppInstallationService,
                                 SoapAppInstallationService soapAppInstallationService) {
    this.oauth2AppInstallationService = oauth2AppInstallationService;
    this.soapAppInstallationService = soapAppInstallationService;
  }

  /**
   * When the state parameter is omitted, it defaults to INSTALLED.
   */
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getInstalledAppsByShopGUIDAndState(@PathParam("shopGUID") GUID shopGUID,
                                                     @NotNull @QueryParam("state") @DefaultValue("INSTALLED") AppInstallation.State state,
                                                     @NotNull @QueryParam("locale") Locale locale) {

    // The OAuth2 service drops apps that are developer apps of this shop.
    final List<OfficialApp> installedApps = oauth2AppInstallationService.getAppsByInstallationState(shopGUID, state);

    return Response.ok(installedApps).build();
  }

  @GET
  @Path("{appId}/actions")
  @Produces(MediaType.APPLICATION_JSON)
  public AppInstallationActions getAppInstallationActions(@PathParam("shopGUID") GUID shopGUID,
                                                          @PathParam("appId") OfficialApp officialApp,
                                                          @QueryParam("locale") Locale locale,
                                                          @NotNull @QueryParam("businessUnit") String businessUnit,
                                                          @NotNull @QueryParam("shopType") String shopType) {
    // For shop G and app a with locale de, this yields a URI ending in
    // appstore/G/installations/a?locale=de. The locale is appended only when the caller sent one.
    UriBuilder uriBuilder = uriInfo.getBaseUriBuilder().path(AppInstallationResource.class).path(officialApp.getId());
    uriBuilder = locale != null ? uriBuilder.queryParam("locale", locale) : uriBuilder;
    URI actionUri = uriBuilder.build(shopGUID);

    return oauth2AppInstallationService.getAppInstallationActions(shopGUID, businessUnit, shopType, officialApp, actionUri);
  }

  @GET
  @Path("scope")
  @Produces(MediaType.APPLICATION_JSON)
  public boolean checkScopeInInstalledAppsByShopGUIDAndScope(@PathParam("shopGUID") GUID shopGUID,
                                                             @DefaultValue("products_read_batch") @QueryParam("scope") String scope) {
    // Returns true when at least one installed app of the shop has the scope. The scope defaults
    // to products_read_batch.
    return !oauth2AppInstallationService.getInstalledAppsByScope(shopGUID, scope).isEmpty();
  }

  @POST
  @Path("{appId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response createInstallation(@PathParam("shopGUID") GUID shopGUID,
                                     @PathParam("appId") OfficialApp officialApp,
                                     @QueryParam("scope") String scope,
                                     @NotNull @QueryParam("businessUnit") String businessUnit,
                                     @NotNull @QueryParam("shopType") String shopType) {

    // A developer app of this shop skips the business-unit and shop-type check. Any other invalid
    // app fails here with an IllegalArgumentException.
    checkArgument(officialApp.isDeveloperApp(shopGUID) || officialApp.isValid(businessUnit, shopType),
                  "cannot install official app %s for business unit %s, shop type %s", officialApp.getId(), businessUnit, shopType);

    switch (officialApp.getAppType()) {
      case APP_OAUTH2: {
        checkNotNull(scope, "cannot install oauth2 official app without scopes");

        // The scope is split on commas before trimming. For example, "a, b,,a" becomes {"a", "b",
        // ""}, and an empty string gives {""}. The isEmpty check below fails only when split
        // yields nothing, as with ",".
        final Set<String> scopes = Sets.newHashSet(scope.split(",")).stream()
                                       .map(s -> s.trim())
                                       .collect(Collectors.toSet());
        checkArgument(!scopes.isEmpty(), "cannot install oauth2 official app without scopes");

        // OAuth2 only prepares the installation here, so the response is 202 Accepted with the
        // subclass's converted view of the entity.
        AppInstallationEntity entity = oauth2AppInstallationService.prepareInstallation(shopGUID, officialApp, scopes);
        AppInstallation oauth2app = entity.toAppInstallation(officialApp);

        return Response.accepted()
                       .entity(oauth2app)
                       .build();
      }
      case APP_SOAP: {
        // A SOAP install responds 201 Created, with a Location header pointing at this
        // installation's resource URI.
        AppInstallation soapApp = soapAppInstallationService.install(shopGUID, officialApp);
        URI location = uriInfo.getBaseUriBuilder().path(AppInstallationResource.class).path(officialApp.getId()).build(shopGUID);
        return Response.created(location).entity(soapApp).build();
      }
      // Every other app type, for example THEME or AFFILIATE, gets 400 with no body.
      default: {
        return Response.status(Status.BAD_REQUEST).build();
      }
    }
  }

  @DELETE
  @Path("{appId}")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response uninstallApp(@PathParam("shopGUID") GUID shopGUID, @PathParam("appId") OfficialApp officialApp) {
    // Dispatches the same way as create, and returns 204 once the chosen service's uninstall
    // returns.
    switch (officialApp.getAppType()) {
      case APP_OAUTH2: {
        oauth2AppInstallationService.uninstall(shopGUID, officialApp);
        return Response.noContent().build();
      }
      case APP_SOAP: {
        soapAppInstallationService.uninstall(shopGUID, officialApp);
        return Response.noContent().build();
      }
      default: {
        return Response.status(Status.BAD_REQUEST).build();
      }
    }
  }

}
