/*
 * Stored once per shop in the shop_categories collection, with the shop GUID as the document id.
 * Spring Data creates it through the no-argument constructor, because the class has no setters.
 */
package com.epages.metadata.product.category;

import com.epages.commons.guid.GUID;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The stored category metadata of one shop, keyed by the shop's GUID.
 */
@Document(collection = "shop_categories")
public class ShopCategoryDoc {

	@Id
	private GUID shopGuid;
	private CategoryInfoMap categories;

	public ShopCategoryDoc() {
	}

	public ShopCategoryDoc(GUID shopGuid, CategoryInfoMap categories) {
		this.shopGuid = shopGuid;
		this.categories = categories;
	}

	public GUID getShopGuid() {
		return shopGuid;
	}

	public CategoryInfoMap getCategories() {
		return categories;
	}
}
