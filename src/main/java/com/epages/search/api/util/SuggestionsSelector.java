package com.epages.search.api.util;

import java.util.List;

/**
 * Shares the places of one suggestions list among products, manufacturers and categories: one
 * place at a time to each kind that has entries left, then cuts each list to its share in place.
 */
public final class SuggestionsSelector {

    private final int resultsPerPage;

    public SuggestionsSelector(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    /**
     * Returns the number of suggestions kept.
     */
    public int filter(List<?>... lists) {
        int[] shares = new int[lists.length];
        int kept = 0;
        boolean added = true;
        while (kept < resultsPerPage && added) {
            added = false;
            for (int i = 0; i < lists.length && kept < resultsPerPage; i++) {
                if (shares[i] < lists[i].size()) {
                    shares[i]++;
                    kept++;
                    added = true;
                }
            }
        }
        for (int i = 0; i < lists.length; i++) {
            lists[i].subList(shares[i], lists[i].size()).clear();
        }
        return kept;
    }
}
