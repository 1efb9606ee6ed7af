/*
 * Registers the shipping resource with JAX-RS and binds the service interface to the EP6
 * implementation that the resource's injected constructor receives.
 */
package com.epages.shipping;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature("RestApi")
public final class ShippingPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(ShippingMethodsResource.class);
        bind(ShippingMethodService.class).to(ShippingMethodServiceEP6.class);
    }

}
