/*
 * JAXB model of one page of search results: hit count, start offset, page size, products, the
 * query and a fallback query, and facets. Products and facets start as empty LinkedLists, so
 * callers can add to them without any setup. Facets are added one at a time through addFacet,
 * which skips null, or in bulk through addFacets. propOrder fixes the order of the marshalled
 * elements.
 */
package com.epages.search.api.model;

import com.epages.commons.xml.MarshallerHelper;

import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Model for the search results
 */
@XmlRootElement(name = SearchResponse.SEARCH_RESULTS)
@XmlType(propOrder = { "size", "start", "resultsPerPage", "products", "query", "fallbackQuery", "facets" })
@XmlSeeAlso({ Facet.class })
public final class SearchResponse {

    public static final String SEARCH_RESULTS = "searchResults";
    public static final SearchResponse EMPTY = new SearchResponse();

    private int size;
    private int start;
    private int resultsPerPage;
    // setProducts replaces this list by reference rather than adding to it.
    private List<ProductResult> products = new LinkedList<>();
    private String query;
    private String fallbackQuery;
    // Facets are marshalled through the field as any-elements inside a wrapper element.
    // @XmlSeeAlso on the class adds Facet to the JAXB context so those elements can be written.
    @XmlElementWrapper
    @XmlAnyElement
    private List<Facet> facets = new LinkedList<>();

    public SearchResponse() {
        super();
    }

    public void setSize(int size) {
        this.size = size;
    }

    // Marshalled under the element name "results" rather than "size".
    @XmlElement(name = "results")
    public int getSize() {
        return size;
    }

    // Products appear under the element name "items".
    @XmlElement(name = "items")
    public List<ProductResult> getProducts() {
        return products;
    }

    public void setProducts(List<ProductResult> products) {
        this.products = products;
    }

    @XmlElement(name = "query")
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @XmlElement(name = "fallbackQuery")
    public String getFallbackQuery() {
        return fallbackQuery;
    }

    public void setFallbackQuery(String fallbackQuery) {
        this.fallbackQuery = fallbackQuery;
    }

    public void setStart(int start) {
        this.start = start;
    }

    // Unannotated, so JAXB binds start and resultsPerPage through their public getter and setter
    // pairs under their property names, as listed in propOrder.
    public int getStart() {
        return start;
    }

    public void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public List<Facet> getFacets() {
        return facets;
    }

    public void addFacet(Facet facet) {
        if (facet != null) {
            facets.add(facet);
        }
    }

    // Unlike addFacet, a null list throws NullPointerException from addAll, and null entries
    // inside the list are added as they are.
    public void addFacets(List<Facet> facet) {
        facets.addAll(facet);
    }

    @Override
    public String toString() {
        return MarshallerHelper.marshall(this, new StringWriter()).toString();
    }
}
