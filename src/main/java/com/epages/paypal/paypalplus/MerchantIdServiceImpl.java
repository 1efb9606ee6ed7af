/*
 * Looks up a merchant id with a GET on the partner's merchant-integrations resource, filtered by
 * tracking id. PayPal's reply is parsed into MerchantIdResponse, and SDK errors are turned into
 * WebServiceException with PayPal's code and message.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.paypal.base.rest.APIContext;
import com.paypal.base.rest.HttpMethod;
import com.paypal.base.rest.PayPalRESTException;
import com.paypal.base.rest.PayPalResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MerchantIdServiceImpl implements MerchantIdService {
  private static final Logger log = LoggerFactory.getLogger(MerchantIdServiceImpl.class);

  @Override
  public MerchantIdResponse getMerchantId(PayPalPlusRequestContext requestContext, String partnerId, String trackingId) {
    try {
      APIContext apiContext = requestContext.getAPIContext();
      apiContext.getHTTPHeaders().put("Content-Type", "application/json");
      // A GET sends no body; a payload is passed only because the SDK call takes one.
      String payLoad = "";
      // Both values are inserted by String.format without URL encoding: for example, partner P1
      // and tracking T9 give v1/customer/partners/P1/merchant-integrations?tracking_id=T9.
      String merchantIdPath = String.format("v1/customer/partners/%s/merchant-integrations?tracking_id=%s", partnerId, trackingId);
      return configureAndExecuteWrapper(apiContext, HttpMethod.GET, merchantIdPath, payLoad, MerchantIdResponse.class);
    }
    catch (PayPalRESTException e) {
      log.error("get merchantId request failed. ResponseCode: {}, Message: {}", e.getResponsecode(), e.getMessage());
      throw new WebServiceException("Get merchantId request failed.", e.getResponsecode(), e.getMessage());
    }
  }

  /**
   * Package-private seam around the static SDK call, so the HTTP step can be replaced by
   * overriding this method.
   */
  MerchantIdResponse configureAndExecuteWrapper(APIContext apiContext, HttpMethod httpMethod,
                                  String resourcePath, String payLoad, Class<MerchantIdResponse> clazz) throws PayPalRESTException {
    return PayPalResource.configureAndExecute(apiContext, httpMethod, resourcePath ,payLoad ,clazz);
  }

}
