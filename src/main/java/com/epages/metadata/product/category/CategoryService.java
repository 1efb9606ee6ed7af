/*
 * Declares loading, saving and deleting of a shop's category info map by GUID.
 */
package com.epages.metadata.product.category;

import com.epages.commons.guid.GUID;

public interface CategoryService {
	public CategoryInfoMap get(GUID shopGuid);

	public ShopCategoryDoc save(GUID shopGuid, CategoryInfoMap infoMap);

	public void delete(GUID shopGuid);

}
