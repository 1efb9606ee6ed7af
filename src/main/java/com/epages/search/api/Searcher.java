package com.epages.search.api;

import com.epages.search.api.model.SearchResponse;
import com.epages.search.api.model.SuggestionsResponse;

/**
 * Asks the search server: one page of product results, or suggestions for a typed query.
 */
public interface Searcher {

    SearchResponse search(SearchRequest request);

    SuggestionsResponse suggest(SearchRequest request);
}
