package com.epages.appstore.localization;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlJavaTypeAdapter(LocalizedStringAdapter.class)
public class LocalizedString extends HashMap<Locale, String> {

  /**
   * Convenience factory for instantiating a LocalizedString.
   */
  @NotNull public static LocalizedString create(@Nullable Map<Locale, String> values) {
    LocalizedString result = new LocalizedString();
    // A null map yields an empty instance rather than null.
    if (values == null) {
      return result;
    }
    result.putAll(values);
    return result;
  }

  /**
   * Given a list of Locale, fetch the first matching value from the underlining Map.
   *
   * @param locales list of Locales
   * @return matching value from the map
   */
  public String findBestMatchingValue(List<Locale> locales) {
    Locale locale = LocalizationUtils.findBestMatchingLocale(locales, keySet());
    // When no locale matches, get(null) returns null unless a value was stored under a null key.
    return get(locale);
  }

  /**
   * Convenience method to fetch the value for the default Locale from the underlying Map.
   *
   * @return the value for the default Locale from the map
   */
  public String findBestMatchingValue() {
    // Null means no request preference, so only the English fallback applies.
    return findBestMatchingValue(null);
  }

}
