package com.epages.shipping;

import com.epages.shop.ShopRequestContext;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A shop's shipping methods, in the requested locale.
 */
public interface ShippingMethodService {

    JsonNode getAll(ShopRequestContext shopRequestContext);

    JsonNode get(ShopRequestContext shopRequestContext, String id);
}
