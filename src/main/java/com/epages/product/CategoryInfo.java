package com.epages.product;

import com.epages.commons.guid.GUID;

/**
 * The short facts of a category: its GUID, its parent's GUID (null for the root), its name and its
 * display name (the names on its path from the root).
 */
public class CategoryInfo {

	private GUID guid;
	private GUID parent;
	private String name;
	private String displayName;

	public GUID getGuid() {
		return guid;
	}

	public void setGuid(GUID guid) {
		this.guid = guid;
	}

	public GUID getParent() {
		return parent;
	}

	public void setParent(GUID parent) {
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
