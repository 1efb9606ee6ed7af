package com.epages.commons.time;

import java.util.Date;

/**
 * The current time, read in one place.
 */
public final class SystemTime {

  private SystemTime() {
  }

  public static long asMillis() {
    return System.currentTimeMillis();
  }

  public static Date asDate() {
    return new Date(asMillis());
  }
}
