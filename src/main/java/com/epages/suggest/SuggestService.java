package com.epages.suggest;

import com.epages.shop.ShopRequestContext;

/**
 * Suggests products for a typed query; the context's results per page is the most it gives.
 */
public interface SuggestService {

    SuggestResponse getSuggestions(ShopRequestContext context, String query);
}
