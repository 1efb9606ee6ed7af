/*
 * Replaces any links on a cart with one self link. The link is built from the request's base URI,
 * the CartResource path template and the cart id, and the template is filled with the current
 * shop's public id.
 */
package com.epages.cart;

import com.epages.commons.convert.Converter;
import com.epages.shop.Shop;
import com.epages.ws.rs.Link;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.core.UriInfo;

/**
 * Gives a cart from EP6 the link to itself in this API: shops/{shopId}/carts/{cartId}.
 */
final class CartLinkConverter implements Converter<Cart, Cart> {
  private final UriInfo uriInfo;
  private final Provider<Shop> shopProvider;

  @Inject
  CartLinkConverter(final UriInfo uriInfo, final Provider<Shop> shopProvider) {
    this.uriInfo = uriInfo;
    this.shopProvider = shopProvider;
  }

  @Override
  public Cart convert(final Cart cart) {
    // Clearing first stops a cart that is converted twice from ending up with two self links.
    cart.removeLinks();
    cart.add(new Link(uriInfo.getBaseUriBuilder().path(CartResource.class).path(cart.getCartId().getValue())
        .build(shopProvider.get().getPublicId()).toString(), "self"));
    return cart;
  }
}
