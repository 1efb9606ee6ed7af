package com.epages.appstore.localization;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Best Matching Locale Strategy:
 * <ul>
 * <li>
 * If the request has a locale whose language AND country match a locale of the message,
 * then this is chosen first (e.g. "de", "AT" matches "de" _ "AT")
 * </li>
 * <li>
 * If the request has a locale with a matching language (ignore case), the AVAILABLE_LOCALES are looked through and
 * if a matching language is found first it will be chosen (e.g. "de" matches "de" "AT" and "de" _ "CH")
 * </li>
 * </ul>
 * If the either strategy cannot find a map entry the an english locale will returned.
 */
public final class LocalizationUtils {

  private LocalizationUtils() {
    super();
  }

  public static final Locale DEFAULT_LOCALE = Locale.UK;

  /**
   * A list holding only this wildcard is treated as expressing no preference.
   */
  private static final Locale WILDCARD_LOCALE = new Locale("*");

  private static List<Locale> normalizeInputLocales(@Nullable List<Locale> locales) {
    // Null, or a list with just the wildcard, becomes empty, so only the English fallback can
    // match. A wildcard mixed with other locales is kept.
    return locales != null && (locales.size() != 1 || !locales.contains(WILDCARD_LOCALE))
        ? locales
        : Collections.<Locale>emptyList();
  }

  @Nullable private static Locale findBestLocale(List<Locale> inputLocales, Set<Locale> availableLocales) {
    inputLocales = normalizeInputLocales(inputLocales);
    // 1st search only the EXACT match
    for (Locale inputLocale : inputLocales) {
      for (Locale availableLocale : availableLocales) {
        if (availableLocale.equals(inputLocale)) {
          return availableLocale;
        }
      }
    }
    // 2nd search only the Language match
    for (Locale inputLocale : inputLocales) {
      for (Locale availableLocale : availableLocales) {
        // For a request of de_AT with only de_CH available, de_CH is returned. With several
        // candidates, the set's iteration order decides.
        if (availableLocale.getLanguage().equalsIgnoreCase(inputLocale.getLanguage())) {
          return availableLocale;
        }
      }
    }
    return null;
  }

  @SuppressWarnings("SameParameterValue")
  @Nullable public static Locale findBestMatchingLocale(List<Locale> requestedLocales, Set<Locale> availableLocales) {
    Locale locale = findBestLocale(requestedLocales, availableLocales);
    if (locale == null) {
      // The English fallback runs the same two passes, so a plain "en" entry also matches. The
      // result may still be null.
      locale = findBestLocale(Lists.newArrayList(DEFAULT_LOCALE), availableLocales);
    }
    return locale;
  }

}
