package com.epages.commons.time;

import org.joda.time.DateTime;

/**
 * The current time, read in one place.
 */
public final class SystemTime {

  private SystemTime() {
  }

  public static long asMillis() {
    return System.currentTimeMillis();
  }

  public static DateTime asDate() {
    return new DateTime(asMillis());
  }
}
