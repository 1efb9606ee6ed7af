/*
 * Implements the profile service by converting a profile into a PayPal SDK WebProfile through
 * WebProfileBuilder and sending it with the API context held by the request context. The public
 * create and delete methods wrap the AtPayPal helpers. They log any PayPalRESTException with its
 * response code and message and rethrow it as a WebServiceException carrying both.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.paypal.api.payments.CreateProfileResponse;
import com.paypal.api.payments.WebProfile;
import com.paypal.base.rest.APIContext;
import com.paypal.base.rest.PayPalRESTException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaymentExperienceProfileServiceImpl implements PaymentExperienceProfileService {

    private static final Logger log = LoggerFactory.getLogger(PaymentExperienceProfileServiceImpl.class);

    @Override
    public PaymentExperienceProfile createPaymentExperience(PaymentExperienceProfile paymentExperienceProfile, PayPalPlusRequestContext requestContext) {
        try {
            return createPaymentExperienceProfileAtPayPal(paymentExperienceProfile, requestContext);
        } catch (PayPalRESTException e) {
            // Failures are not returned as values: callers get either a result or a
            // WebServiceException.
            log.error("PaymentExperienceProfileID creation failed. ResponseCode: {}, Message: {}", e.getResponsecode(), e.getMessage());
            throw new WebServiceException("PaymentExperienceProfile could not be created.", e.getResponsecode(), e.getMessage());
        }
    }

    @Override
    public boolean deletePaymentExperience(PaymentExperienceProfile paymentExperienceProfile, PayPalPlusRequestContext requestContext) {
        try {
            return deletePaymentExperienceProfileAtPayPal(paymentExperienceProfile, requestContext);
        } catch (PayPalRESTException e) {
            log.error("PaymentExperienceProfileID delete failed. ResponseCode: {}, Message: {}", e.getResponsecode(), e.getMessage());
            throw new WebServiceException("PaymentExperienceProfile could not be deleted.", e.getResponsecode(), e.getMessage());
        }
    }

    public PaymentExperienceProfile createPaymentExperienceProfileAtPayPal(PaymentExperienceProfile paymentExperienceProfile, PayPalPlusRequestContext requestContext) throws PayPalRESTException {

        WebProfile webProfile = new WebProfileBuilder(paymentExperienceProfile).buildForCreate();
        APIContext apiContext = requestContext.getAPIContext();

        CreateProfileResponse createProfileResponse = webProfile.create(apiContext);

        // The incoming profile object is changed and returned, so the caller's own instance now
        // carries the id PayPal assigned.
        paymentExperienceProfile.setId(createProfileResponse.getId());
        return paymentExperienceProfile;
    }

    public boolean deletePaymentExperienceProfileAtPayPal(PaymentExperienceProfile paymentExperienceProfile, PayPalPlusRequestContext requestContext) throws PayPalRESTException {

        WebProfile webProfile = new WebProfileBuilder(paymentExperienceProfile).buildForDelete();
        APIContext apiContext = requestContext.getAPIContext();

        webProfile.delete(apiContext);
        // Reaching this line means the SDK call threw nothing, so every normal path returns true;
        // failure shows up only as an exception.
        return true;
    }
}
