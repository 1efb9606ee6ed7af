/*
 * Turns imported raw apps into the OfficialApp records the service stores: each raw app yields one
 * main app plus one alias app per RawAppAlias. A private builder copies every field from the raw
 * app, converting locale maps into localized wrappers, and then overrides a few fields when an
 * alias is set. The output keeps input order, with each main app followed by its aliases.
 */
package com.epages.appstore.app.raw;

import com.epages.appstore.app.AppType;
import com.epages.appstore.app.official.OfficialApp;
import com.epages.appstore.localization.LocalizedString;
import com.epages.appstore.localization.LocalizedStringList;
import com.google.common.collect.Lists;

import java.util.List;

final class RawAppConverter {

  private RawAppConverter() {}

  /**
   * Extracts from a list of RawApps all OfficialApp "downlinks" including OfficialAppAliases.
   * @param rawApps
   * @return Flat list of OfficialApp including all OfficialApps from RawAppAliases, if any.
   */
  static List<OfficialApp> extractMainAndAliases(final List<RawApp> rawApps) {
    List<OfficialApp> result = Lists.newArrayList();
    // For example, app A with two aliases and app B with none give four entries: A, A's first
    // alias, A's second alias, B.
    for(RawApp rawImportApp : rawApps) {
      result.addAll(extractMainAndAliases(rawImportApp));
    }
    return result;
  }

  static List<OfficialApp> extractMainAndAliases(final RawApp rawImportApp) {
    List<OfficialApp> officialApps = Lists.newArrayList();
    OfficialApp hub = new Builder(rawImportApp).build();
    officialApps.add(hub);
    // A null alias list yields just the main app, and an empty list does the same through the
    // loop.
    if(rawImportApp.getAliases() == null) {
      return officialApps;
    }

    for(RawAppAlias rawAppAlias : rawImportApp.getAliases()) {
      // A new builder per alias keeps one alias's settings from carrying over to the next.
      OfficialApp alias = new Builder(rawImportApp).rawAppAlias(rawAppAlias).build();
      officialApps.add(alias);
    }
    return officialApps;
  }


  private static final class Builder {

    private final RawApp rawApp;
    private RawAppAlias rawAppAlias;

    private Builder(final RawApp rawApp) {
      this.rawApp=rawApp;
    }

    public Builder rawAppAlias(final RawAppAlias rawAppAlias) {
      this.rawAppAlias=rawAppAlias;
      return this;
    }

    public OfficialApp build() {
      OfficialApp officialApp=new OfficialApp();
      // All fields are copied first; the alias block below must stay after this so its values
      // replace the copied ones.
      officialApp.setId(rawApp.getId());
      officialApp.setActivationProfile(rawApp.getActivationProfile());
      officialApp.setScopes(rawApp.getScopes());
      officialApp.setAppType(rawApp.getAppType());
      officialApp.setTerminatedOn(rawApp.getTerminatedOn());
      officialApp.setCallbackUrl(LocalizedString.create(rawApp.getCallbackUrl()));
      officialApp.setIconUrl(LocalizedString.create(rawApp.getIconUrl()));
      officialApp.setLogoUrl(LocalizedString.create(rawApp.getLogoUrl()));
      officialApp.setName(LocalizedString.create(rawApp.getName()));
      officialApp.setAppUrl(LocalizedString.create(rawApp.getAppUrl()));
      officialApp.setDescription(LocalizedString.create(rawApp.getDescription()));
      officialApp.setShortDescription(LocalizedString.create(rawApp.getShortDescription()));
      officialApp.setVideo(LocalizedString.create(rawApp.getVideo()));
      officialApp.setImages(LocalizedAppImages.create(rawApp.getImages()));
      officialApp.setFeatures(LocalizedStringList.create(rawApp.getFeatures()));
      officialApp.setPrice(rawApp.getPrice());
      officialApp.setPrices(rawApp.getPrices());
      officialApp.setDeveloper(LocalizedString.create(rawApp.getDeveloper()));
      officialApp.setRequirements(LocalizedString.create(rawApp.getRequirements()));
      officialApp.setSupportEmail(LocalizedString.create(rawApp.getSupportEmail()));
      officialApp.setSupportWebsite(LocalizedString.create(rawApp.getSupportWebsite()));

      if(rawAppAlias!=null) {
        // The raw app's id becomes the link back to the main app, the alias id takes its place and
        // the type becomes APP_ALIAS. Logo, name and short description come from the alias, while
        // all other fields stay as copied from the main app.
        officialApp.setHubId(rawApp.getId());
        officialApp.setId(rawAppAlias.getId());
        officialApp.setAppType(AppType.APP_ALIAS);
        officialApp.setLogoUrl(LocalizedString.create(rawAppAlias.getLogoUrl()));
        officialApp.setName(LocalizedString.create(rawAppAlias.getName()));
        officialApp.setShortDescription(LocalizedString.create(rawAppAlias.getShortDescription()));
      }

      return officialApp;
    }
  }
}
