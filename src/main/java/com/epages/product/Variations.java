/*
 * JAXB page of variations: a count and the current page's items.
 */
package com.epages.product;

import com.epages.ws.rs.ResourceSupport;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * One page of a product's variations and their number.
 */
@XmlRootElement
public class Variations extends ResourceSupport {

	/**
	 * Primitive, so it reads 0 until set, never null.
	 */
	private long results;
	private List<VariationSummary> items;

	public long getResults() {
		return results;
	}

	public void setResults(long results) {
		this.results = results;
	}

	public List<VariationSummary> getItems() {
		return items;
	}

	public void setItems(List<VariationSummary> items) {
		this.items = items;
	}
}
