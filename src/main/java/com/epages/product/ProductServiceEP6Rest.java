/*
 * Reads products and their sub-resources (custom attributes, lowest-price variation, categories,
 * stock level) from a per-shop REST API, and changes a product's stock level with a PUT. Each read
 * builds a resource path, a query-parameter map and the shop's public id, turns them into a GET
 * through the invocation builder factory, and runs it in doRestCall. doRestCall rethrows
 * WebApplicationException as WebApplicationClientException. Product results then have their links
 * rewritten by the injected converter and their descriptions passed through HtmlCleaner against
 * the shop base URI. getAll first asks the searcher for matching GUIDs, then loads the full
 * products through getByIds and overwrites the page metadata.
 */
package com.epages.product;

import com.epages.commons.convert.Converter;
import com.epages.commons.guid.GUID;
import com.epages.commons.html.HtmlCleaner;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.search.api.ProductSearchRequest;
import com.epages.search.api.SearchRequest;
import com.epages.search.api.Searcher;
import com.epages.search.api.model.ProductResult;
import com.epages.search.api.model.SearchParams;
import com.epages.search.api.model.SearchResponse;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;
import com.epages.ws.rs.ext.WebApplicationClientException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.UriBuilder;

final class ProductServiceEP6Rest implements ProductService {

	
	private static final String RESOURCE_PATH = "products";
	/**
	 * Two-placeholder template: build("abc", "stocklevel") yields "products/abc/stocklevel".
	 * Building fills the placeholders per call, so the static templates are reused for every
	 * request.
	 */
	private static final UriBuilder SUBRESOURCE_URI_BUILDER = UriBuilder.fromPath(RESOURCE_PATH).path("{productId}").path("{subresource}");
	private static final UriBuilder RESOURCE_ID_URI_BUILDER = UriBuilder.fromPath(RESOURCE_PATH).path("{productId}");
	private static final String STARTPAGE_RESOURCE_PATH = "/start-page/products/";
	
	
	private final InvocationBuilderFactory invocationBuilderFactory;
	/**
	 * Rewrites link lists taken from responses. It is applied to each result's own links and to a
	 * product's shipping-method restriction links.
	 */
	private final Converter<List<Link>, List<Link>> converter;
	private final com.epages.metadata.product.category.CategoryService categoryService;
	private final Searcher searcher;

	
	
	@Inject
	public ProductServiceEP6Rest(InvocationBuilderFactory invocationBuilderFactory, Converter<List<Link>, List<Link>> converter, 
			com.epages.metadata.product.category.CategoryService categoryService, Searcher searcher) {
		this.invocationBuilderFactory = invocationBuilderFactory;
		this.converter = converter;
		this.categoryService = categoryService;
		this.searcher = searcher;
	}

	@Override
	public ProductApi get(ShopRequestContext shopReqCtx, GUID productGuid) {
		// Every query value is an Object[] so that one key can carry several values, as "id" does
		// in getByIds.
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
		params.put("locale", new Object[] { shopReqCtx.getLocale().toString() } );
		return invokeGetProduct(shopReqCtx, RESOURCE_ID_URI_BUILDER.build(productGuid.getValue()).toString(), params);
	}
	
	@Override
	public PageEP6<ProductApi> getByIds(ShopRequestContext shopReqCtx, List<GUID> guids) {

		// An empty id list returns a new empty page and sends no request at all.
		if(guids.isEmpty()) {
			return new PageEP6<ProductApi>();
		}
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
		params.put("locale", new Object[] { shopReqCtx.getLocale().toString() } );
		// Each GUID contributes one "id" value in list order. The array length is taken from
		// guids.size(), so for 3 GUIDs the request carries id three times.
		params.put("id", guids.stream().map(guid -> guid.getValue()).toArray(size -> new String[guids.size()]) );
		return invokeGetProducts(shopReqCtx, RESOURCE_PATH, params);
	}
	
