/*
 * Contract for reading a merchant's status from PayPal by partner id and merchant id; failures
 * surface as the unchecked WebServiceException.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.dto.merchantstatus.MerchantStatusResponse;

public interface MerchantStatusService {

  MerchantStatusResponse getMerchantStatus(PayPalPlusRequestContext requestContext, String partnerId, String merchantId)
          throws WebServiceException;
}
