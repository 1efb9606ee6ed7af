package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.index.entities.SolrFieldNames;
import com.epages.metadata.product.category.CategoryService;
import com.epages.search.api.SortBy;
import com.epages.search.api.model.AttributeFilter;
import com.epages.search.api.model.SearchParams;
import com.epages.shop.ShopRequestContext;

import java.util.Collections;
import java.util.List;

/**
 * The search parameters of a product listing: locale, currency and page from the request context,
 * sort, query and category from the request.
 */
final class SearchParamsBuilder {

	private final ShopRequestContext reqCtx;
	private ProductApi.SortAttribute sortAttribute = ProductApi.SortAttribute.name;
	private SortDirection sortDirection = SortDirection.asc;
	private String query;
	private AttributeFilter categoryFilter;

	SearchParamsBuilder(ShopRequestContext reqCtx) {
		this.reqCtx = reqCtx;
	}

	SearchParamsBuilder withSortAttribute(ProductApi.SortAttribute sortAttribute) {
		this.sortAttribute = sortAttribute;
		return this;
	}

	SearchParamsBuilder withSortDirection(SortDirection sortDirection) {
		this.sortDirection = sortDirection;
		return this;
	}

	SearchParamsBuilder withQuery(String query) {
		this.query = query;
		return this;
	}

	/**
	 * A category the shop's category metadata knows is searched with its subcategories, through the
	 * facet field of its level (0 for the root). Without metadata for it, only the products directly
	 * in it are found.
	 */
	SearchParamsBuilder withCategoryId(GUID categoryId, CategoryService categoryService) {
		if (categoryId != null) {
			List<?> path = categoryService.get(reqCtx.getShopGuid()).getPath(categoryId);
			String fieldName = path.isEmpty() ? SolrFieldNames.CATEGORY_ID.get()
					: SolrFieldNames.FACET_CATEGORY_ID.getWithPrefix(path.size() - 1);
			categoryFilter = new AttributeFilter(fieldName, categoryId.getValue());
		}
		return this;
	}

	SearchParams build() {
		SearchParams params = new SearchParams();
		params.setLang(reqCtx.getLocale());
		params.setCurrency(reqCtx.getCurrency());
		params.setCurrentPage(reqCtx.getPage());
		params.setResultsPerPage(reqCtx.getResultsPerPage());
		params.setQuery(query);
		params.setSortBy(SortBy.valueOf((sortAttribute + "_" + sortDirection).toUpperCase()));
		if (categoryFilter != null) {
			params.setAttributeFilters(Collections.singletonList(categoryFilter));
		}
		return params;
	}
}
