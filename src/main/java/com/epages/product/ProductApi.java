/*
 * JAXB root for one product in the REST API, extending ResourceSupport: identity, texts, images,
 * an exact price with its currency code, and links it is restricted to. All members are plain bean
 * properties with no checks.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.shop.Image;
import com.epages.ws.rs.Link;
import com.epages.ws.rs.PageEP6;
import com.epages.ws.rs.ResourceSupport;

import java.math.BigDecimal;
import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A product as the REST API shows it.
 */
@XmlRootElement
public class ProductApi extends ResourceSupport {

	/**
	 * The type of a page of products, for reading one from a response.
	 */
	public static final GenericType<PageEP6<ProductApi>> PAGE_TYPE = new GenericType<PageEP6<ProductApi>>() {
	};

	/**
	 * What a product listing can be sorted by, as the "sort" query parameter names it.
	 */
	public enum SortAttribute {
		/**
		 * The lower-case names are the query values; SearchParamsBuilder upper-cases the name, '_'
		 * and the direction, so name with desc becomes SortBy.NAME_DESC, and a constant here
		 * without a matching SortBy constant makes SortBy.valueOf throw.
		 */
		name, price
	}

	private GUID productId;
	private String name;
	private String shortDescription;
	private String description;
	private List<Image> images;
	/**
	 * BigDecimal keeps amounts exact; the value only means something together with currency.
	 */
	private BigDecimal price;
	/**
	 * A plain string, not java.util.Currency, so the setter accepts any text.
	 */
	private String currency;
	/**
	 * Holds Link objects, not the shipping method data itself.
	 */
	private List<Link> shippingMethodsRestrictedTo;

	public GUID getProductId() {
		return productId;
	}

	public void setProductId(GUID productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public List<Link> getShippingMethodsRestrictedTo() {
		return shippingMethodsRestrictedTo;
	}

	public void setShippingMethodsRestrictedTo(List<Link> shippingMethodsRestrictedTo) {
		this.shippingMethodsRestrictedTo = shippingMethodsRestrictedTo;
	}
}
