/*
 * Produces the "self" link of an order. The link is the request's base URI, followed by the
 * OrderResource path and the order's GUID value, with the shop-id template filled from the current
 * shop's public id.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.Shop;
import com.epages.ws.rs.Link;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.List;

import javax.inject.Provider;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

public class OrderLinkBuilder extends LinkBuilder<Order> {
	@Inject
	public OrderLinkBuilder(UriInfo uriInfo, Provider<Shop> shopProvider) {
		super(uriInfo, shopProvider);
	}

	@Override
	public List<Link> get(Order order) {
		return Lists.newArrayList(new Link(getOrderHref(order.getOrderId()),
				"self"));
	}

	private String getOrderHref(GUID orderGuid) {
		UriBuilder uriBuilder = uriInfo.getBaseUriBuilder()
				.path(OrderResource.class).path(orderGuid.getValue());
		// build fills the {shopId} template from OrderResource's path with the public id of
		// whichever shop the provider yields at call time.
		return uriBuilder.build(shopProvider.get().getPublicId()).toString();
	}
}
