/*
 * Fetches one merchant's integration status with a GET on the partner's merchant-integrations
 * resource for that merchant id. It returns PayPal's reply as MerchantStatusResponse and converts
 * SDK failures into WebServiceException with PayPal's code and message.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.merchantstatus.MerchantStatusResponse;
import com.paypal.base.rest.APIContext;
import com.paypal.base.rest.HttpMethod;
import com.paypal.base.rest.PayPalRESTException;
import com.paypal.base.rest.PayPalResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MerchantStatusServiceImpl implements MerchantStatusService {

  private static final Logger log = LoggerFactory.getLogger(MerchantStatusServiceImpl.class);

  @Override
  public MerchantStatusResponse getMerchantStatus(PayPalPlusRequestContext requestContext, String partnerId,
                                                  String merchantId) throws WebServiceException {
    try {
      APIContext apiContext = requestContext.getAPIContext();
      apiContext.getHTTPHeaders().put("Content-Type", "application/json");
      // A GET sends no body; the argument only fills the SDK signature.
      String payLoad = "";
      // For example, partner P1 and merchant M2 give
      // /v1/customer/partners/P1/merchant-integrations/M2, with both values inserted unencoded.
      String resourcePath = String.format("/v1/customer/partners/%s/merchant-integrations/%s", partnerId, merchantId);
      return configureAndExecute(apiContext, HttpMethod.GET, resourcePath, payLoad, MerchantStatusResponse.class);
    } catch (PayPalRESTException e) {
      log.error("get merchant status request failed. ResponseCode: {}, Message: {}",
          e.getResponsecode(), e.getMessage());
      throw new WebServiceException("merchant status could not be obtained.", e.getResponsecode(), e.getMessage());
    }
  }

  /**
   * Generic public wrapper over the static SDK call, so a subclass can override the HTTP step. It
   * throws the checked exception and leaves the conversion to getMerchantStatus.
   */
  public <T> T configureAndExecute(APIContext apiContext, HttpMethod httpMethod, String resourcePath, String payLoad, Class<T> clazz) throws PayPalRESTException {
    return PayPalResource.configureAndExecute(apiContext, httpMethod, resourcePath, payLoad, clazz);
  }
}
