/*
 * Turns merchant credentials into a ready PayPal request context. getAuthorization returns the
 * entry cached for equal credentials. createAuthorization builds a fresh one in three steps: it
 * picks sandbox or live mode, asks the token service for a first-party or third-party access
 * token, then wraps that token in an SDK APIContext. The context gets masked request ids and a
 * partner attribution header. The same configuration map is used both for the token request and
 * for the resulting context.
 */
package com.epages.paypal.paypalplus.authorization;

import com.epages.paypal.paypalplus.PayPalPlusConfig;
import com.epages.paypal.paypalplus.token.AccessTokenService;
import com.google.common.cache.LoadingCache;
import com.paypal.base.rest.APIContext;
import com.paypal.base.sdk.info.SDKVersionImpl;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class PayPalPlusAuthorizationServiceImpl implements PayPalPlusAuthorizationService {

    private static final String ATTRIBUTION_ID_HEADER = "PayPal-Partner-Attribution-Id";

    private static final String ATTRIBUTION_ID_EPAGES_GENERIC = "ePagesPPGeneric_Cart";

    /**
     * Keyed by credentials, so lookups rely on PayPalPlusCredentials.equals and hashCode.
     */
    private final LoadingCache<PayPalPlusCredentials, PayPalPlusRequestContext> cache;

    private final PayPalPlusConfig config;

    private final AccessTokenService tokenService;

    @Inject
    public PayPalPlusAuthorizationServiceImpl(LoadingCache<PayPalPlusCredentials, PayPalPlusRequestContext> cache, PayPalPlusConfig config, AccessTokenService tokenService) {
        this.cache = cache;
        this.config = config;
        this.tokenService = tokenService;
    }

    @Override
    @Nullable
    public PayPalPlusRequestContext getAuthorization(PayPalPlusCredentials credentials) {
        // Guava's getUnchecked runs the cache's loader for a missing key and rethrows checked
        // loader failures as unchecked exceptions.
        return cache.getUnchecked(credentials);
    }

    @Override
    @Nullable
    public PayPalPlusRequestContext createAuthorization(PayPalPlusCredentials credentials) {
        String accessToken = null;
        // Built before the token call, so the token request and later API calls use the same mode
        // setting.
        Map<String, String> httpConfiguration = createHttpConfiguration(credentials);

        // A non-empty merchant client id selects the third-party token flow; otherwise the
        // provider's own credentials are used.
        if (credentials.isThirdParty()) {
            accessToken = tokenService.getThirdPartyAccessToken(credentials, httpConfiguration);
        } else {
            accessToken = tokenService.getFirstPartyAccessToken(credentials, httpConfiguration);
        }

        // A null token gives a null context rather than an exception, so callers must check the
        // result.
        if (accessToken != null) {
            return createRequestContext(accessToken, httpConfiguration);
        }
        return null;
    }

    private Map<String, String> createHttpConfiguration(PayPalPlusCredentials credentials) {
        Map<String, String> httpConfiguration = config.getPayPalSdkConfiguration();

        // Test-mode credentials route calls to the sandbox; all others go to live.
        if (credentials.isTestMode()) {
            httpConfiguration.put("mode", "sandbox");
        } else {
            httpConfiguration.put("mode", "live");
        }
        return httpConfiguration;
    }

    private PayPalPlusRequestContext createRequestContext(String accessToken, Map<String, String> httpConfiguration) {
        APIContext apiContext = new APIContext(accessToken);
        apiContext.setConfigurationMap(httpConfiguration);
        apiContext.setSdkVersion(new SDKVersionImpl());

        // Mask the request ids.
        apiContext.setMaskRequestId(true);

        // The header map may not exist yet on a new context, so one is created before the
        // attribution header is added.
        if (apiContext.getHTTPHeaders() == null) {
            apiContext.setHTTPHeaders(new HashMap<String, String>());
        }
        apiContext.getHTTPHeaders().put(ATTRIBUTION_ID_HEADER, ATTRIBUTION_ID_EPAGES_GENERIC);

        return new PayPalPlusRequestContext(accessToken, apiContext);
    }
}
