/*
 * Wraps the PayPal SDK IPN message so that the sandbox or live mode comes from the message itself.
 * createIPNMessage must run before the other methods. It parses the request once with the given
 * configuration to read test_ipn and records the test flag. It then builds the stored message with
 * a copied configuration whose mode is set to match. validate and getIpnMap read that stored
 * message.
 */
package com.epages.paypal.paypalplus.ipn;

import com.paypal.base.ipn.IPNMessage;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class IpnMessageWrapper {

	private IPNMessage ipnMessage;
	private boolean isTestMode;
	
	public void createIPNMessage(HttpServletRequest request, Map<String, String> config) {
		Map<String, String> httpConfiguration = createConfigurationMapIncludingTestLiveSwitch(request, config);
        ipnMessage = new IPNMessage(request, httpConfiguration);
    }

     private Map<String, String> createConfigurationMapIncludingTestLiveSwitch(HttpServletRequest request, Map<String, String> config) {
        Map<String, String> httpConfiguration = new HashMap<String, String>();
        // Copying means setting mode leaves the caller's map unmodified.
        httpConfiguration.putAll(config);
        IPNMessage messageToInspect = new IPNMessage(request, config);
        isTestMode = isSandboxMessage(messageToInspect);
        if (isTestMode) {
            httpConfiguration.put("mode", "sandbox");
        } else {
            httpConfiguration.put("mode", "live");
        }
        return httpConfiguration;
    }
    
     private boolean isSandboxMessage(IPNMessage ipnMessage) {
        String testIpn = ipnMessage.getIpnValue("test_ipn");
        // Only the exact value "1" marks a sandbox message; a missing or other value means live.
        if (testIpn != null && testIpn.equals("1")) {
            return true;
        }
        return false;
    }
    
    public boolean isTestMode() {
		return isTestMode;
	}
     
    public boolean validate() {
    	return ipnMessage.validate();
    }
    
    public Map<String, String> getIpnMap() {
    	return ipnMessage.getIpnMap();
    }
}
