/*
 * Implements CartService by forwarding every call to a remote REST API through the injected
 * InvocationBuilderFactory, which builds a request for a shop id and a relative resource path.
 * Reads use GET on carts/{cartId} and creation POSTs to carts, while every address and line-item
 * change becomes a one-operation JSON Patch sent as PATCH to carts/{cartId}. Each returned cart
 * passes through the injected converter, and a WebApplicationException from a request is rethrown
 * wrapped in WebApplicationClientException.
 */
package com.epages.cart;

import static com.epages.ep6.rest.patch.JsonPatchOperation.JsonPatchOp.ADD;
import static com.epages.ep6.rest.patch.JsonPatchOperation.JsonPatchOp.REMOVE;

import com.epages.commons.convert.Converter;
import com.epages.commons.guid.GUID;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.ep6.rest.patch.JsonPatch;
import com.epages.ep6.rest.patch.JsonPatchOperation;
import com.epages.shop.Address;
import com.epages.ws.rs.ext.WebApplicationClientException;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.UriBuilder;

final class CartServiceEP6Rest implements CartService {

  private static final String CARTS_RESOURCE_PATH = "carts";
  private static final String BILLING_ADDRESS_PATH = "/billingAddress";
  private static final String SHIPPING_ADDRESS_PATH = "/shippingAddress";
  /**
   * Template for a single cart's resource path: build fills {cartId}, so id value "c1" gives
   * carts/c1, and the template is reused across calls.
   */
  private static final UriBuilder CART_RESOURCE_URI_BUILDER =
      UriBuilder.fromPath(CARTS_RESOURCE_PATH + "/{cartId}");
  /**
   * A JSON Pointer into the cart document used as a patch target, not a URL path.
   */
  private static final String LINE_ITEMS_PATH = "/lineItemContainer/productLineItems";
  /**
   * Adds the line item id as one more pointer segment, so id "li1" gives
   * /lineItemContainer/productLineItems/li1.
   */
  private static final UriBuilder LINE_ITEM_PATH_BUILDER = UriBuilder
      .fromPath(LINE_ITEMS_PATH + "/{lineItemId}");

  private final InvocationBuilderFactory invocationBuilderFactory;
  private final Converter<Cart, Cart> cartConverter;

  @Inject
  public CartServiceEP6Rest(final InvocationBuilderFactory invocationBuilderFactory,
      final Converter<Cart, Cart> cartConverter) {
    this.invocationBuilderFactory = invocationBuilderFactory;
    this.cartConverter = cartConverter;
  }

  @Override
  public Cart get(final String shopId, final GUID cartId) {
    Invocation.Builder builder = invocationBuilderFactory
        .create(shopId,
            CART_RESOURCE_URI_BUILDER.build(cartId.getValue()).toString());
    Invocation invocation = builder.buildGet();

    try {
      // The remote error is wrapped so callers see WebApplicationClientException rather than the
      // raw client exception.
      return cartConverter.convert(invocation.invoke(Cart.class));
    } catch (WebApplicationException e) {
      throw new WebApplicationClientException(e);
    }
  }

  @Override
  public Cart create(final String shopId, final CartInput cartInput) {
    Invocation.Builder invBuilder = this.invocationBuilderFactory.create(shopId,
        CARTS_RESOURCE_PATH);
    Invocation invocation = invBuilder.buildPost(Entity.json(cartInput));

    try {
      return cartConverter.convert(invocation.invoke(Cart.class));
    } catch (WebApplicationException e) {
      throw new WebApplicationClientException(e);
    }
  }

  @Override
  public Cart updateBillingAddress(final String shopId, final GUID cartId,
      final BillingAddress address) {
    // ADD serves both for setting and for replacing the address, since a JSON Patch add on an
    // existing object member overwrites its value.
    return patchCart(shopId, cartId, BILLING_ADDRESS_PATH, ADD, address);
  }

  @Override
  public Cart updateShippingAddress(final String shopId, final GUID cartId, final Address address) {
    return patchCart(shopId, cartId, SHIPPING_ADDRESS_PATH, ADD, address);
  }

  @Override
  public Cart deleteShippingAddress(final String shopId, final GUID cartId) {
    return patchCart(shopId, cartId, SHIPPING_ADDRESS_PATH, REMOVE);
  }

  @Override
  public Cart deleteBillingAddress(final String shopId, final GUID cartId) {
    return patchCart(shopId, cartId, BILLING_ADDRESS_PATH, REMOVE);
  }

  @Override
  public Cart createLineItem(final String shopId, final GUID cartId, final LineItemInput lineitem) {
    // Targets the productLineItems path itself rather than an item pointer, with the input as the
    // value.
    return patchCart(shopId, cartId, LINE_ITEMS_PATH, ADD, lineitem);
  }

  @Override
  public Cart updateLineItem(final String shopId, final GUID cartId, final GUID lineItemId,
      final LineItemInput item) {
    return patchCart(shopId, cartId,
        LINE_ITEM_PATH_BUILDER.build(lineItemId.getValue()).toString(),
        ADD, item);
  }

  @Override
  public Cart deleteLineItem(final String shopId, final GUID cartId, final GUID lineItemId) {
    return patchCart(shopId, cartId,
        LINE_ITEM_PATH_BUILDER.build(lineItemId.getValue()).toString(),
        REMOVE);
  }

  private Cart patchCart(final String shopId, final GUID cartId, final String patchPath,
      final JsonPatchOperation.JsonPatchOp op) {
    // Remove operations carry no value, so this overload passes null as the patch value.
    return patchCart(shopId, cartId, patchPath, op, null);
  }

  private Cart patchCart(final String shopId, final GUID cartId, final String patchPath,
      final JsonPatchOperation.JsonPatchOp op, @Nullable final Object valueObj) {
    Entity<JsonPatch> entity = createPatchEntity(patchPath, op, valueObj);

    // The PATCH goes to the same carts/{cartId} path that get uses, and the response body is read
    // as the whole updated cart.
    Cart patchObject = this.invoke(shopId, CART_RESOURCE_URI_BUILDER.build(cartId.getValue())
        .toString(), entity, Cart.class);

    return cartConverter.convert(patchObject);
  }

  private static Entity<JsonPatch> createPatchEntity(final String patchPath,
      final JsonPatchOperation.JsonPatchOp op,
      @Nullable final Object valueObj) {
    JsonPatchOperation.Builder operationBuilder = new JsonPatchOperation.Builder(op, patchPath)
        .value(valueObj);

    // Wraps the single operation in a JsonPatch and labels the body with the JSON Patch media type
    // application/json-patch+json.
    return Entity.entity(new JsonPatch(operationBuilder.build()), "application/json-patch+json");
  }

  private <T> T invoke(final String shopId, final String resource, final Entity<JsonPatch> entity,
      final Class<T> returnType) {
    Invocation.Builder invBuilder = invocationBuilderFactory.create(shopId, resource);
    try {
      // The generic method call sends the PATCH verb; a non-success status raises
      // WebApplicationException, which is wrapped as in get and create.
      return invBuilder.method("PATCH", entity, returnType);
    } catch (WebApplicationException e) {
      throw new WebApplicationClientException(e);
    }
  }
}
