package com.epages.cart;

import java.util.Currency;
import java.util.Locale;

/**
 * A new cart: its currency and locale, the shop's defaults where none is given.
 */
public class CartInput {
  private Currency currency;
  private Locale locale;

  public Currency getCurrency() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  public Locale getLocale() {
    return locale;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }
}
