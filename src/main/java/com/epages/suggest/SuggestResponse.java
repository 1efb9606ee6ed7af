package com.epages.suggest;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The suggestions for a query, as the public API shows them.
 */
@XmlRootElement
public class SuggestResponse {

    private List<ProductSuggestion> products;

    public List<ProductSuggestion> getProducts() {
        return products;
    }

    public void setProducts(List<ProductSuggestion> products) {
        this.products = products;
    }
}
