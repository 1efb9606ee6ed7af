/*
 * Serves official apps for one shop over REST: a paged listing filtered by business unit and shop
 * type, optionally narrowed by app type and URL, and a single-app view. The single app arrives
 * already loaded by the parameter converter. It is returned when an activation profile fits, or
 * else when the shop has it installed, as reported by the installation service chosen for the
 * app's type.
 */
package com.epages.appstore.app.official;

import com.epages.appstore.app.AppType;
import com.epages.appstore.installation.AppInstallation;
import com.epages.appstore.installation.AppInstallationEntity;
import com.epages.appstore.installation.AppInstallationService;
import com.epages.appstore.installation.AppInstallationServiceFinder;
import com.epages.commons.guid.GUID;
import com.epages.shop.PagedResourcesWrapper;
import com.epages.shop.PagerStartsFromZeroBeanParam;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.hateoas.PagedResources;

@Path("appstore/{shopGUID}/apps")
public class OfficialAppResource {
	private final OfficialAppService officialAppService;
	private final AppInstallationServiceFinder finder;

	@Context
	private UriInfo info;
	/**
	 * Filled from the request path; getApp uses it to look up this shop's installation.
	 */
	@PathParam("shopGUID")
	private GUID shopGuid;
	@QueryParam("locale")
	private Locale locale;

	@Inject
	public OfficialAppResource(OfficialAppService officialAppService,
			AppInstallationServiceFinder finder) {
		this.officialAppService = officialAppService;
		this.finder = finder;
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAppsByBusinessUnitAndShopType(
			@NotNull @QueryParam("businessUnit") String businessUnit,
			@NotNull @QueryParam("shopType") String shopType,
			@BeanParam PagerStartsFromZeroBeanParam pager,
			@QueryParam("appType") AppType appType,
			@QueryParam("appUrl") String appUrl) {
		// Pages are zero-based and always sorted by name in ascending order.
		PageRequest request = new PageRequest(pager.getPageIndex(), pager.getResultsPerPage(),
				new Sort(Sort.Direction.ASC, "name"));
		Page<OfficialApp> page = null;
		// The narrowed query runs only when both filters are given; an appType or appUrl passed
		// alone is ignored.
		if (null != appType && null != appUrl) {
			page = this.officialAppService.getByBusinessUnitAndShopTypeAndAppTypeAndAppUrl(businessUnit, shopType,
					appType, appUrl, request);
		} else {
			page = this.officialAppService.getByBusinessUnitAndShopType(businessUnit, shopType, request);
		}
		PagedResources<OfficialApp> wrappedPage = PagedResourcesWrapper.wrapPage(page);
		return Response
				.ok(wrappedPage)
				.build();
	}

	/**
	 * The converter provider turns the appId path value into an OfficialApp, so an unknown id ends
	 * in 404 before this body runs.
	 */
	@GET
	@Path("{appId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getApp(
			@NotNull @PathParam("appId") OfficialApp officialApp,
			@NotNull @QueryParam("businessUnit") String businessUnit,
			@NotNull @QueryParam("shopType") String shopType) {
		boolean valid = officialApp.isValid(businessUnit, shopType);
		// An app outside the shop's business unit and shop type stays visible to a shop that has
		// installed it.
		if (!valid) {
			@SuppressWarnings("null")
			AppInstallationService appInstallationService = this.finder.find(officialApp.getAppType());
			Optional<AppInstallationEntity> appInstallation = appInstallationService.getAppInstallation(this.shopGuid,
					officialApp);
			// An installation in any other state, or no installation at all, leaves valid false.
			valid = appInstallation.isPresent()
					&& AppInstallation.State.INSTALLED.equals(appInstallation.get().getState()); 
		}
		// Throws IllegalArgumentException naming the app id, business unit and shop type when
		// neither check passed.
		Preconditions.checkArgument(valid,
				"cannot get official app %s for business unit %s, shop type %s",
				officialApp.getId(), businessUnit, shopType);
		return Response
				.ok(officialApp)
				.build();
	}

}
