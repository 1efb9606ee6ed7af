/*
 * Implements the category service over a repository fetched from the injected provider on each
 * call, storing each shop's map inside a ShopCategoryDoc keyed by the shop GUID.
 */
package com.epages.metadata.product.category;

import com.epages.commons.guid.GUID;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

final class CategoryServiceImpl implements CategoryService {

	private static final Logger log = LoggerFactory
			.getLogger(CategoryServiceImpl.class);
	private final Provider<CategoryRepository> repo;

	@Inject
	public CategoryServiceImpl(Provider<CategoryRepository> repo) {
		this.repo = repo;
	}

	@Override
	public ShopCategoryDoc save(GUID guid, CategoryInfoMap categoryMap) {
		// Display names are initialised before the map is wrapped and stored, so the saved
		// document carries them.
		categoryMap.initDisplayNames();
		return repo.get().save(new ShopCategoryDoc(guid, categoryMap));
	}

	@Override
	public CategoryInfoMap get(GUID shopGuid) {
		// A missing document and a data-access failure both yield an empty map; the failure is
		// logged, not rethrown.
		try {
			ShopCategoryDoc doc = repo.get().findOne(shopGuid);
			return doc == null ? new CategoryInfoMap() : doc.getCategories();
		} catch (DataAccessException dae) {
			log.error(
					"cannot retrieve categories from mongodb, category-facet and category rest API will not be available",
					dae);
			return new CategoryInfoMap();
		}
	}

	@Override
	public void delete(GUID guid) {
		repo.get().delete(guid);

	}

}
