/*
 * Registers the Mollie feature with the plugin framework and declares its dependency on the
 * Development feature. It loads defaults from conf/mollie.conf and binds MollieConfig and both
 * service interfaces to their implementations. It also publishes the payment resource and the
 * status callback resource through JAX-RS, so their injected fields are filled from these
 * bindings.
 */
package com.epages.mollie;

import com.epages.mollie.config.MollieConfig;
import com.epages.mollie.config.MollieConfigImpl;
import com.epages.mollie.service.PaymentService;
import com.epages.mollie.service.PaymentServiceImpl;
import com.epages.mollie.service.UpdatePaymentService;
import com.epages.mollie.service.UpdatePaymentServiceImpl;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature(value = "Mollie", dependencies = { "Development" })
public final class MolliePlugin extends AbstractPlugin {
  @Override
  protected void configure() {
    bindToDefaultConfig("conf/mollie.conf");
    bind(MollieConfig.class).to(MollieConfigImpl.class);
    bindToJaxRs(MolliePaymentResource.class);
    bindToJaxRs(MolliePaymentStatusResource.class);
    bind(PaymentService.class).to(PaymentServiceImpl.class);
    bind(UpdatePaymentService.class).to(UpdatePaymentServiceImpl.class);

  }
}
