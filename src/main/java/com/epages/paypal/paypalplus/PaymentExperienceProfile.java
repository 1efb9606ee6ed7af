/*
 * Plain bean for a PayPal web profile, with a getter and setter per field; Jackson leaves out null
 * or empty fields when writing it. WebProfileBuilder reads the name and the four look fields to
 * create a profile, and only the id to delete one.
 */
package com.epages.paypal.paypalplus;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The shop's payment experience (web) profile: its id at PayPal, its unique name and how the
 * PayPal pages look.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PaymentExperienceProfile {

  /**
   * PayPal's id for the profile; buildForDelete sends only this.
   */
  private String id;
  /**
   * Becomes the WebProfile name on create.
   */
  private String name;
  private String brandName;
  private String logoImage;
  private String localeCode;
  /**
   * Goes into the FlowConfig, not the Presentation, on create.
   */
  private String landingPageType;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getBrandName() {
    return brandName;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public String getLogoImage() {
    return logoImage;
  }

  public void setLogoImage(String logoImage) {
    this.logoImage = logoImage;
  }

  public String getLocaleCode() {
    return localeCode;
  }

  public void setLocaleCode(String localeCode) {
    this.localeCode = localeCode;
  }

  public String getLandingPageType() {
    return landingPageType;
  }

  public void setLandingPageType(String landingPageType) {
    this.landingPageType = landingPageType;
  }
}
