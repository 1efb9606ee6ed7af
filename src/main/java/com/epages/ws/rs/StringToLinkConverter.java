/*
 * Spring converter from link text to Link, keeping only href and rel.
 */
package com.epages.ws.rs;

import org.springframework.core.convert.converter.Converter;

enum StringToLinkConverter implements Converter<String, Link> {
	INSTANCE;
	
	public Link convert(final String source) {
		if(source == null){
			return null;
		} 
		// Parses header form such as <href>;rel="next".
		org.springframework.hateoas.Link link = org.springframework.hateoas.Link.valueOf(source);
		return new Link(link.getHref(), link.getRel());
	}
}
