/*
 * Keeps request locales per thread behind a singleton enum; a thread starts with an empty list,
 * and after remove the next get yields a fresh empty one.
 */
package com.epages.appstore.localization;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;

public enum RequestLocales {

  INSTANCE;

  private static final ThreadLocal<List<Locale>> LOCALES = new ThreadLocal<List<Locale>>() {
    @Override protected List<Locale> initialValue() {
      return Lists.newArrayList();
    }
  };

  public List<Locale> get() {
    return LOCALES.get();
  }

  public void set(List<Locale> locales) {
    LOCALES.set(locales);
  }

  public void remove() {
    LOCALES.remove();
  }

}
