/*
 * Contract for creating and deleting payment experience profiles at PayPal, each call made with
 * the caller's authorized request context.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;

public interface PaymentExperienceProfileService {

    PaymentExperienceProfile createPaymentExperience(PaymentExperienceProfile paymentExperienceProfile, PayPalPlusRequestContext requestContext);

    boolean deletePaymentExperience(PaymentExperienceProfile paymentExperienceProfile, PayPalPlusRequestContext requestContext);
}
