/*
 * Maps a list of links element by element through the single-link converter. It returns a new
 * ArrayList in the same order and leaves the source list unchanged.
 */
package com.epages.product;

import com.epages.commons.convert.Converter;
import com.epages.ws.rs.Link;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class LinksConverter implements Converter<List<Link>, List<Link>> {

	private final Converter<Link, Link> converter;

	@Inject
	public LinksConverter(Converter<Link, Link> converter) {
		this.converter = converter;
	}

	@Override
	public List<Link> convert(List<Link> source) {
		List<Link> convertedLinks = new ArrayList<Link>();
		for (Link link : source) {
			convertedLinks.add(converter.convert(link));
		}
		return convertedLinks;
	}

}
