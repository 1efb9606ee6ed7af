/*
 * Maps each locale to its image lists and picks one list for a caller's preferred locales; a JAXB
 * adapter replaces the whole map with that single list when marshalled.
 */
package com.epages.appstore.app.raw;

import com.epages.appstore.localization.LocalizationUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.springframework.data.annotation.TypeAlias;

@XmlJavaTypeAdapter(value=LocalizedAppImagesAdapter.class)
@TypeAlias("localized_images")
public class LocalizedAppImages extends HashMap<Locale,List<AppImage>> {

  public List<AppImage> getValue(final Locale locale) {
    return get(locale);
  }

  public void setValue(final Locale locale, final List<AppImage> value) {
    put(locale,value);
  }

  public List<AppImage> findBestMatchingValue(final List<Locale> locales) {
    final Locale locale=LocalizationUtils.findBestMatchingLocale(locales, keySet());
    // When no key matches, an empty list comes back instead of null; a matched key returns its
    // stored list as is.
    return locale==null ? Collections.<AppImage>emptyList() : get(locale);
  }

  @NotNull
  public static LocalizedAppImages create(@Nullable Map<Locale, List<AppImage>> values) {
    LocalizedAppImages result = new LocalizedAppImages();
    // A null source yields an empty map, never null.
    if(values == null) return result;
    result.putAll(values);
    return result;
  }
}
