/*
 * Bridges LocalizedAppImages and plain image lists for JAXB. Reading wraps the list under the
 * default locale, and writing returns only the list that best matches the request locales.
 */
package com.epages.appstore.app.raw;

import com.epages.appstore.localization.LocalizationUtils;
import com.epages.appstore.localization.RequestLocales;

import java.util.List;

import javax.inject.Singleton;
import javax.xml.bind.annotation.adapters.XmlAdapter;

@Singleton
public final class LocalizedAppImagesAdapter extends XmlAdapter<List<AppImage>,LocalizedAppImages> {

  private final RequestLocales requestLocales=RequestLocales.INSTANCE;

  @Override
  public LocalizedAppImages unmarshal(final List<AppImage> value) {
    LocalizedAppImages localizedAppImages = new LocalizedAppImages();
    localizedAppImages.put(LocalizationUtils.DEFAULT_LOCALE,value);
    return localizedAppImages;
  }

  @Override
  public List<AppImage> marshal(final LocalizedAppImages localizedValue) {
    // Locales are read from the shared RequestLocales instance on each call, so the singleton
    // adapter keeps no per-request state.
    return localizedValue.findBestMatchingValue(requestLocales.get());
  }
}
