package com.epages.product;

/**
 * The direction of a product listing's sort, as the "direction" query parameter names it.
 */
public enum SortDirection {
	asc, desc
}
