/*
 * XML-bound suggestions result made of products, manufacturer facet values and category facet
 * values. The builder replaces null lists with empty ones and runs a SuggestionsSelector, created
 * with the page size, over the three lists before wrapping those same list objects in a new
 * response. isEmpty reports whether all three lists are empty.
 */
package com.epages.search.api.model;

import com.epages.commons.builder.IBuilder;
import com.epages.commons.xml.MarshallerHelper;
import com.epages.search.api.util.SuggestionsSelector;

import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "products", "manufacturers", "categories" })
public final class SuggestionsResponse {
    
    public static class Builder implements IBuilder<SuggestionsResponse> {

        private final List<ProductResult> products;
        private final List<FacetValue> manufacturers;
        private final List<FacetValue> categories;

        /**
         * Stays 0 unless withResultsPerPage is called, and it is passed straight to the
         * SuggestionsSelector.
         */
        private int resultsPerPage;

        public Builder(List<ProductResult> products, List<FacetValue> manufacturers, List<FacetValue> categories) {
            // Collections.emptyList is immutable, so in a response built from a null argument that
            // list cannot be added to.
            this.products = products != null ? products : Collections.emptyList();
            this.manufacturers = manufacturers != null ? manufacturers : Collections.emptyList();
            this.categories = categories != null ? categories : Collections.emptyList();
        }

        /**
         * Used only for EMPTY and gives the builder three empty lists and a page size of 0.
         */
        private Builder() {
            this(null, null, null);
        }

        @Override
        public SuggestionsResponse build() {
            // The return value of filter is discarded, so any effect comes from what the selector
            // does to the lists passed in. It must run before the response is created because the
            // response holds these same list objects.
            new SuggestionsSelector(resultsPerPage).filter(products, manufacturers, categories);
            return new SuggestionsResponse(products, manufacturers, categories);
        }

        public Builder withResultsPerPage(final int resultsPerPage) {
            this.resultsPerPage = resultsPerPage;
            return this;
        }
    }

    // One shared instance created when the class loads, with all three lists empty before
    // filtering.
    public static final SuggestionsResponse EMPTY = new SuggestionsResponse.Builder().build();

    private List<ProductResult> products;
    private List<FacetValue> manufacturers;
    private List<FacetValue> categories;

    // Uses fresh mutable lists, unlike the builder's immutable defaults, so JAXB or callers can
    // add to them.
    public SuggestionsResponse() {
        this(new LinkedList<ProductResult>(), new LinkedList<FacetValue>(), new LinkedList<FacetValue>());
    }

    private SuggestionsResponse(List<ProductResult> products, List<FacetValue> manufacturers,
            List<FacetValue> categories) {
        super();
        this.setProducts(products);
        this.setManufacturers(manufacturers);
        this.setCategories(categories);
    }

    public List<ProductResult> getProducts() {
        return products;
    }

    public void setProducts(List<ProductResult> products) {
        this.products = products;
    }

    public List<FacetValue> getManufacturers() {
        return manufacturers;
    }

    public void setManufacturers(List<FacetValue> manufacturers) {
        this.manufacturers = manufacturers;
    }

    public List<FacetValue> getCategories() {
        return categories;
    }

    public void setCategories(List<FacetValue> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return MarshallerHelper.marshall(this, new StringWriter()).toString();
    }

    // Transient so JAXB does not marshal an "empty" property.
    @XmlTransient
    public boolean isEmpty() {
        // True only when all three lists are empty. A list set to null through a setter makes this
        // throw NullPointerException.
        return this.products.isEmpty() && this.manufacturers.isEmpty() && this.categories.isEmpty();
    }
}
