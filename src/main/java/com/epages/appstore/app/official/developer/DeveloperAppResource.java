/*
 * Serves a shop's developer apps as JSON under appstore/{shopGUID}/developer-apps, delegating to
 * DeveloperAppService and converting each returned entity with DeveloperApp.create. The path's
 * shop GUID is injected into a field for each request. create and save copy it onto the incoming
 * body, replacing any shop sent in the JSON.
 */
package com.epages.appstore.app.official.developer;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.Response.Status.NOT_FOUND;

import com.epages.commons.guid.GUID;
import com.epages.ws.rs.ext.Error;
import com.google.common.base.Preconditions;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

@Path("appstore/{shopGUID}/developer-apps")
public class DeveloperAppResource {

	private final DeveloperAppService developerAppService;

	@PathParam("shopGUID")
	private GUID shopGUID;

	@Inject
	public DeveloperAppResource(DeveloperAppService developerAppService) {
		this.developerAppService = developerAppService;
	}

	@GET
	@Produces(APPLICATION_JSON)
	public Response getByDeveloperId(@PathParam("shopGUID") GUID shopGUID) {
		// Entities listed by shop have no OAuth2 client or callback URL, so each returned app has
		// no access token and no callback URL.
		List<DeveloperAppEntity> entities = developerAppService.findByShopGUID(shopGUID);
		List<DeveloperApp> results = new ArrayList<DeveloperApp>();
		for (DeveloperAppEntity entity : entities) {
			results.add(DeveloperApp.create(entity));
		}
		return Response.ok(results).build();
	}

	@POST
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	public Response create(DeveloperApp app) {
		app.setShopGUID(shopGUID);

		DeveloperAppEntity entity = developerAppService.create(app);

		DeveloperApp createdApp = DeveloperApp.create(entity);
		// The Location header is the resource's path template with the new app id appended, with
		// {shopGUID} filled from the shop GUID value, as in appstore/{shop}/developer-apps/{id}.
		// The response status is 201 Created.
		URI appUri = UriBuilder.fromResource(DeveloperAppResource.class)
				.path(String.valueOf(createdApp.getId()))
				.build(shopGUID.getValue());

		return Response.created(appUri).entity(createdApp).build();
	}

	@GET
	@Path("{appId}")
	@Produces(APPLICATION_JSON)
	public Response get(@PathParam("appId") GUID appId) {
		DeveloperAppEntity entity = developerAppService.findById(shopGUID, appId);

		// A null entity from the service means no official app has this id, and it becomes a 404
		// with an Error body.
		if (entity == null) {
			return Response.status(NOT_FOUND)
						   .entity(new Error(NOT_FOUND, "Private App " + appId + " not found"))
						   .build();
		} else {
			DeveloperApp app = DeveloperApp.create(entity);
			return Response.ok(app).build();
		}
	}

	@PUT
	@Path("{appId}")
	@Consumes(APPLICATION_JSON)
	@Produces(APPLICATION_JSON)
	public Response save(@PathParam("appId") GUID appId, DeveloperApp app) {
		app.setShopGUID(shopGUID);
		// The path id must equal the body id; otherwise Preconditions throws
		// IllegalArgumentException before anything is saved.
		Preconditions.checkArgument(appId.equals(app.getId()), "mismatching appId [%s, %s]", appId, app.getId());

		DeveloperAppEntity entity = developerAppService.save(app);

		DeveloperApp savedApp = DeveloperApp.create(entity);
		URI appUri = UriBuilder.fromResource(DeveloperAppResource.class)
				.path(String.valueOf(savedApp.getId()))
				.build(shopGUID);

		return Response.created(appUri).entity(savedApp).build();
	}

	@DELETE
	@Path("{appId}")
	public Response purge(@PathParam("appId") GUID appId) {
		developerAppService.purge(shopGUID, appId);
		// Answers 204 No Content even when no app had that id, because the service returns
		// silently in that case.
		return Response.noContent().build();
	}

}
