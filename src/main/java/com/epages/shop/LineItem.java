package com.epages.shop;

import com.epages.commons.guid.GUID;

/**
 * A product in an order or a cart, and how many of it.
 */
public class LineItem {
	private GUID lineItemId;
	private GUID productId;
	private int quantity;

	public GUID getLineItemId() {
		return lineItemId;
	}

	public void setLineItemId(GUID lineItemId) {
		this.lineItemId = lineItemId;
	}

	public GUID getProductId() {
		return productId;
	}

	public void setProductId(GUID productId) {
		this.productId = productId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
