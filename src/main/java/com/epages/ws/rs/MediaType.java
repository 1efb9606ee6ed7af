/*
 * Extends the JAX-RS media type constants with JSON Patch and this API's versioned vendor types.
 */
package com.epages.ws.rs;

import com.google.common.collect.Sets;

import java.util.Collection;

public class MediaType extends javax.ws.rs.core.MediaType {
	
	public static final String APPLICATION_JSON_PATCH = "application/json-patch+json";
	
	private static final String APPLICATION_VND_V1_JSON_BASE = "application/vnd.epages.v1+json";
	/**
	 * Comma-joined pair, so a single annotation value accepts both the vendor type and plain JSON.
	 */
	public static final String APPLICATION_VND_V1_JSON = APPLICATION_VND_V1_JSON_BASE + ", " + javax.ws.rs.core.MediaType.APPLICATION_JSON;
	public static final String APPLICATION_VND_V1_COMPLETE_JSON = "application/vnd.epages.complete.v1+json";
	
	/**
	 * Holds only the two vendor types, not the combined string above.
	 */
	public static final Collection<String> API_VERSIONS = Sets.newHashSet(APPLICATION_VND_V1_JSON_BASE, APPLICATION_VND_V1_COMPLETE_JSON);
}
