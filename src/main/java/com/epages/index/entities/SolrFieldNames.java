/*
 * Maps each indexed field to its base name and builds derived field names by joining a prefix or
 * suffix to it with an underscore. Locale prefixes keep only the language code, and price names
 * combine a currency with an optional tax area hash.
 */
package com.epages.index.entities;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public enum SolrFieldNames implements SolrFieldName {

	/**
	 * custom fields
	 */
	CUSTOM("Custom"),


	/**
	 * Booleans
	 */
	IMAGE_THUMBNAIL("ImageThumbnail"),
	IS_VISIBLE("IsVisible"),
	IS_NEW("IsNew"),

	/**
	 * Strings
	 */
	ALIAS("Alias"),
	ALIASES("Aliases"),
	OBJECT_PATH("ObjectPath"),
	PRODUCT_ID("ProductID"),
	PRODUCT_GUID("ProductGUID"),
	MAINPRODUCT_GUID("MainProductGUID"),
	ALL_GUIDS("AllGUIDs"),
	MANUFACTURER("Manufacturer"),
	UPCEAN("UPCEAN"),
	MANUFACTURER_SKU("ManufacturerSKU"),
	SHOP_GUID("ShopGUID"),

	/**
	 * Integers
	 */
	RATING("Rating"),

	/**
	 * Floats
	 */
	LIST_PRICE("ListPrice"),

	/**
	 * String arrays
	 */
	CATEGORY_ID("CategoryID"),
	CATEGORY_PATH("CategoryPath"),
	CATEGORY_NAMES("CategoryNames"),

	/**
	 * Locale dependant (include ISO code (ISO 639-1))
	 * {ISOCODE}_{FieldName}
	 */
	NAME("Name"),
	DESCRIPTION("Description"),
	TEXT("Text"),
	KEYWORDS("Keywords"),
	CUSTOM_LOCALE("CustomLocale"),
	PREDEFVALUES("PredefValues"),

	CREATED_ON("CreatedOn"),

	PRODUCT_POSITION("ProductPosition"),

	FACET_CATEGORY_ID("FacetCategoryID"),

	/**
	 * Same text that FACET_CATEGORY_ID.getWithPrefix(0) builds.
	 */
	ROOT_FACET_CATEGORY_ID("0_FacetCategoryID");

	private final String name;

	private SolrFieldNames(String name) {
		this.name = name;
	}

	@Override
	public String get() {
		return name;
	}

	public String getWithAppendix(String appendix) {
		return name + "_" + appendix;
	}

	public String getWithAppendix(int appendix) {
		return name + "_" + appendix;
	}

	public String getWithPrefix(String prefix) {
		return prefix + "_" + name;
	}

	public String getWithPrefix(Locale prefix) {
		// Only the language is used, so Locale.GERMANY with NAME gives "de_Name" and the country
		// part is dropped.
		return prefix.getLanguage() + "_" + name;
	}

	public String getWithPrefix(int prefix) {
		return prefix + "_" + name;
	}

  public static String getPriceFieldName(String currency, String taxArea) {
    // A null or blank tax area gives e.g. "ListPrice_EUR"; otherwise the tax area's String
    // hashCode follows, which may be negative and so add a minus sign.
    return StringUtils.isBlank(taxArea) ? LIST_PRICE.getWithAppendix(currency) : LIST_PRICE.getWithAppendix(currency + '_' + taxArea.hashCode());
  }

}
