/*
 * Maps a PaymentExperienceProfile onto the PayPal SDK's WebProfile. A create request carries the
 * name plus a presentation and a flow config, while a delete request carries only the profile id.
 */
package com.epages.paypal.paypalplus;

import com.paypal.api.payments.FlowConfig;
import com.paypal.api.payments.Presentation;
import com.paypal.api.payments.WebProfile;

/**
 * Turns the shop's payment experience profile into the SDK's WebProfile.
 */
class WebProfileBuilder {

  private final PaymentExperienceProfile profile;

  WebProfileBuilder(PaymentExperienceProfile profile) {
    this.profile = profile;
  }

  /**
   * Brand, logo and locale go into the Presentation and the landing page type into the FlowConfig;
   * null fields pass through as null.
   */
  WebProfile buildForCreate() {
    Presentation presentation = new Presentation();
    presentation.setBrandName(profile.getBrandName());
    presentation.setLogoImage(profile.getLogoImage());
    presentation.setLocaleCode(profile.getLocaleCode());
    FlowConfig flowConfig = new FlowConfig();
    flowConfig.setLandingPageType(profile.getLandingPageType());

    WebProfile webProfile = new WebProfile(profile.getName());
    webProfile.setPresentation(presentation);
    webProfile.setFlowConfig(flowConfig);
    return webProfile;
  }

  /**
   * Only the id is set, since a delete names an existing profile.
   */
  WebProfile buildForDelete() {
    WebProfile webProfile = new WebProfile();
    webProfile.setId(profile.getId());
    return webProfile;
  }
}
