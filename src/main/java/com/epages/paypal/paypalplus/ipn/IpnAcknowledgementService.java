package com.epages.paypal.paypalplus.ipn;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Has PayPal confirm an IPN post (notify-validate).
 */
public interface IpnAcknowledgementService {

    /**
     * @return the IPN's values if PayPal confirms them as VERIFIED, else null.
     */
    Map<String, String> acknowledgeRequestToPayPal(HttpServletRequest request);
}
