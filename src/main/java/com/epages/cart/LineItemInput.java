package com.epages.cart;

import com.epages.commons.guid.GUID;

/**
 * A product to put into a cart, and how many of it.
 */
public class LineItemInput {
  private GUID productId;
  private int quantity;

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
