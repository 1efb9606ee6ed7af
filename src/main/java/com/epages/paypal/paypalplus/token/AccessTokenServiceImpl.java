/*
 * Obtains OAuth access tokens from PayPal using the provider's client id and secret. The
 * first-party path leaves the exchange to the SDK's OAuthTokenCredential. The third-party path
 * builds a request context by hand, with a Basic authorization value and form and JSON headers. It
 * then posts a client-credentials grant naming the merchant as the target client. Both paths log
 * PayPal REST failures and return null instead of throwing.
 */
package com.epages.paypal.paypalplus.token;

import com.epages.paypal.paypalplus.authorization.PayPalPlusCredentials;
import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContextCacheProvider;
import com.epages.paypal.paypalplus.dto.token.ThirdPartyAccessTokenResponse;
import com.google.common.collect.Maps;
import com.paypal.base.rest.APIContext;
import com.paypal.base.rest.HttpMethod;
import com.paypal.base.rest.OAuthTokenCredential;
import com.paypal.base.rest.PayPalRESTException;
import com.paypal.base.rest.PayPalResource;

import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessTokenServiceImpl implements AccessTokenService {

    private final static Logger log = LoggerFactory.getLogger(PayPalPlusRequestContextCacheProvider.class);
    /**
     * Token path for the third-party request, relative to the endpoint the SDK takes from the
     * configuration map.
     */
    private static String OAUTH_TOKEN_PATH = "/v1/oauth2/token";

    @Override
    public String getFirstPartyAccessToken(PayPalPlusCredentials credentials, Map<String, String> httpConfiguration) {
        try {
        	OAuthTokenCredential credential = new OAuthTokenCredential(credentials.getProviderClientId(), credentials.getProviderClientSecret(), httpConfiguration);
            return credential.getAccessToken();
        } catch (PayPalRESTException e) {
            log.error("Token creation failed. ResponseCode: {}, Message: {}", e.getResponsecode(), e.getMessage());
            return null;
        }
    }

    @Override
    public String getThirdPartyAccessToken(PayPalPlusCredentials credentials, Map<String, String> httpConfiguration) {
        try {
            APIContext apiContext = createAPIContext(credentials, httpConfiguration);
                
             // Form-encoded body with the merchant client id inserted as-is; for example, id M1
             // gives grant_type=client_credentials&target_client_id=M1.
             String payLoad = String.format("grant_type=client_credentials&target_client_id=%s", credentials.getMerchantClientId());
             ThirdPartyAccessTokenResponse response = PayPalResource.
            		 configureAndExecute(apiContext, HttpMethod.POST, OAUTH_TOKEN_PATH, payLoad, ThirdPartyAccessTokenResponse.class);
            
            // Adds the Bearer scheme prefix to the raw token read from the response body.
            return "Bearer " + response.getAccessToken();
        } catch (PayPalRESTException e) {
            log.error("Token creation failed. ResponseCode: {}, Message: {}", e.getResponsecode(), e.getMessage());
            return null;
        }
    }

    private APIContext createAPIContext(PayPalPlusCredentials credentials, Map<String, String> httpConfiguration) {
    	// The Basic value is the Base64 of id:secret; for example, id a and secret b give "a:b",
    	// which encodes to "Basic YTpi".
    	String authentication
        		= String.format("%s:%s", credentials.getProviderClientId(), credentials.getProviderClientSecret());
    	String authenticationBase64Encoded = "Basic " + Base64.encodeBase64String(authentication.getBytes());
		APIContext apiContext = new APIContext(authenticationBase64Encoded);
		apiContext.setConfigurationMap(httpConfiguration);
		// The Content-Type set here must be form-encoded to match the body built in
		// getThirdPartyAccessToken.
		apiContext = prepareHTTPHeaders(apiContext);
		return apiContext;
	}

	private APIContext prepareHTTPHeaders(APIContext apiContext) {
		// Creates a header map when the context has none, so the puts below have a map to write
		// into.
		if (apiContext.getHTTPHeaders() == null) {
			apiContext.setHTTPHeaders(Maps.<String, String>newHashMap());
		}
		
        apiContext.getHTTPHeaders().put("Content-Type", "application/x-www-form-urlencoded");
        apiContext.getHTTPHeaders().put("Accept", "application/json");
		return apiContext;
	}
}
