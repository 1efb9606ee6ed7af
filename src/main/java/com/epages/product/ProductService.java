/*
 * Defines the product operations that the resource layer calls. Each operation is scoped by a
 * ShopRequestContext carrying the shop and any locale, currency or paging that was requested.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;

import java.util.List;

public interface ProductService {

	public ProductApi get(ShopRequestContext contextEP6, GUID productId);

	public CustomAttributes getCustomAttributes(ShopRequestContext contextEP6, GUID productId);

	/**
	 * Paging comes from the context, not from the arguments. The query and categoryId are passed
	 * through as filters, and ProductResource passes null for either one when the request omits
	 * it.
	 */
	public PageEP6<ProductApi> getAll(ShopRequestContext contextEP6, ProductApi.SortAttribute sort, SortDirection direction, String query,
			GUID categoryId);

	public PageEP6<ProductApi> getByIds(ShopRequestContext contextEP6, List<GUID> guids);

	public SimpleVariation getLowestPriceVariation(ShopRequestContext contextEP6, GUID productId);

	public PageEP6<ProductApi> getRootCategoryProducts(ShopRequestContext contextEP6);

	public ResourceSupport getProductCategories(ShopRequestContext ctxEp6, GUID productId);

	public StockLevel getStockLevel(ShopRequestContext ctxEp6, GUID productId);

	public StockLevel updateStockLevel(ShopRequestContext ctxEp6, GUID productId, StockLevelUpdate stockLevelUpdate);

}
