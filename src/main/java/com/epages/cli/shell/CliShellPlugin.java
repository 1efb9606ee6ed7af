/*
 * Registers the Console feature with its default configuration file and an eager Bootstrap, so the
 * shell starts with the injector.
 */
package com.epages.cli.shell;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature("Console")
public final class CliShellPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bindToDefaultConfig("conf/cli-shell.conf");
        bind(Bootstrap.class).asEagerSingleton();
    }
}
