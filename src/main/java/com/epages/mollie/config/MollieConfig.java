/*
 * Supplies Mollie settings as a map keyed by the shared constants.
 */
package com.epages.mollie.config;

import java.util.Map;

public interface MollieConfig {
  Map<String, String> getMollieConfiguration();
}
