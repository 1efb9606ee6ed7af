/*
 * Holds an alias's id and its locale-keyed logo URL, name and short description. Jackson fills it
 * through the setters and skips unknown JSON properties. Bean validation rejects a null id, and
 * rejects any of the three maps when it is null or empty.
 */
package com.epages.appstore.app.raw;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Locale;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * Another name of a raw app: imported as an app of its own that points to the raw app as its hub.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RawAppAlias {

  @NotNull
  private String id;

  /**
   * Locale keys come from the JSON object's keys, and each map needs at least one entry to pass
   * validation.
   */
  @NotEmpty
  private Map<Locale, String> logoUrl;

  @NotEmpty
  private Map<Locale, String> name;

  @NotEmpty
  private Map<Locale, String> shortDescription;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public Map<Locale, String> getLogoUrl() {
    return logoUrl;
  }

  /**
   * The caller's map is stored as given, not copied, so later changes to it show up here.
   */
  public void setLogoUrl(final Map<Locale, String> logoUrl) {
    this.logoUrl = logoUrl;
  }

  public Map<Locale, String> getName() {
    return name;
  }

  public void setName(final Map<Locale, String> name) {
    this.name = name;
  }

  public Map<Locale, String> getShortDescription() {
    return shortDescription;
  }

  public void setShortDescription(final Map<Locale, String> shortDescription) {
    this.shortDescription = shortDescription;
  }
}
