package com.epages.appstore.localization;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The adapter renders this map as the single list chosen by the request locales.
 */
@XmlJavaTypeAdapter(LocalizedStringListAdapter.class)
public class LocalizedStringList extends HashMap<Locale, List<String>> {

  /**
   * Given a list of Locale, fetch the first matching value from the underlining Map.
   *
   * @param locales list of Locales
   * @return matching value from the map
   */
  public List<String> findBestMatchingValue(List<Locale> locales) {
    Locale locale = LocalizationUtils.findBestMatchingLocale(locales, keySet());
    // Returns null when nothing matches, including when the map is empty.
    return get(locale);
  }

  /**
   * Convenience factory for instantiating a LocalizedStringList.
   */
  @NotNull public static LocalizedStringList create(@Nullable Map<Locale, List<String>> values) {
    LocalizedStringList result = new LocalizedStringList();
    if (values == null) {
      return result;
    }
    result.putAll(values);
    return result;
  }

}
