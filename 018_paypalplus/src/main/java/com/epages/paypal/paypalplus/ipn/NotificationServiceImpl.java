package com.epages.paypal.paypalplus.ipn;

import java.util.Map;

/** TEMPORARY until the EP6 client is on main. */
public class NotificationServiceImpl implements NotificationService {
    public static Map<String, String> last;
    @Override
    public void sendNotification(String shopId, Map<String, String> ipnMessage) {
        last = ipnMessage;
    }
}
