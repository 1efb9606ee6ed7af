/*
 * Wires the order feature: exposes OrderResource to JAX-RS, and binds the order link builder and
 * the REST-backed order service.
 */
package com.epages.order;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.TypeLiteral;

@Feature("Order")
public final class OrderPlugin extends AbstractPlugin {
	@Override
	protected void configure() {
		bindToJaxRs(OrderResource.class);
		bind(new TypeLiteral<LinkBuilder<Order>>() {
		}).to(OrderLinkBuilder.class);
		bind(OrderService.class).to(OrderServiceEP6Rest.class);
	}
}
