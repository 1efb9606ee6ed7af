/*
 * Spring converter from a JAX-RS MultivaluedHashMap to a plain HashMap of string lists; null stays
 * null.
 */
package com.epages.ws.rs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedHashMap;

import org.springframework.core.convert.converter.Converter;

enum MultiValueMapToMap implements Converter<MultivaluedHashMap<String, String>, Map<String, List<String>>> {
	INSTANCE;
	
	public Map<String, List<String>> convert(final MultivaluedHashMap<String, String> source) {
		// The HashMap copy constructor copies the key-to-list mappings, while the lists themselves
		// are shared.
		return source == null ? null : new HashMap<String, List<String>>(source);
	}
}
