/*
 * Holds shared string constants: two setting keys, the parts of a bearer authorization header, and
 * two relative payment endpoint paths.
 */
package com.epages.mollie.util;

public final class MollieConstants {

    private MollieConstants() {
    }

    public static final String ENDPOINT = "service.EndPoint";

    public static final String MODE = "mode";
    
    /**
     * The trailing space lets a token be appended directly to form the header value.
     */
    public static final String BEARER = "Bearer ";

    public static final String AUTHORIZATION_HEADER = "Authorization";

    public static final String UPDATE_PAYMENT_EP6_ENDPOINT = "payments/mollie/updatepaymentstatus";

	public static final String TOKEN_PAYMENT_EP6_ENDPOINT = "payments/mollie/token";


}
