package com.epages.appstore.localization;

import java.util.List;

import javax.inject.Singleton;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * JAXB Adapter to convert a LocalizedStringList into a simple List of Strings and vice versa.
 */
@Singleton
public final class LocalizedStringListAdapter extends XmlAdapter<List<String>, LocalizedStringList> {

  /**
   * Marshalling reads whatever locales the current thread's request filter stored.
   */
  private final RequestLocales requestLocales = RequestLocales.INSTANCE;

  /**
   * When JAXB needs to convert a simple List of Strings into a LocalizedStringList (aka, deserializing an XML document
   * to a JAXB object structure) it will convert the List to a LocalizedStringList with one value. That value will be
   * returned with a default Locale.
   *
   * @param value value to convert
   * @return a new LocalizedStringList with default Locale and the given List as value.
   */
  @Override public LocalizedStringList unmarshal(List<String> value) {
    LocalizedStringList localizedStringList = new LocalizedStringList();
    // The list reference is stored under DEFAULT_LOCALE as given, not copied.
    localizedStringList.put(LocalizationUtils.DEFAULT_LOCALE, value);
    return localizedStringList;
  }

  /**
   * When JAXB needs to convert a LocalizedStringList into a simple List of Strings (aka, serializing a JAXB object
   * structure to an XML document) it will convert the LocalizedStringList with the best match Locale and return the
   * matching List.
   *
   * @param localizedString value to convert
   * @return the matching List value for the best match locale
   */
  @Override public List<String> marshal(LocalizedStringList localizedString) {
    // Only the best-matching list is emitted; the values for all other locales are dropped from
    // the output.
    return localizedString.findBestMatchingValue(requestLocales.get());
  }

}
