package com.epages.appstore.localization;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * JAXB Adapter to convert a LocalizedString into a simple String and vice versa.
 */
public final class LocalizedStringAdapter extends XmlAdapter<String, LocalizedString> {

  /**
   * Marshalling reads whatever locales the current thread's request filter stored.
   */
  private final RequestLocales requestLocales = RequestLocales.INSTANCE;

  /**
   * When JAXB needs to convert a simple String into a LocalizedString (aka, deserializing an XML document to a JAXB
   * object structure) it will convert the String to a LocalizedString with one value. That value will be returned with
   * a default Locale.
   *
   * @param value value to convert
   * @return a new LocalizedString with default Locale and the given String as value.
   */
  @Override public LocalizedString unmarshal(String value) {
    LocalizedString result = new LocalizedString();
    // The incoming text is always filed under DEFAULT_LOCALE, whatever language it is in.
    result.put(LocalizationUtils.DEFAULT_LOCALE, value);
    return result;
  }

  /**
   * When JAXB needs to convert a LocalizedString into a simple String (aka, serializing a JAXB object structure to an
   * XML document) it will convert the LocalizedString with the best match Locale and return the matching string.
   *
   * @param localizedString value to convert
   * @return the matching String value for the best match locale
   */
  @Override public String marshal(LocalizedString localizedString) {
    // Without a locale parameter the list is empty, so only the English fallback applies. The
    // result may be null.
    return localizedString.findBestMatchingValue(requestLocales.get());
  }

}
