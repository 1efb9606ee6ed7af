/*
 * Describes one app as received by the import endpoint, with most display texts held as
 * locale-to-value maps. Field constraints and the class-level ValidRawApp check run together when
 * the import request is validated. The converter later copies these fields into an OfficialApp,
 * once for the app itself and once per alias.
 */
package com.epages.appstore.app.raw;

import com.epages.appstore.app.ActivationProfile;
import com.epages.appstore.app.AppMoney;
import com.epages.appstore.app.AppType;
import com.epages.commons.time.DateTimeAdapter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.hibernate.validator.constraints.NotEmpty;
import org.joda.time.DateTime;

@ValidRawApp
@JsonIgnoreProperties(ignoreUnknown = true)
public class RawApp {

  /**
   * Used as the main app's id and as the hubId of each alias built from this app.
   */
  @NotNull
  private String id;

  @NotNull
  @Valid
  private List<ActivationProfile> activationProfile;
  /**
   * Not checked here, but ValidRawApp requires a non-empty set for APP_OAUTH2 apps.
   */
  private Set<String> scopes;

  @NotNull
  private AppType appType;
  /**
   * Optional; after saving, the import endpoint terminates installations of saved apps that report
   * themselves terminated.
   */
  private DateTime terminatedOn;
  private Map<Locale, String> callbackUrl;

  @NotEmpty
  private Map<Locale, String> iconUrl;

  @NotEmpty
  private Map<Locale, String> logoUrl;

  @NotEmpty
  private Map<Locale, String> name;

  @NotEmpty
  private Map<Locale, String> appUrl;

  @NotEmpty
  private Map<Locale, String> shortDescription;
  /**
   * Optional, unlike most other localized texts.
   */
  private Map<Locale, String> video;

  @NotEmpty
  private Map<Locale, List<AppImage>> images;

  @NotEmpty
  private Map<Locale, List<String>> features;

  @NotEmpty
  private Map<Locale, String> description;

  /**
   * Defaults to free when the import omits a price.
   */
  private String price="free";

  @NotEmpty
  private Map<Locale, String> developer;

  @NotEmpty
  private Map<Locale, String> requirements;

  @NotEmpty
  private Map<Locale, String> supportEmail;

  @NotEmpty
  private Map<Locale, String> supportWebsite;

  @Valid
  private List<RawAppAlias> aliases;

  @Valid
  private List<AppMoney> prices;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id=id;
  }

  public AppType getAppType() {
    return appType;
  }

  public void setAppType(final AppType appType) {
    this.appType = appType;
  }

  /**
   * JAXB writes the date through DateTimeAdapter.
   */
  @XmlJavaTypeAdapter(DateTimeAdapter.class)
  public DateTime getTerminatedOn() { return terminatedOn; }

  public void setTerminatedOn(final DateTime terminatedOn) {
    this.terminatedOn = terminatedOn;
  }

  public List<ActivationProfile> getActivationProfile() {
    return activationProfile;
  }

  public void setActivationProfile(List<ActivationProfile> activationProfile) {
    this.activationProfile = activationProfile;
  }

  public Set<String> getScopes() { return scopes; }

  public void setScopes(final Set<String> scopes) { this.scopes=scopes; }

  public Map<Locale, String> getCallbackUrl() {
    return callbackUrl;
  }

  public void setCallbackUrl(final Map<Locale, String> callbackUrl) {
    this.callbackUrl=callbackUrl;
  }

  public Map<Locale, String> getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(final Map<Locale, String> iconUrl) {
    this.iconUrl=iconUrl;
  }

  public Map<Locale, String> getLogoUrl() {
    return logoUrl;
  }

  public void setLogoUrl(final Map<Locale, String> logoUrl) {
    this.logoUrl=logoUrl;
  }

  public Map<Locale, String> getName() {
    return name;
  }

  public void setName(final Map<Locale, String> name) {
    this.name=name;
  }

  public Map<Locale, String> getAppUrl() {
    return appUrl;
  }

  public void setAppUrl(final Map<Locale, String> appUrl) {
    this.appUrl=appUrl;
  }

  public Map<Locale, String> getShortDescription() {
    return shortDescription;
  }

  public void setShortDescription(final Map<Locale, String> shortDescription) {
    this.shortDescription=shortDescription;
  }

  public Map<Locale, String> getVideo() {
    return video;
  }

  public void setVideo(final Map<Locale, String> video) {
    this.video=video;
  }

  public Map<Locale, List<AppImage>> getImages() {
    return images;
  }

  public void setImages(final Map<Locale, List<AppImage>> images) {
    this.images=images;
  }

  public Map<Locale, List<String>> getFeatures() {
    return features;
  }

  public void setFeatures(final Map<Locale, List<String>> features) {
    this.features=features;
  }

  public Map<Locale, String> getDescription() {
    return description;
  }

  public void setDescription(final Map<Locale, String> description) {
    this.description=description;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(final String price) {
    this.price=price;
  }

  public Map<Locale, String> getDeveloper() {
    return developer;
  }

  public void setDeveloper(final Map<Locale, String> developer) {
    this.developer=developer;
  }

  public Map<Locale, String> getRequirements() {
    return requirements;
  }

  public void setRequirements(final Map<Locale, String> requirements) {
    this.requirements=requirements;
  }

  public Map<Locale, String> getSupportEmail() {
    return supportEmail;
  }

  public void setSupportEmail(final Map<Locale, String> supportEmail) {
    this.supportEmail=supportEmail;
  }

  public Map<Locale, String> getSupportWebsite() {
    return supportWebsite;
  }

  public void setSupportWebsite(final Map<Locale, String> supportWebsite) {
    this.supportWebsite=supportWebsite;
  }

  /**
   * Null when the import has no aliases; the converter checks for this case.
   */
  @Nullable
  public List<RawAppAlias> getAliases() {
    return aliases;
  }

  public void setAliases(final List<RawAppAlias> aliases) {
    this.aliases=aliases;
  }

  public List<AppMoney> getPrices() {
    return prices;
  }

  public void setPrices(final List<AppMoney> prices) {
    this.prices=prices;
  }
}
