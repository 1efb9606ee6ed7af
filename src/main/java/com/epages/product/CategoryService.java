/*
 * Covers reading the root category or a single category and saving a category, each scoped by a
 * shop request context.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.ShopRequestContext;

public interface CategoryService {
	public Category getRootCategory(ShopRequestContext shopContext);
	
	public Category getCategory(ShopRequestContext shopContext, GUID guid);
	
	public Category save(ShopRequestContext shopContext, Category category);

}
