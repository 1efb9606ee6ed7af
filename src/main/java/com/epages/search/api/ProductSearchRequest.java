/*
 * Builds a SearchRequest against one shop's index from a store name, a shop GUID and prepared
 * SearchParams.
 */
package com.epages.search.api;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.guid.GUID;
import com.epages.index.entities.Index;
import com.epages.search.api.model.SearchParams;

/**
 * Only a holder for the Builder of a product search in one shop's index.
 */
public final class ProductSearchRequest {

    /**
     * Throws even when called through reflection, so no instance can exist.
     */
    private ProductSearchRequest() {
        throw new UnsupportedOperationException("cannot instanciate");
    }

    public static class Builder implements IBuilder<SearchRequest> {

        private final Index index;
        private final SearchParams params;

        public Builder(String storename, GUID shopGuid, SearchParams params) {
            // The Index is made once, so every build() call returns a request that shares it and
            // the same params object.
            this.index = new Index(storename, shopGuid);
            this.params = params;
        }

        @Override
        public SearchRequest build() {
            return new SearchRequest(index, params);
        }
    }
}
