package com.epages.metadata.product.attribute.entry;

/**
 * The kind of attribute a search filter facet is built from.
 */
public enum CustomSearchFilterAttributeType {
	Standard
}
