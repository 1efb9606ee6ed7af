package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;

/**
 * Reads the variations of a product; paging comes from the context.
 */
public interface VariationService {
	public Variations getVariations(ShopRequestContext shopReqCtx, GUID superProductId);
}
