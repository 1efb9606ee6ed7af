/*
 * Registers a servlet filter on every path, so each request first passes through
 * LocalizedValueFilter, which sets that request's locales.
 */
package com.epages.appstore.localization;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.servlet.ServletModule;

public final class LocalizationPlugin extends AbstractPlugin {

  @Override
  protected void configure() {
    install(new ServletModule() {
      @Override protected void configureServlets() {
        filter("/*").through(LocalizedValueFilter.class);
      }
    });
  }

}
