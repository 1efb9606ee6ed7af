/*
 * Creates a PayPal payment. The ep6 request is converted by PaymentRequestBuilder, serialized to
 * JSON and posted to v1/payments/payment through the SDK's PayPalResource, and the response is
 * mapped onto PaymentResponse. A PayPalRESTException is logged with its response code and message
 * and rethrown as WebServiceException. Creating the builder and executing the call sit in
 * package-private methods, so a subclass in the same package can replace either.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.ep6.paymentrequest.PaymentRequest;
import com.epages.paypal.paypalplus.dto.paymentresponse.PaymentResponse;
import com.paypal.base.rest.APIContext;
import com.paypal.base.rest.HttpMethod;
import com.paypal.base.rest.PayPalRESTException;
import com.paypal.base.rest.PayPalResource;

import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PaymentRequestServiceImpl implements PaymentRequestService {

    private static final Logger log = LoggerFactory.getLogger(PaymentRequestServiceImpl.class);

    private static final String PAYMENT_RESOURCE_PATH = "v1/payments/payment";

    @Override
    public PaymentResponse createPayment(PaymentRequest paymentRequest, PayPalPlusRequestContext requestContext) {

        try {
            APIContext apiContext = requestContext.getAPIContext();
            // The payload is a raw JSON string, so the Content-Type header is set on the API
            // context before the call.
            apiContext.getHTTPHeaders().put("Content-Type", MediaType.APPLICATION_JSON);

            PaymentRequestBuilder paymentRequestBuilder = createPaymentRequestBuilder(paymentRequest);
            com.epages.paypal.paypalplus.dto.paymentrequest.PaymentRequest paymentRequestPayPal = paymentRequestBuilder.build();
            String payLoad = paymentRequestPayPal.toJSON();

            return configureAndExecute(apiContext, HttpMethod.POST, PAYMENT_RESOURCE_PATH, payLoad, PaymentResponse.class);

        } catch (PayPalRESTException e) {
            log.error("create Payment request failed. ResponseCode: {}, Message: {}", e.getResponsecode(), e.getMessage());
            throw new WebServiceException("Payment could not be created.", e.getResponsecode(), e.getMessage());
        }
    }

    /* package private */
    PaymentRequestBuilder createPaymentRequestBuilder(PaymentRequest paymentRequest) {
        return new PaymentRequestBuilder(paymentRequest);
    }

    /* package private */
    <T> T configureAndExecute(APIContext apiContext, HttpMethod httpMethod, String resourcePath, String payLoad, Class<T> clazz) throws PayPalRESTException {
        // Thin delegate to the static SDK method, which sends payLoad with httpMethod to
        // resourcePath and returns the response deserialized into clazz.
        return PayPalResource.configureAndExecute(apiContext, httpMethod, resourcePath, payLoad, clazz);
    }
}
