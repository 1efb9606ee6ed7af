/*
 * Registers the REST resource and binds RedsysService to RedsysServiceImpl for injection.
 */
package com.epages.redsys;

import com.epages.plugin.AbstractPlugin;

public final class RedsysPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToJaxRs(RedSysResource.class);
        bind(RedsysService.class).to(RedsysServiceImpl.class);
    }
}
