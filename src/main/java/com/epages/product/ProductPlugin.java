package com.epages.product;

import com.epages.commons.convert.Converter;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.ws.rs.Link;
import com.google.inject.TypeLiteral;

import java.util.List;

/**
 * This class is responsible for setting up dependency injection. It binds the interfaces to implementations and makes
 * them available for injection.
 *
 */
@Feature("RestApi")
public final class ProductPlugin extends AbstractPlugin {

	@Override
	protected void configure() {

		// These classes are registered as JAX-RS resources.
		bindToJaxRs(VariationsResource.class);
		bindToJaxRs(ProductResource.class);
		bindToJaxRs(CategoryResource.class);
		bindToJaxRs(StartPageResource.class);

		bind(LinkService.class).to(ProductLinkServiceImpl.class);
		bind(VariationService.class).to(VariationServiceImpl.class);

		bind(ProductService.class).to(ProductServiceEP6Rest.class);
		bind(CategoryService.class).to(CategoryServiceEP6Rest.class);

		// TypeLiteral keeps the generic parameters, so the list converter and the single-link
		// converter are bound separately despite erasure.
		bind(new TypeLiteral<Converter<List<Link>, List<Link>>>() {
		}).to(LinksConverter.class);
		bind(new TypeLiteral<Converter<Link, Link>>() {
		}).to(LinkConverter.class);

	}

}
