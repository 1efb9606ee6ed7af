package com.epages.search.api;

/**
 * Whether the search server computes facets for the results.
 */
public enum FacetMode {
    NO_FACETS, STANDARD_FACETS
}
