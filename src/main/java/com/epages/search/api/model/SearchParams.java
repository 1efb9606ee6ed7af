/*
 * XML-bound search parameters: query text, language, paging, currency, sorting, tax area,
 * attribute filters and facet mode. The paging setters enforce lower bounds by ignoring
 * out-of-range input, so the defaults of 10 results per page and page 1 survive bad values.
 * Language and currency are stored as Locale and Currency objects but marshalled as plain codes,
 * and toString renders the whole object through MarshallerHelper.
 */
package com.epages.search.api.model;

import com.epages.commons.xml.MarshallerHelper;
import com.epages.search.api.FacetMode;
import com.epages.search.api.SortBy;

import java.io.StringWriter;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class SearchParams {
    /**
     * The minimum page number for results.
     */
    private static final int MIN_PAGE = 1;
    /**
     * The default number of results per page.
     */
    public static final int DEFAULT_RESULTS_PER_PAGE = 10;
    private String query;
    private Locale lang;
    /**
     * Starts at DEFAULT_RESULTS_PER_PAGE and can only be replaced by a positive value.
     */
    private int resultsPerPage = DEFAULT_RESULTS_PER_PAGE;
    private int currentPage = MIN_PAGE;
    private Currency currency;
    private SortBy sortBy = SortBy.RELEVANCE;
    private String taxArea;

    private List<AttributeFilter> attributeFilters;
    /**
     * Facets are off by default, unlike SuggestionsRequest.Builder, which defaults to
     * STANDARD_FACETS.
     */
    private FacetMode facetMode = FacetMode.NO_FACETS;

    public SearchParams() {
    }

    @XmlElement(name = "query", defaultValue = "")
    public String getQuery() {
        return this.query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @XmlElement(required = true, name = "lang")
    public String getLang() {
        // Only the language code is marshalled, so Locale.GERMANY gives "de" and the country part
        // is lost.
        return this.lang == null ? null : this.lang.getLanguage();
    }

    public void setLang(Locale lang) {
        this.lang = lang;
    }

    /**
     * Gives the full Locale including its country, which getLang drops.
     */
    @XmlTransient
    public Locale getLangAsLocale() {
        return this.lang;
    }

    @XmlElement(required = true, name = "resultsPerPage")
    public int getResultsPerPage() {
        return this.resultsPerPage;
    }

    /**
     * Zero and negative values are ignored: setResultsPerPage(0) leaves the previous value, which
     * is 10 if nothing was set.
     */
    public void setResultsPerPage(int resultsPerPage) {
        if (resultsPerPage > 0) {
            this.resultsPerPage = resultsPerPage;
        }
    }

    @XmlElement(name = "currentPage")
    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Values below MIN_PAGE are ignored, so setCurrentPage(0) keeps the current page.
     */
    public void setCurrentPage(int currentPage) {
        if (currentPage >= MIN_PAGE) {
            this.currentPage = currentPage;
        }
    }

    public void setSortBy(SortBy sortBy) {
        this.sortBy = sortBy;
    }

    @XmlElement(name = "sortBy", type = SortBy.class, defaultValue = "RELEVANCE")
    public SortBy getSortBy() {
        return this.sortBy;
    }

    @XmlElement(name = "currency", required = true)
    public String getCurrencyCode() {
        return this.currency == null ? null : this.currency.getCurrencyCode();
    }

    /**
     * Currency.getInstance("EUR") resolves the code. An unknown code throws
     * IllegalArgumentException and null throws NullPointerException, leaving the previous currency
     * in place.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currency = Currency.getInstance(currencyCode);
    }

    @XmlTransient
    public Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @XmlElement(name = "attributeFilters")
    public List<AttributeFilter> getAttributeFilters() {
        return attributeFilters;
    }

    public void setAttributeFilters(List<AttributeFilter> attributeFilters) {
        this.attributeFilters = attributeFilters;
    }

    @XmlElement(name = "taxArea")
    public String getTaxArea() {
        return taxArea;
    }

    public void setTaxArea(String taxArea) {
        this.taxArea = taxArea;
    }

    /**
     * No name is given, so the element takes its name from the facetMode property.
     */
    @XmlElement(defaultValue = "NO_FACETS", type = FacetMode.class)
    public FacetMode getFacetMode() {
        return facetMode;
    }

    public void setFacetMode(FacetMode facetMode) {
        this.facetMode = facetMode;
    }

    @Override
    public String toString() {
        // Marshals into a new StringWriter on every call, so the output reflects the current field
        // values.
        return MarshallerHelper.marshall(this, new StringWriter()).toString();
    }
}
