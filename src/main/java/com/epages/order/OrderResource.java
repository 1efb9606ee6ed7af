/*
 * Serves shop-scoped order endpoints: fetch one order, list a filtered page of orders, and replace
 * one order. Each handler builds a ShopRequestContext from a builder made once from the shopId
 * path segment. It delegates to the injected OrderService and wraps the result in a 200 response.
 * A lookup that returns null becomes a 404.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.PagerStartsFromOneBeanParam;
import com.epages.shop.ShopIdAuthorization;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.epages.ws.rs.PageEP6;
import com.google.common.base.Preconditions;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("shops/{shopId}/orders")
@ShopIdAuthorization
public class OrderResource {
	private OrderService service;
	/**
	 * Created per instance from the shopId path value; getAll sets paging on it before building,
	 * so the context it builds depends on prior calls.
	 */
	private final ShopRequestContext.Builder ctxBuilder;

	@Inject
	public OrderResource(ShopRequestContextService shopService,
						 OrderService service, @PathParam("shopId") String shopId) {
		this.ctxBuilder = shopService.getBuilder(shopId);
		this.service = service;
	}

	@GET
	@Path("{orderId}")
	@Produces("application/vnd.epages.v1+json, application/json")
	@Consumes("application/json")
	@RolesAllowed("orders_read")
	public Response getOrderById(@PathParam("orderId") GUID orderId) {
		Order order = service.get(ctxBuilder.build(), orderId);
		// A null from the service means no such order; the 404 body names the requested id.
		if (order == null) {
			return Response
					.status(Response.Status.NOT_FOUND)
					.entity(new com.epages.ws.rs.ext.Error(Response.Status.NOT_FOUND,
							"Order " + orderId + " not found")).build();
		} else {
			return Response.ok(order).build();
		}
	}
	
	@GET
	@Produces("application/vnd.epages.v1+json, application/json")
	@RolesAllowed("orders_read")
	public Response getAll(
			@BeanParam PagerStartsFromOneBeanParam pager,
			@QueryParam("viewedOn") Boolean viewedOn,
			@QueryParam("pendingOn") Boolean pendingOn,
			@QueryParam("archivedOn") Boolean archivedOn,
			@QueryParam("cancelledOn") Boolean cancelledOn,
			@QueryParam("closedOn") Boolean closedOn,
			@QueryParam("dispatchedOn") Boolean dispatchedOn,
			@QueryParam("paidOn") Boolean paidOn,
			@QueryParam("returnedOn") Boolean returnedOn,
			@QueryParam("shippedOn") Boolean shippedOn,
			@QueryParam("invoicedOn") Boolean invoicedOn,
			@QueryParam("lastUpdated") Boolean lastUpdated,
			@QueryParam("customerId") GUID customerId,
			@QueryParam("productId") GUID productId,
			@QueryParam("updatedFrom") String updatedFrom,
			@QueryParam("currency") String currency) {

		// Paging must be set on the builder before build(), because the service reads page and
		// results-per-page from the built context.
		ctxBuilder
				.requestedPage(pager.getPageIndex())
				.requestedResultsPerPage(pager.getResultsPerPage());

		// lastUpdated is passed after productId, following the service's parameter order rather
		// than the order in which the query parameters are declared here.
		PageEP6<Order> orders = service.getAll(ctxBuilder.build(), viewedOn, pendingOn, archivedOn,
				cancelledOn, closedOn, dispatchedOn, paidOn, returnedOn, shippedOn, invoicedOn,
				customerId, productId, lastUpdated, updatedFrom, currency);
		return Response.ok(orders).build();
	}

	@PUT
	@Path("{orderId}")
	@Produces("application/vnd.epages.v1+json, application/json")
	@Consumes("application/json")
	@RolesAllowed("orders_write")
	public Response saveOrder(
			@PathParam("orderId") GUID orderId,
			@NotNull Order order) {
		// Rejects a body whose id differs from the path id (including a null body id) with
		// IllegalArgumentException, before anything is saved.
		Preconditions.checkArgument(orderId.equals(order.getOrderId()),
				"mismatching ids");
		Order savedOrder = service.save(ctxBuilder.build(), order);
		return Response.ok(savedOrder).build();
	}
}
