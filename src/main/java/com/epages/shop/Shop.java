package com.epages.shop;

import com.epages.commons.guid.GUID;

import java.util.Currency;
import java.util.Locale;

/**
 * A shop as EP6 describes it: its public id (the {shopId} of the paths), GUID, store, storefront
 * base URI and default locale and currency.
 */
public class Shop {
	private String publicId;
	private GUID guid;
	private String storename;
	private String baseUri;
	private Locale locale;
	private Currency currency;

	public String getPublicId() {
		return publicId;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	public GUID getGuid() {
		return guid;
	}

	public void setGuid(GUID guid) {
		this.guid = guid;
	}

	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public String getBaseUri() {
		return baseUri;
	}

	public void setBaseUri(String baseUri) {
		this.baseUri = baseUri;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
}
