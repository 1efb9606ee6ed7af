/*
 * Exposes a JSON PUT endpoint that takes a validated, non-null list of raw apps, converts it into
 * official apps, saves them, and then ends every installation of each saved app marked terminated.
 * Each app's installations are ended through the installation service that the finder returns for
 * that app's type.
 */
package com.epages.appstore.app.raw;

import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.app.official.OfficialAppService;
import com.epages.appstore.installation.AppInstallationServiceFinder;

import java.util.List;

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
public class ImportRawAppResource {
   
    private static final Logger log = LoggerFactory.getLogger(ImportRawAppResource.class);

    private final OfficialAppService officialAppService;
    private final AppInstallationServiceFinder finder;
	
	@Inject
    public ImportRawAppResource(OfficialAppService officialAppService, AppInstallationServiceFinder finder) {
        this.officialAppService = officialAppService;
        this.finder = finder;
    }
	
	@PUT
    @Path("apps")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response importApps(@NotNull @Valid List<RawApp> rawImport) {
		log.info("raw import apps: {}", rawImport.size());
		// The result can differ in size from the input, because main apps and their aliases are
		// both extracted, so both counts are logged.
		final List<OfficialApp> officialApps = RawAppConverter.extractMainAndAliases(rawImport);
		log.info("extracted apps: {}", officialApps.size());
		final List<OfficialApp> apps = officialAppService.save(officialApps);
		log.info("imported apps: {}", apps.size());
		// Termination runs only over the list returned by save, after saving has finished.
		apps.stream()
			.filter(app -> app.isTerminated())
			.forEach(app -> finder.find(app.getAppType()).terminateAllInstallationsOf(app));
        return Response.ok().build();
    }
}
