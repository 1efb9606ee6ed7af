/*
 * Exposes two PUT endpoints under appstore/import that read JSON lists: one stores apps and the
 * other stores OAuth2 clients. App import validates each raw app, converts it and its aliases into
 * official apps, saves them, and then terminates installations of any saved app marked terminated.
 */
package com.epages.appstore.app.raw;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.app.official.OfficialAppService;
import com.epages.appstore.installation.AppInstallationServiceFinder;
import com.epages.oauth2.OAuth2ClientEntity;
import com.epages.oauth2.OAuth2Service;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("appstore/import")
public class RawAppResource {

  private static final Logger log=LoggerFactory.getLogger(RawAppResource.class);

  private final OfficialAppService officialAppService;
  private final AppInstallationServiceFinder finder;
  private final OAuth2Service oauth2Service;

  @Inject
  public RawAppResource(final OfficialAppService officialAppService, AppInstallationServiceFinder finder, OAuth2Service oauth2Service) {
    this.officialAppService=officialAppService;
    this.finder = finder;
    this.oauth2Service = oauth2Service;
  }

  @PUT
  @Path("apps")
  @Consumes(MediaType.APPLICATION_JSON)
  public Response importApps(@NotNull @Valid List<RawApp> rawImport) {
    log.info("raw import apps: {}",rawImport.size());

    List<OfficialApp> officialApps=RawAppConverter.extractMainAndAliases(rawImport);
    log.info("extracted apps: {}",officialApps.size());

    List<OfficialApp> apps=officialAppService.save(officialApps);
    log.info("imported apps: {}",apps.size());

    // This runs after saving, on the apps returned by save; the installation service is looked up
    // by each app's type.
    apps.stream()
      .filter(app -> app.isTerminated())
      .forEach(app -> finder.find(app.getAppType()).terminateAllInstallationsOf(app));

    // Replies 200 with an empty body; the counts only go to the log.
    return Response.ok().build();
  }

  @PUT
  @Path("clients")
  @Consumes(MediaType.APPLICATION_JSON)
  public Response importOAuth2Clients(List<OAuth2Client> oAuth2Clients) {
    log.info("import clients: {}",oAuth2Clients.size());

    List<OAuth2ClientEntity> clientsAsEntities = oAuth2Clients
      .stream()
      .map(OAuth2Client::toEntity)
      .collect(Collectors.toList());

    List<OAuth2ClientEntity> importedClients=oauth2Service.save(clientsAsEntities);
    log.info("imported clients: {}",importedClients.size());
    return Response.ok().build();
  }

}
