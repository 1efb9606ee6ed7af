package com.epages.index.entities;

/**
 * The name of a field of the search index.
 */
public interface SolrFieldName {

	String get();
}
