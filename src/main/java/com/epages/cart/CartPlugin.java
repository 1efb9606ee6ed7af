/*
 * Registers the four cart resources with JAX-RS, binds CartService to its EP6 REST implementation
 * and binds the cart link converter, all under the RestApi feature.
 */
package com.epages.cart;

import com.epages.commons.convert.Converter;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.TypeLiteral;

@Feature("RestApi")
public final class CartPlugin extends AbstractPlugin {
  @Override
  protected void configure() {
    bindToJaxRs(CartResource.class);
    bindToJaxRs(CartLineItemResource.class);
    bindToJaxRs(CartBillingAddressResource.class);
    bindToJaxRs(CartShippingAddressResource.class);
    bind(CartService.class).to(CartServiceEP6Rest.class);
    // The TypeLiteral keeps the generic type, so an injected Converter<Cart, Cart> resolves to
    // CartLinkConverter.
    bind(new TypeLiteral<Converter<Cart, Cart>>() {
    }).to(CartLinkConverter.class);
  }
}
