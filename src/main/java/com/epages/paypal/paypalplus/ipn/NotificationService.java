package com.epages.paypal.paypalplus.ipn;

import java.util.Map;

/**
 * Hands a verified IPN on to the shop system.
 */
public interface NotificationService {

    void sendNotification(String shopId, Map<String, String> ipnMessage);
}
