/*
 * Fetches one page of a product's variations from the shop's REST API, sending currency, locale
 * and paging from the request context. The response's top-level links are rewritten with the list
 * converter and each summary's single link with the per-link converter. HTTP failures surface as
 * WebApplicationClientException.
 */
package com.epages.product;

import com.epages.commons.convert.Converter;
import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.ext.WebApplicationClientException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Invocation;

final class VariationServiceImpl implements VariationService {

	private final InvocationBuilderFactory invocationBuilderFactory;
	private final Converter<List<Link>, List<Link>> converter;
	/**
	 * Used only for the one link each VariationSummary carries; the list converter handles the
	 * collection's own links.
	 */
	private Converter<Link, Link> linkConverter;

	
	@Inject
	public VariationServiceImpl(InvocationBuilderFactory invocationBuilderFactory, Converter<List<Link>, List<Link>> converter, Converter<Link, Link> linkConverter) {
		this.invocationBuilderFactory = invocationBuilderFactory;
		this.converter = converter;
		this.linkConverter = linkConverter;	
	}

	
	@Override
	public Variations getVariations(ShopRequestContext shopReqCtx, GUID superProductId) {

		// The path is built by concatenation with a leading slash rather than through a URI
		// template, so the GUID value is inserted as is.
		String path ="/products/" + superProductId.getValue() + "/variations";
		
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
		params.put("locale", new Object[] { shopReqCtx.getLocale().toString() } );
		params.put("resultsPerPage", new Object[] {shopReqCtx.getResultsPerPage()});
		params.put("page", new Object[] { shopReqCtx.getPage()});
		
		Invocation.Builder invBuilder = invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
		Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildGet();
		return getVariations(invocation);
	}

	private Variations getVariations(Invocation invocation) {
		
		Variations variations = doRestCall(invocation, Variations.class);
		convertLinks(variations);
		return variations;
	}
	
	/**
	 * Under JAX-RS, invoke throws WebApplicationException on a non-success status; it is rethrown
	 * wrapped so callers see a single exception type.
	 */
	private <T> T doRestCall(Invocation invocation, Class<T> returnType) {

		try {
			return invocation.invoke(returnType);
		}
		catch(WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}
	
	private void convertLinks(Variations variations) {

		// Converted before removeLinks so the converter still reads the original list.
		List<Link> convertedLinks = converter.convert(variations.getLinks());
		variations.removeLinks();
		variations.add(convertedLinks);
		
		// Every item's link is replaced in place by its converted form, so the returned Variations
		// holds no unconverted links.
		for(VariationSummary summary : variations.getItems()) {
			summary.setLink(linkConverter.convert(summary.getLink()));
		}
	}	
}
