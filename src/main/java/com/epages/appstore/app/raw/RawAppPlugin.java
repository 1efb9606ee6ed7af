/*
 * Registers RawAppResource as a JAX-RS resource through AbstractPlugin's bindToJaxRs.
 */
package com.epages.appstore.app.raw;

import com.epages.plugin.AbstractPlugin;

public final class RawAppPlugin extends AbstractPlugin {

  @Override
  protected void configure() {
    bindToJaxRs(RawAppResource.class);
  }
}
