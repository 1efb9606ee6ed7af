/*
 * JAXB message for the search server carrying an Index and SearchParams, written in the order
 * index, params, suggestSpelling. The three setters at the end write into the params object, so
 * params must be set before they are called.
 */
package com.epages.search.api;

import com.epages.index.entities.Index;
import com.epages.search.api.model.SearchParams;

import java.util.Locale;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * What the search server is asked: the index to search and the search parameters.
 */
@XmlRootElement
@XmlType(propOrder = { "index", "params", "suggestSpelling" })
public class SearchRequest {

    private Index index;
    private SearchParams params;
    // Defaults to true, so it stays on unless set to false.
    private boolean suggestSpelling = true;

    // For JAXB; index and params stay null, so the delegating setters throw NullPointerException
    // until setParams is called.
    public SearchRequest() {
    }

    public SearchRequest(Index index, SearchParams params) {
        this.index = index;
        this.params = params;
    }

    public SearchRequest(Index index, Locale locale, String query) {
        // Delegates first so params is a new SearchParams before lang and query are set on it.
        this(index, new SearchParams());
        params.setLang(locale);
        params.setQuery(query);
    }

    @XmlElement(required = true)
    public Index getIndex() {
        return index;
    }

    public void setIndex(Index index) {
        this.index = index;
    }

    @XmlElement(required = true)
    public SearchParams getParams() {
        return params;
    }

    public void setParams(SearchParams params) {
        this.params = params;
    }

    public boolean isSuggestSpelling() {
        return suggestSpelling;
    }

    public void setSuggestSpelling(boolean suggestSpelling) {
        this.suggestSpelling = suggestSpelling;
    }

    // Changes the SearchParams object itself, which the caller that passed it in still holds.
    public void setSortBy(SortBy sortBy) {
        params.setSortBy(sortBy);
    }

    public void setResultsPerPage(int resultsPerPage) {
        params.setResultsPerPage(resultsPerPage);
    }

    public void setFacetMode(FacetMode facetMode) {
        params.setFacetMode(facetMode);
    }
}
