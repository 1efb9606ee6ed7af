package com.epages.appstore.app;

import java.util.Set;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

/**
 * The business unit and the shop types of that unit for which an app can be activated.
 */
public class ActivationProfile {

  @NotNull
  private String businessUnit;

  @NotEmpty
  private Set<String> shopTypes;

  public String getBusinessUnit() {
    return businessUnit;
  }

  public void setBusinessUnit(final String businessUnit) {
    this.businessUnit = businessUnit;
  }

  public Set<String> getShopTypes() {
    return shopTypes;
  }

  public void setShopTypes(final Set<String> shopTypes) {
    this.shopTypes = shopTypes;
  }

  public boolean isValid(final String businessUnit, final String shopType) {
    return this.businessUnit != null && this.businessUnit.equals(businessUnit)
        && shopTypes != null && shopTypes.contains(shopType);
  }
}
