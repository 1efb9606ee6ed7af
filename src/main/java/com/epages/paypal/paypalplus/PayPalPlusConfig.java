package com.epages.paypal.paypalplus;

import java.util.Map;

/**
 * The settings map handed to the PayPal SDK (proxy, timeouts, endpoints).
 */
public interface PayPalPlusConfig {

  Map<String, String> getPayPalSdkConfiguration();
}