	@Override
	public PageEP6<ProductApi> getRootCategoryProducts(ShopRequestContext shopReqCtx) {
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
		params.put("locale", new Object[] { shopReqCtx.getLocale().toString() } );

		// Paging is taken from the request context, so the start-page listing returns only the
		// requested page.
		params.put("resultsPerPage", new Object[] {shopReqCtx.getResultsPerPage()});
		params.put("page", new Object[] { shopReqCtx.getPage()});
		return invokeGetProducts(shopReqCtx, STARTPAGE_RESOURCE_PATH, params);
	}

	
	@Override
	public PageEP6<ProductApi> getAll(ShopRequestContext reqCtx, ProductApi.SortAttribute attribute, SortDirection direction, String query, GUID categoryId) {

		// The category id is resolved through categoryService inside the builder. Sort, query and
		// category all end up in one SearchParams for the searcher.
		SearchParams params = new SearchParamsBuilder(reqCtx)
										.withSortAttribute(attribute).withSortDirection(direction)
										.withQuery(query)
										.withCategoryId(categoryId, categoryService)
										.build();
		SearchRequest request = new ProductSearchRequest.Builder(reqCtx.getShopStorename(), reqCtx.getShopGuid(), params).build();
		SearchResponse response = searcher.search(request);

		// The search yields only GUIDs. The full product data, with links converted and HTML
		// cleaned, comes from the REST lookup in getByIds. A search with no hits therefore yields
		// an empty page without a REST call.
		List<GUID> resultGuids = getResultGuids(response);
		
		PageEP6<ProductApi> products = getByIds(reqCtx, resultGuids);
		// The page returned by getByIds is overwritten with the request's page and
		// results-per-page and with the search response's size, so callers see the search's paging
		// figures rather than those of the id lookup.
		products.setPage(reqCtx.getPage());
		products.setResultsPerPage(reqCtx.getResultsPerPage());
		products.setSize(response.getSize());
		
		return products;
	}
	/**
	 * Keeps the search response's order, so getByIds requests the ids in ranking order.
	 */
	private static List<GUID> getResultGuids(SearchResponse response) {
		List<GUID> guids = new ArrayList<>(response.getProducts().size());
		for(ProductResult res : response.getProducts()) {
			guids.add(res.getGuid());
		}
		return guids;
	}

	@Override
	public CustomAttributes getCustomAttributes(ShopRequestContext shopReqCtx, GUID productId) {

		// Custom attributes are requested with locale only, and unlike product reads the result
		// gets no link conversion.
		String path =  SUBRESOURCE_URI_BUILDER.build(productId.getValue(), "custom-attributes").toString();
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		params.put("locale", new Object[] { shopReqCtx.getLocale().toString() } );
		return invokeGetObject(shopReqCtx, path, params, CustomAttributes.class);
	}
	
	
	@Override
	public SimpleVariation getLowestPriceVariation(ShopRequestContext shopReqCtx, GUID productId) {

		String path =  SUBRESOURCE_URI_BUILDER.build(productId.getValue(), "lowest-price").toString();
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		params.put("currency", new Object[] { shopReqCtx.getCurrency().toString() });
		params.put("locale", new Object[] { shopReqCtx.getLocale().toString() } );
		SimpleVariation result = invokeGetObject(shopReqCtx, path, params, SimpleVariation.class);
		// Only the variation's own links are rewritten; no HTML cleanup applies here.
		convertLinks(result);
		return result;
	}

	@Override
	public ResourceSupport getProductCategories(ShopRequestContext shopReqCtx, GUID productGuid) {

		String path =  SUBRESOURCE_URI_BUILDER.build(productGuid.getValue(), "categories").toString();
		Map<String, Object[]> params = new HashMap<String, Object[]>();
		params.put("locale", new Object[] { shopReqCtx.getLocale().toString() } );		
		ResourceSupport result = invokeGetObject(shopReqCtx, path, params, ResourceSupport.class);
		convertLinks(result);
		return result;
	}

	private ProductApi invokeGetProduct(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params) {

		ProductApi product = invokeGetObject(shopReqCtx, path, params, ProductApi.class);
		return postProcessProducts(product, shopReqCtx);
	}
	
	private PageEP6<ProductApi> invokeGetProducts(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params) {

		PageEP6<ProductApi> products = invokeGetObject(shopReqCtx, path, params, ProductApi.PAGE_TYPE);
		return postProcessProducts(products, shopReqCtx);
	}
	
	/**
	 * The GenericType overload exists because a class literal cannot express PageEP6<ProductApi>.
	 * Both overloads send the same Accept header, listing the versioned vendor JSON type ahead of
	 * plain JSON.
	 */
	private <T> T invokeGetObject(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params, GenericType<T> returnType)  {

		Invocation.Builder invBuilder = invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
		Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildGet();
		return doRestCall(invocation, returnType);
	}
	
