/*
 * Package-private contract for looking up a merchant id from a partner id and a tracking id.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;

interface MerchantIdService {

  MerchantIdResponse getMerchantId(PayPalPlusRequestContext requestContext, String partnerId, String trackingId);

}
