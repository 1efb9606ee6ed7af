package com.epages.product;

import com.epages.ws.rs.Link;

import java.util.Map;

/**
 * One variation of a product: the attribute values that make it (e.g. color: red) and the link to
 * its product.
 */
public class VariationSummary {

	private Map<String, String> attributeSelection;
	private Link link;

	public Map<String, String> getAttributeSelection() {
		return attributeSelection;
	}

	public void setAttributeSelection(Map<String, String> attributeSelection) {
		this.attributeSelection = attributeSelection;
	}

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
	}
}