	private <T> T invokeGetObject(ShopRequestContext shopReqCtx, String path, Map<String, Object[]> params, Class<T> returnType)  {

		Invocation.Builder invBuilder = invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, params);
		Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildGet();
		return doRestCall(invocation, returnType);
	}
	
	private ProductApi postProcessProducts(ProductApi product, ShopRequestContext shopReqCtx) {

		convertProductLinks(product);
		cleanupHtml(product, shopReqCtx.getShopBaseUri());
		return product;
	}
	
	private PageEP6<ProductApi> postProcessProducts(PageEP6<ProductApi> products, ShopRequestContext shopReqCtx) {

		convertProductsLinks(products);
		cleanupHtml(products, shopReqCtx.getShopBaseUri());
		return products;
	}
	
	/**
	 * Under JAX-RS, invoke with a response type throws WebApplicationException on a non-success
	 * status. That exception is wrapped so callers only see WebApplicationClientException.
	 */
	private static <T> T doRestCall(Invocation invocation, GenericType<T> returnType) {

		try {
			return invocation.invoke(returnType);
		}
		catch(WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}
	
	private <T> T doRestCall(Invocation invocation, Class<T> returnType) {

		try {
			return invocation.invoke(returnType);
		}
		catch(WebApplicationException e) {
			throw new WebApplicationClientException(e);
		}
	}

	private void convertProductsLinks(PageEP6<ProductApi> products) {

		for (ProductApi p : products.getItems()) {
			convertProductLinks(p);
		}
	}
	
	/**
	 * The converted list is computed before removeLinks, so the converter still reads the original
	 * links. The object then holds only the converted ones. This is the one public helper and
	 * accepts any ResourceSupport subtype.
	 */
	public <T extends ResourceSupport> void convertLinks(T obj) {

		List<Link> convertedLinks = converter.convert(obj.getLinks());
		obj.removeLinks();
		obj.add(convertedLinks);
	}
	
	private void convertProductLinks(ProductApi result) {

		convertLinks(result);
	
		// Shipping restrictions are optional: a null list is left null instead of being passed to
		// the converter.
		if (result.getShippingMethodsRestrictedTo() != null) {
			List<Link> shippingMethodLinks = converter.convert(result.getShippingMethodsRestrictedTo());
			result.setShippingMethodsRestrictedTo(shippingMethodLinks);
		}
	}

	/**
	 * Both the short and the long description are cleaned with the shop base URI, so the product's
	 * HTML is processed against the shop's own address.
	 */
	private static void cleanupHtml(ProductApi product, String baseUri) {

		product.setShortDescription(HtmlCleaner.cleanHtml(product.getShortDescription(), baseUri));
		product.setDescription(HtmlCleaner.cleanHtml(product.getDescription(), baseUri));
	}

	private static void cleanupHtml(PageEP6<ProductApi> products, String baseUri) {

		for (ProductApi product : products.getItems()) {
			cleanupHtml(product, baseUri);
		}
	}

	@Override
	public StockLevel getStockLevel(ShopRequestContext shopReqCtx, GUID productId) {
		
		String path =  SUBRESOURCE_URI_BUILDER.build(productId.getValue(), "stocklevel").toString();
		// Stock level is read with an empty parameter map, so neither currency nor locale is sent.
		return invokeGetObject(shopReqCtx, path, new HashMap<>(), StockLevel.class);
	}
	
	@Override
	public StockLevel updateStockLevel(ShopRequestContext shopReqCtx, GUID productId, StockLevelUpdate stockLevelUpdate) {
		
		String path =  SUBRESOURCE_URI_BUILDER.build(productId.getValue(), "stocklevel").toString();
		
		Invocation.Builder invBuilder = invocationBuilderFactory.create(shopReqCtx.getShopPublicId(), path, new HashMap<>());
		// PUT with the update serialized as JSON. The server's reply is read back as the resulting
		// StockLevel.
		Invocation invocation = invBuilder.accept("application/vnd.epages.v1+json, application/json").buildPut(Entity.entity(stockLevelUpdate, MediaType.APPLICATION_JSON));
		return doRestCall(invocation, StockLevel.class);
	}
}
