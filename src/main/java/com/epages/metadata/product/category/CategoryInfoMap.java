package com.epages.metadata.product.category;

import com.epages.commons.guid.GUID;
import com.epages.product.CategoryInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The categories of one shop by GUID value, with their parents, so that a category's path from
 * the root can be found.
 */
public class CategoryInfoMap {

	private static final String PATH_SEPARATOR = " / ";

	private Map<String, CategoryInfo> categories = new HashMap<>();

	public Map<String, CategoryInfo> getCategories() {
		return categories;
	}

	public void setCategories(Map<String, CategoryInfo> categories) {
		this.categories = categories;
	}

	/**
	 * The categories from the root down to the given one; empty for a category not in the map.
	 */
	public List<CategoryInfo> getPath(GUID categoryId) {
		LinkedList<CategoryInfo> path = new LinkedList<>();
		for (CategoryInfo info = get(categoryId); info != null; info = get(info.getParent())) {
			path.addFirst(info);
		}
		return path;
	}

	/**
	 * Sets each category's display name to the names on its path, e.g. "Root / Clothes / Shirts".
	 */
	public void initDisplayNames() {
		for (CategoryInfo info : categories.values()) {
			StringBuilder displayName = new StringBuilder();
			for (CategoryInfo step : getPath(info.getGuid())) {
				displayName.append(displayName.length() == 0 ? "" : PATH_SEPARATOR).append(step.getName());
			}
			info.setDisplayName(displayName.toString());
		}
	}

	private CategoryInfo get(GUID guid) {
		return guid == null ? null : categories.get(guid.getValue());
	}
}
