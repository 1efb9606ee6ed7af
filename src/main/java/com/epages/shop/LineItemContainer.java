package com.epages.shop;

import java.util.ArrayList;
import java.util.List;

/**
 * The line items of an order or a cart.
 */
public class LineItemContainer {
	private List<LineItem> productLineItems = new ArrayList<>();

	public List<LineItem> getProductLineItems() {
		return productLineItems;
	}

	public void setProductLineItems(List<LineItem> productLineItems) {
		this.productLineItems = productLineItems;
	}
}
