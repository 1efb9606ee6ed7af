/*
 * Spring converter from a Link to its toString text; null passes through as null.
 */
package com.epages.ws.rs;

import org.springframework.core.convert.converter.Converter;

public enum LinkToStringConverter implements Converter<Link, String> {
	INSTANCE;
	
	public String convert(final Link source) {
		return source == null ? null : source.toString();
	}
}
