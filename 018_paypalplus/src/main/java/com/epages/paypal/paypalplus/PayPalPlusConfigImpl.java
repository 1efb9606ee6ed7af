package com.epages.paypal.paypalplus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Builds the PayPal SDK settings from JVM proxy properties and the gateway timeout in the shop
 * configuration.
 */
public class PayPalPlusConfigImpl implements PayPalPlusConfig {

  private static final String EXTERNAL_GATEWAY_CONNECTION_TIMEOUT = "ExternalGateway.connectionTimeout";
  private final Configuration config;

  @Inject
  public PayPalPlusConfigImpl(Configuration config) {
    this.config = config;
  }

  @Override
  public Map<String, String> getPayPalSdkConfiguration() {
    Map<String, String> configurationMap = new HashMap<>();
    // Unset system properties give null, and those nulls are stored as map values. The map keys
    // differ in case from the property names read, e.g. "http.proxyHost" is stored as
    // "http.ProxyHost".
    configurationMap.put("http.UseProxy", System.getProperty("http.UseProxy"));
    configurationMap.put("http.ProxyHost", System.getProperty("http.proxyHost"));
    configurationMap.put("http.ProxyPort", System.getProperty("http.proxyPort"));
    configurationMap.put("http.ConnectionTimeOut", config.getString(EXTERNAL_GATEWAY_CONNECTION_TIMEOUT));
    return configurationMap;
  }
}
