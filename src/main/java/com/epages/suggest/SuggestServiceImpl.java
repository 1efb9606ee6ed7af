/*
 * Builds a suggestions request for the shop's index, named by its storename and GUID, in the
 * context's locale. The request is capped at the context's results per page and passed to the
 * Searcher. The Searcher's answer then goes, together with the context, to the converter.
 */
package com.epages.suggest;

import com.epages.index.entities.Index;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.SuggestionsRequest;
import com.epages.shop.ShopRequestContext;

import javax.inject.Inject;

/**
 * Asks the search server of the shop's index for suggestions and converts its answer.
 */
final class SuggestServiceImpl implements SuggestService {

    private final Searcher searcher;
    private final SuggestConverter converter;

    @Inject
    public SuggestServiceImpl(Searcher searcher, SuggestConverter converter) {
        this.searcher = searcher;
        this.converter = converter;
    }

    @Override
    public SuggestResponse getSuggestions(ShopRequestContext context, String query) {
        // The page size comes from the context: a request with resultsPerPage 5 asks the search
        // server for at most 5 suggestions.
        SearchRequest request = new SuggestionsRequest.Builder(new Index(context.getShopStorename(), context.getShopGuid()),
                context.getLocale(), query).withResultsPerPage(context.getResultsPerPage()).build();
        return converter.convert(context, searcher.suggest(request));
    }
}
