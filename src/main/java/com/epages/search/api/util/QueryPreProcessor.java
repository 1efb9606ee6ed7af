package com.epages.search.api.util;

/**
 * Tidies a typed query before it is sent: surrounding and repeated whitespace goes, and the query
 * is cut to the character limit.
 */
public final class QueryPreProcessor {

    private final int charLimit;

    public QueryPreProcessor(int charLimit) {
        this.charLimit = charLimit;
    }

    public String preProcessQuery(String query) {
        String result = query == null ? "" : query.trim().replaceAll("\\s+", " ");
        return result.length() > charLimit ? result.substring(0, charLimit).trim() : result;
    }
}
