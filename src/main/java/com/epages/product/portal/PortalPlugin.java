package com.epages.product.portal;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

/**
 * The CSV export of a shop's products for product portals.
 */
@Feature("RestApi")
public final class PortalPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(ProductPortalResource.class);
        bindToDefaultConfig("conf/portal.conf");
    }
}
