/*
 * The builder collects the requested locale, currency, page and page size. Build then reads the
 * shop from the supplier and fills a missing locale or currency from the shop's defaults. The
 * result holds only final fields and exposes the shop through its getters.
 */
package com.epages.shop;

import com.epages.commons.guid.GUID;

import java.util.Currency;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * The shop a request is for, with the locale, currency and page it asks for. Locale and currency
 * are the shop's defaults where the request gives none.
 */
public final class ShopRequestContext {
	/**
	 * Used when the builder is given no other value; page and page size are not range-checked, so
	 * zero or negative values pass straight through.
	 */
	private static final int DEFAULT_PAGE = 1;
	private static final int DEFAULT_RESULTS_PER_PAGE = 10;

	private final Shop shop;
	private final Locale locale;
	private final Currency currency;
	private final int page;
	private final int resultsPerPage;

	private ShopRequestContext(Builder builder) {
		// The supplier is called here, once per build, so a builder that is never built never
		// loads the shop, and a second build calls the supplier again.
		this.shop = builder.shop.get();
		// Example: a request without a locale for a shop whose locale is de_DE gets de_DE, while a
		// requested en_GB wins over the shop's default.
		this.locale = builder.locale != null ? builder.locale : shop.getLocale();
		this.currency = builder.currency != null ? builder.currency : shop.getCurrency();
		this.page = builder.page;
		this.resultsPerPage = builder.resultsPerPage;
	}

	public String getShopPublicId() {
		return shop.getPublicId();
	}

	public GUID getShopGuid() {
		return shop.getGuid();
	}

	public String getShopStorename() {
		return shop.getStorename();
	}

	public String getShopBaseUri() {
		return shop.getBaseUri();
	}

	public Locale getLocale() {
		return locale;
	}

	public Currency getCurrency() {
		return currency;
	}

	public int getPage() {
		return page;
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}

	public static final class Builder {
		private final Supplier<Shop> shop;
		private Locale locale;
		private Currency currency;
		private int page = DEFAULT_PAGE;
		private int resultsPerPage = DEFAULT_RESULTS_PER_PAGE;

		public Builder(Supplier<Shop> shop) {
			this.shop = shop;
		}

		public Builder requestedLocale(Locale locale) {
			this.locale = locale;
			return this;
		}

		public Builder requestedCurrency(Currency currency) {
			this.currency = currency;
			return this;
		}

		public Builder requestedPage(int page) {
			this.page = page;
			return this;
		}

		public Builder requestedResultsPerPage(int resultsPerPage) {
			this.resultsPerPage = resultsPerPage;
			return this;
		}

		public ShopRequestContext build() {
			return new ShopRequestContext(this);
		}
	}
}
