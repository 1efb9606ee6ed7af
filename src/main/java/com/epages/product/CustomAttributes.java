/*
 * JAXB root holding a product's custom attributes as a list of key, display key and value triples,
 * with no checks on any of them.
 */
package com.epages.product;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The custom attributes of a product: each with its key, its display name and its value.
 */
@XmlRootElement
public class CustomAttributes {

	/**
	 * Null until set; the setter keeps the given list itself.
	 */
	private List<Attribute> items;

	public List<Attribute> getItems() {
		return items;
	}

	public void setItems(List<Attribute> items) {
		this.items = items;
	}

	/**
	 * Static, so JAXB can create it without an enclosing CustomAttributes.
	 */
	public static class Attribute {
		private String key;
		private String displayKey;
		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getDisplayKey() {
			return displayKey;
		}

		public void setDisplayKey(String displayKey) {
			this.displayKey = displayKey;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
