/*
 * Turns the search server's suggestions answer into the public SuggestResponse, with the request
 * context at hand.
 */
package com.epages.suggest;

import com.epages.search.api.model.SuggestionsResponse;
import com.epages.shop.ShopRequestContext;

public interface SuggestConverter {

    SuggestResponse convert(ShopRequestContext context, SuggestionsResponse response);
}
