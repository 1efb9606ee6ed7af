/*
 * Contract for reading, saving and paging a shop's orders; every method takes the shop request
 * context first.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.PageEP6;

/**
 * A shop's orders.
 */
public interface OrderService {

	Order get(ShopRequestContext shopReqCtx, GUID orderId);

	Order save(ShopRequestContext shopReqCtx, Order order);

	/**
	 * A null filter is not applied.
	 */
	PageEP6<Order> getAll(ShopRequestContext shopReqCtx, Boolean viewedOn, Boolean pendingOn, Boolean archivedOn,
			Boolean cancelledOn, Boolean closedOn, Boolean dispatchedOn, Boolean paidOn, Boolean returnedOn,
			Boolean shippedOn, Boolean invoicedOn, GUID customerId, GUID productId, Boolean lastUpdated,
			String updatedFrom, String currency);
}
