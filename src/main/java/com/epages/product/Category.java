/*
 * Holds one category's data for JAXB and JSON binding, written in the propOrder sequence with the
 * GUID exposed as categoryId. The parent and the subcategories exist in two forms: Link fields,
 * which are serialized, and CategoryInfo fields, whose getters are marked XmlTransient and so stay
 * out of the output. Subcategory infos are collected one at a time through addSubCategoryInfo, and
 * further links are attached through the add method inherited from ResourceSupport.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.Image;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.ResourceSupport;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a category, which may be a subcategory of another category
 *
 */

@XmlRootElement
@XmlType(propOrder = { "categoryId", 
	"name", 
	"pageTitle", 
	"description", 
	"specialOffer",
	"images",
	"parent", 
	"subCategories",
	"sfUrl" })

public class Category extends ResourceSupport {

	private GUID guid;
	private String name;
	private String pageTitle;
	private String description;
	private Boolean isSpecialOffer;
	private List<Image> images;
	private CategoryInfo parentInfo;
	private Link parent;	
	private List<CategoryInfo> subCategoriesInfo;
	private List<Link> subCategories;
	private URI sfUrl;
	

	// The getter is named without the get prefix and marked XmlTransient, so the raw GUID is not
	// written out. The PUT handler uses it to compare the body's id with the path id.
	@XmlTransient
	public GUID guid() {
		return guid;
	}
	
	// This is the serialized form of the id. It dereferences guid directly, so a Category whose
	// GUID was never set fails here with a NullPointerException.
	@XmlElement(name = "categoryId")
	public String getGuidAsString() {
		return guid.toString();
	}

	// It carries the same categoryId element name as getGuidAsString, which pairs the string
	// getter with this GUID setter.
	@XmlElement(name = "categoryId")
	public void setGuid(GUID guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// Returns a boxed Boolean, so the value stays null until it is set.
	public Boolean isSpecialOffer() {
		return isSpecialOffer;
	}

	public void setSpecialOffer(Boolean isSpecialOffer) {
		this.isSpecialOffer = isSpecialOffer;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public Link getParent() {
		return parent;
	}

	public void setParent(Link parent) {
		this.parent = parent;
	}

	@XmlTransient
	public CategoryInfo getParentInfo() {
		return parentInfo;
	}

	public void setParentInfo(CategoryInfo parentInfo) {
		this.parentInfo = parentInfo;
	}


	public List<Link> getSubCategories() {
		return subCategories;
	}

	public void setSubCategories(List<Link> subCategories) {
		this.subCategories = subCategories;
	}

	@XmlTransient
	public List<CategoryInfo> getSubCategoriesInfo() {
		return subCategoriesInfo;
	}
	
	public void addSubCategoryInfo(CategoryInfo categoryInfo) {
		// The list is created on the first add, so getSubCategoriesInfo returns null for a
		// category that never received an info.
		if (subCategoriesInfo==null) subCategoriesInfo = new ArrayList<CategoryInfo>();
		subCategoriesInfo.add(categoryInfo);
	}

	public URI getSfUrl() {
		return sfUrl;
	}

	public void setSfUrl(URI sfUrl) {
		this.sfUrl = sfUrl;
	}
	
}
