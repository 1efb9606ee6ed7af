/*
 * Reads and changes a shop's carts, always addressed by shop id and cart id. CartPlugin binds it
 * to CartServiceEP6Rest.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.shop.Address;

/**
 * A shop's carts. Each change answers the whole cart after it.
 */
public interface CartService {

  Cart get(String shopId, GUID cartId);

  /**
   * The input's currency and locale may be left unset.
   */
  Cart create(String shopId, CartInput cartInput);

  Cart updateBillingAddress(String shopId, GUID cartId, BillingAddress address);

  Cart updateShippingAddress(String shopId, GUID cartId, Address address);

  Cart deleteShippingAddress(String shopId, GUID cartId);

  Cart deleteBillingAddress(String shopId, GUID cartId);

  Cart createLineItem(String shopId, GUID cartId, LineItemInput lineitem);

  /**
   * The line item is picked by its own id, and the input gives its product and quantity.
   */
  Cart updateLineItem(String shopId, GUID cartId, GUID lineItemId, LineItemInput item);

  Cart deleteLineItem(String shopId, GUID cartId, GUID lineItemId);
}
