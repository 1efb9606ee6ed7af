package com.epages.paypal.paypalplus.dto.ep6.patchpayment;

import com.epages.paypal.paypalplus.dto.patchpayment.ShippingAddress;

/**
 * The new shipping address the shop sends for an existing payment, with the fields of the PayPal form.
 */
public class ShippingAddressEp6 extends ShippingAddress {
}
