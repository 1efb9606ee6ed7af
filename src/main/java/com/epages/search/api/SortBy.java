package com.epages.search.api;

/**
 * The order of the search results: by relevance, or by name or price in either direction.
 */
public enum SortBy {
    RELEVANCE, NAME_ASC, NAME_DESC, PRICE_ASC, PRICE_DESC
}
