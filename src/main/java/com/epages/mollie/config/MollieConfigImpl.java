/*
 * Reads the Mollie endpoint and mode from the injected Apache Commons Configuration. It returns
 * them as a map keyed by the ENDPOINT and MODE constants, which both payment services use to find
 * the Mollie URL.
 */
package com.epages.mollie.config;

import static com.epages.mollie.util.MollieConstants.ENDPOINT;
import static com.epages.mollie.util.MollieConstants.MODE;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

public class MollieConfigImpl implements MollieConfig {
  private static final String MOLLIE_WEBSERVICE_ENDPOINT = "Mollie.ServiceEndPoint";

  private static final String MOLLIE_WEBSERVICE_MODE = "Mollie.Mode";
  private final Configuration config;

  @Inject
  public MollieConfigImpl(final Configuration config) {
    this.config = config;
  }

  @Override
  public Map<String, String> getMollieConfiguration() {
    // A new map is built on every call, so the values are read from the configuration at call
    // time. A caller can change the returned map without affecting anyone else.
    Map<String, String> configurationMap = new HashMap<>();

    configurationMap.put(ENDPOINT, config.getString(MOLLIE_WEBSERVICE_ENDPOINT));
    configurationMap.put(MODE, config.getString(MOLLIE_WEBSERVICE_MODE));

    return configurationMap;
  }
}
