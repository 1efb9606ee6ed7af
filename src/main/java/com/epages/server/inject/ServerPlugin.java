/*
 * Base Guice module for the Jetty server: it installs the thread pool bindings, loads default
 * settings from conf/server.conf and sets up health checking.
 */
package com.epages.server.inject;

import com.epages.commons.health.HealthCheck;
import com.epages.commons.health.HealthChecker;
import com.epages.plugin.AbstractPlugin;
import com.epages.server.config.ThreadPoolPlugin;
import com.google.inject.multibindings.Multibinder;

/**
 * Jetty server base plugin
 * 
 *
 */
public class ServerPlugin extends AbstractPlugin {
  protected void configure() {
    // install own plugins
    install(new ThreadPoolPlugin());
    
    bindToDefaultConfig("conf/server.conf");
    
    // init healthcheck
    bind(HealthChecker.class);
    // Declaring the set binder makes an empty Set of HealthCheck injectable even when no other
    // module adds a check.
    Multibinder.newSetBinder(binder(), HealthCheck.class);
  }
}
