/*
 * Builds a SearchRequest for suggestion lookups from an index, locale and query, and the enclosing
 * class only hosts that builder because its own constructor throws. The builder constructor hands
 * the raw query to a QueryPreProcessor created with a limit of 64 and keeps the processed text.
 * Optional settings are applied through chained with-methods, and build() then creates the request
 * with relevance sorting and spelling suggestions turned off.
 */
package com.epages.search.api;

import com.epages.commons.builder.IBuilder;
import com.epages.index.entities.Index;
import com.epages.search.api.util.QueryPreProcessor;

import java.util.Locale;

public final class SuggestionsRequest {

    private SuggestionsRequest() {
        throw new UnsupportedOperationException("cannot instanciate");
    }

    public static class Builder implements IBuilder<SearchRequest> {
        
        private static final int QUERY_CHAR_LIMIT = 64;
        
        /**
         * Field initializers run before the constructor body, so the preprocessor already exists
         * when the constructor uses it on the query.
         */
        private final QueryPreProcessor queryPreProcessor = new QueryPreProcessor(QUERY_CHAR_LIMIT);
        
        private final Index index;
        private final Locale locale;
        private final String query;
        /**
         * Stays 0 unless withResultsPerPage is called, and build() passes it to the request
         * unchanged.
         */
        private int resultsPerPage;

        private FacetMode facetMode = FacetMode.STANDARD_FACETS;

        public Builder(Index index, Locale locale, String query) {
            this.index = index;
            this.locale = locale;
            this.query = queryPreProcessor.preProcessQuery(query);
        }

        public Builder withResultsPerPage(int resultsPerPage) {
            this.resultsPerPage = resultsPerPage;
            return this;
        }

        public Builder withFacetMode(FacetMode facetMode) {
            this.facetMode = facetMode;
            return this;
        }

        @Override
        public SearchRequest build() {
            // Each call creates a new request, so one builder can produce several requests with
            // the same settings.
            SearchRequest request = new SearchRequest(index, locale, query);
            request.setSortBy(SortBy.RELEVANCE);
            request.setSuggestSpelling(false);
            request.setResultsPerPage(resultsPerPage);
            request.setFacetMode(facetMode);
            return request;
        }
    }
}
