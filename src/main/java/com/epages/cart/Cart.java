/*
 * A plain bean carrying a cart's id, currency, locale, two addresses and line items. Extending
 * ResourceSupport lets it carry links, and CartLinkConverter replaces them with a single self
 * link.
 */
package com.epages.cart;

import com.epages.commons.guid.GUID;
import com.epages.shop.Address;
import com.epages.shop.LineItemContainer;
import com.epages.ws.rs.ResourceSupport;

import java.util.Currency;
import java.util.Locale;

/**
 * A shop's cart: its line items and the addresses the customer gave.
 */
public class Cart extends ResourceSupport {
  /**
   * Its value becomes the last path segment of the cart's self link, so a null id makes
   * CartLinkConverter fail.
   */
  private GUID cartId;
  private Currency currency;
  private Locale locale;
  /**
   * Billing uses the subtype that adds a required, validated email address, while shipping uses
   * the plain Address.
   */
  private BillingAddress billingAddress;
  private Address shippingAddress;
  /**
   * Starts as an empty container, so a new cart returns no null here unless the setter is given
   * null.
   */
  private LineItemContainer lineItemContainer = new LineItemContainer();

  public GUID getCartId() {
    return cartId;
  }

  public void setCartId(GUID cartId) {
    this.cartId = cartId;
  }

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

  public BillingAddress getBillingAddress() {
    return billingAddress;
  }

  public void setBillingAddress(BillingAddress billingAddress) {
    this.billingAddress = billingAddress;
  }

  public Address getShippingAddress() {
    return shippingAddress;
  }

  public void setShippingAddress(Address shippingAddress) {
    this.shippingAddress = shippingAddress;
  }

  public LineItemContainer getLineItemContainer() {
    return lineItemContainer;
  }

  public void setLineItemContainer(LineItemContainer lineItemContainer) {
    this.lineItemContainer = lineItemContainer;
  }
}
