/*
 * Empty payer information model; it declares no fields to serialize.
 */
package com.epages.paypal.paypalplus.dto.paymentrequest;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PayerInfo {

}
