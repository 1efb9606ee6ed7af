/*
 * Implements OrderService over a remote REST API. Each call builds an invocation from the shop's
 * public id, a path under /orders/ and a map of query parameters. Failures from the remote call
 * are rethrown as WebApplicationClientException. Only getAll adds links, using the injected
 * LinkBuilder after the page is read; get and save return orders as deserialized.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ext.WebApplicationClientException;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.GenericType;

final class OrderServiceEP6Rest implements OrderService {
	/**
	 * Anonymous subclass so the generic PageEP6<Order> type survives erasure and the response can
	 * be read as a typed page.
	 */
	private static final GenericType<PageEP6<Order>> PAGE_TYPE = new GenericType<PageEP6<Order>>() {
	};

	private static final String ORDERS_PATH = "/orders/";
	/**
	 * An order whose GUID value is X yields the path /orders/X.
	 */
	private static final String ORDER_BY_ID_PATH = ORDERS_PATH + "%s";

	private final InvocationBuilderFactory invocationBuilderFactory;
	private final LinkBuilder<Order> linkBuilder;

	@Inject
	public OrderServiceEP6Rest(InvocationBuilderFactory invocationBuilderFactory,
							   LinkBuilder<Order> linkBuilder) {
		super();
		this.invocationBuilderFactory = invocationBuilderFactory;
		this.linkBuilder = linkBuilder;
	}

	@Override
	public Order get(ShopRequestContext shopReqCtx, GUID orderId) {
		String path = String.format(ORDER_BY_ID_PATH, orderId.getValue());
		Map<String, Object[]> params = Maps.newHashMap();
		// Only get sends the locale, as a single-element array because parameter values are
		// arrays.
		params.put("locale", new Object[]{shopReqCtx.getLocale().toString()});

		Invocation.Builder invBuilder = invocationBuilderFactory.create(
				shopReqCtx.getShopPublicId(), path, params);
		Invocation invocation = invBuilder.buildGet();
		try {
			return invocation.invoke(Order.class);
		} catch (WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}

	@Override
	public Order save(ShopRequestContext shopReqCtx, Order order) {
		String path = String.format(ORDER_BY_ID_PATH, order.getOrderId().getValue());
		// save sends no query parameters, not even the locale.
		Map<String, Object[]> params = Maps.newHashMap();
		Invocation.Builder invBuilder = invocationBuilderFactory.create(
				shopReqCtx.getShopPublicId(), path, params);
		// The order is sent as a JSON body, and the response is read back as the saved Order.
		Invocation invocation = invBuilder.buildPut(Entity.json(order));
		try {
			return invocation.invoke(Order.class);
		} catch (WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}

	@Override
	public PageEP6<Order> getAll(ShopRequestContext shopReqCtx, Boolean viewedOn, Boolean pendingOn, Boolean archivedOn, Boolean cancelledOn, Boolean closedOn, Boolean dispatchedOn, Boolean paidOn, Boolean returnedOn, Boolean shippedOn, Boolean invoicedOn, GUID customerId, GUID productId, Boolean lastUpdated, String updatedFrom, String currency) {

		// Every filter key is put even when its value is null; how null values are handled is left
		// to the invocation factory.
		Map<String, Object[]> params = Maps.newHashMap();
		params.put("resultsPerPage", new Object[]{shopReqCtx.getResultsPerPage()});
		params.put("page", new Object[]{shopReqCtx.getPage()});
		params.put("viewedOn", new Object[]{viewedOn});
		params.put("archivedOn", new Object[]{archivedOn});
		params.put("cancelledOn", new Object[]{cancelledOn});
		params.put("closedOn", new Object[]{closedOn});
		params.put("dispatchedOn", new Object[]{dispatchedOn});
		params.put("paidOn", new Object[]{paidOn});
		params.put("returnedOn", new Object[]{returnedOn});
		params.put("shippedOn", new Object[]{shippedOn});
		params.put("pendingOn", new Object[]{pendingOn});
		params.put("invoicedOn", new Object[]{invoicedOn});
		// The lastUpdated argument goes out under the key "updated".
		params.put("updated", new Object[]{lastUpdated});
		params.put("customerId", new Object[]{customerId});
		params.put("productId", new Object[]{productId});
		params.put("updatedFrom", new Object[]{updatedFrom});
		params.put("currency", new Object[]{currency});

		Invocation.Builder invBuilder = invocationBuilderFactory.create(
				shopReqCtx.getShopPublicId(), ORDERS_PATH, params);
		Invocation invocation = invBuilder.buildGet();

		try {
			PageEP6<Order> result  = invocation.invoke(PAGE_TYPE);
			// Links are added only after deserialization, and each order's links point at that
			// order's own id.
			result.getItems().stream().forEach(order -> order.add(linkBuilder.get(order)));
			return result;
		} catch (WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}
}
