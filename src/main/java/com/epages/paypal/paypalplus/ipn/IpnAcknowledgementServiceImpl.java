/*
 * Checks an incoming PayPal IPN request with the PayPal SDK and returns the message's fields only
 * when validation succeeds. Each call takes a wrapper from the provider, builds the message from
 * the request and the configured SDK settings, then validates it. Invalid messages are logged with
 * their fields and answered with null.
 */
package com.epages.paypal.paypalplus.ipn;

import com.epages.paypal.paypalplus.PayPalPlusConfig;
import com.google.inject.Provider;

import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IpnAcknowledgementServiceImpl implements IpnAcknowledgementService {

    private final static Logger log = LoggerFactory.getLogger(NotificationServiceImpl.class);
    private final PayPalPlusConfig config;
    private final Provider<IpnMessageWrapper> ipnMessageWrapperProvider;

    @Inject
    public IpnAcknowledgementServiceImpl(PayPalPlusConfig config, Provider<IpnMessageWrapper> ipnMessageWrapperProvider) {
        this.config = config;
        this.ipnMessageWrapperProvider = ipnMessageWrapperProvider;
    }

    @Override
    public Map<String, String> acknowledgeRequestToPayPal(HttpServletRequest request) {
    	// A wrapper per request, since the wrapper keeps the parsed message and the test flag as
    	// mutable state.
    	IpnMessageWrapper ipnMessageWrapper = ipnMessageWrapperProvider.get();
    	ipnMessageWrapper.createIPNMessage(request, config.getPayPalSdkConfiguration());
        
        if (ipnMessageWrapper.validate()) {
            return ipnMessageWrapper.getIpnMap();
        } else {
            log.warn("IPN message acknowledgement turned out INVALID. IPNMessage: {}", ipnMessageWrapper.getIpnMap());
            return null;
        }
    }
}
