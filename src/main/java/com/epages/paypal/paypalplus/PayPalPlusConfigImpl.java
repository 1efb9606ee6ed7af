/*
 * Puts these settings into the flat key-value map the PayPal SDK reads. Each call builds a new map
 * from the current system properties and configuration values.
 */
package com.epages.paypal.paypalplus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Builds the PayPal SDK settings from JVM proxy properties, the gateway timeout and the PayPal
 * endpoints in the shop configuration.
 */
public class PayPalPlusConfigImpl implements PayPalPlusConfig {

  private static final String EXTERNAL_GATEWAY_CONNECTION_TIMEOUT = "ExternalGateway.connectionTimeout";
  private static final String SERVICE_ENDPOINT = "PayPalPlus.serviceEndPoint";
  private static final String IPN_ENDPOINT = "PayPalPlus.ipnEndPoint";
  private final Configuration config;

  @Inject
  public PayPalPlusConfigImpl(Configuration config) {
    this.config = config;
  }

  @Override
  public Map<String, String> getPayPalSdkConfiguration() {
    Map<String, String> configurationMap = new HashMap<>();
    // The SDK key names differ in case from the JVM property names; for example, http.proxyHost is
    // stored under http.ProxyHost. System.getProperty returns null for an unset property, and
    // HashMap keeps that null as the value.
    configurationMap.put("http.UseProxy", System.getProperty("http.UseProxy"));
    configurationMap.put("http.ProxyHost", System.getProperty("http.proxyHost"));
    configurationMap.put("http.ProxyPort", System.getProperty("http.proxyPort"));
    configurationMap.put("http.ConnectionTimeOut", config.getString(EXTERNAL_GATEWAY_CONNECTION_TIMEOUT));
    configurationMap.put("service.EndPoint", config.getString(SERVICE_ENDPOINT));
    configurationMap.put("service.IPNEndpoint", config.getString(IPN_ENDPOINT));
    return configurationMap;
  }
}
