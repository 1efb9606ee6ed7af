/*
 * Spring converter from a plain map of string lists to a JAX-RS MultivaluedHashMap, copying
 * entries one by one; a null source gives null rather than an empty map.
 */
package com.epages.ws.rs;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedHashMap;

import org.springframework.core.convert.converter.Converter;

public enum MapToMultiValueMap implements Converter<Map<String, List<String>>, MultivaluedHashMap<String, String>> {
	INSTANCE;
	
	public MultivaluedHashMap<String, String> convert(final Map<String, List<String>> source) {
		return source == null ? null : getMultiMap(source);
	}
	
	private MultivaluedHashMap<String, String> getMultiMap(final Map<String, List<String>> source) {
		final MultivaluedHashMap<String, String> multivaluedHashMap = new MultivaluedHashMap<String, String>();
		for (final Map.Entry<String, List<String>> entry : source.entrySet()) {
			// Puts each key's whole list at once, so {a=[1,2]} stays a=[1,2].
			multivaluedHashMap.put(entry.getKey(), entry.getValue());
		}
		return multivaluedHashMap;
	}
}
