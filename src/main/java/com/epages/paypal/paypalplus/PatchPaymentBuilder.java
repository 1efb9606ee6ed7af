/*
 * Translates the shop's update request into a two-operation patch for a PayPal payment: an add of
 * the shipping address and a replace of the amount, both aimed at the first transaction. Money
 * values are formatted as strings with two decimals, and missing values are sent as zero. The
 * builder holds only the input request, so each call to build creates fresh objects from it.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.dto.ep6.patchpayment.ShippingAddressEp6;
import com.epages.paypal.paypalplus.dto.ep6.patchpayment.UpdateRequestEp6;
import com.epages.paypal.paypalplus.dto.patchpayment.ShippingAddress;
import com.epages.paypal.paypalplus.dto.patchpayment.UpdateAmount;
import com.epages.paypal.paypalplus.dto.patchpayment.UpdateRequest;
import com.epages.paypal.paypalplus.dto.patchpayment.UpdateShippingAddress;
import com.epages.paypal.paypalplus.dto.paymentrequest.Amount;
import com.epages.paypal.paypalplus.dto.paymentrequest.AmountDetails;

import java.math.BigDecimal;
import java.math.RoundingMode;

class PatchPaymentBuilder {

  /**
   * Index 0 means that only the first transaction of the payment is patched.
   */
  private static final String PAYMENT_PATH_SHIPPING_ADDRESS = "/transactions/0/item_list/shipping_address";
  private static final String PAYMENT_PATH_AMOUNT = "/transactions/0/amount";

  private final UpdateRequestEp6 updateRequestEp6;

  public PatchPaymentBuilder(UpdateRequestEp6 updateRequestEp6) {
    this.updateRequestEp6 = updateRequestEp6;
  }

  public UpdateRequest build() {
    // The input must carry a shipping address, because its getters are called below without a null
    // check.
    ShippingAddressEp6 shippingAddressEp6 = updateRequestEp6.getShippingAddress();
    UpdateRequest updateRequest = new UpdateRequest();
    UpdateShippingAddress updateShippingAdress = new UpdateShippingAddress();
    UpdateAmount updateAmount = new UpdateAmount();

    updateShippingAdress.setOp("add");
    updateShippingAdress.setPath(PAYMENT_PATH_SHIPPING_ADDRESS);
    ShippingAddress shippingAddress = new ShippingAddress();
    shippingAddress.setRecipientName(shippingAddressEp6.getRecipientName());
    shippingAddress.setLine1(shippingAddressEp6.getLine1());
    shippingAddress.setCity(shippingAddressEp6.getCity());
    shippingAddress.setPostalCode(shippingAddressEp6.getPostalCode());
    shippingAddress.setCountryCode(shippingAddressEp6.getCountryCode());
    updateShippingAdress.setShippingAddress(shippingAddress);

    updateAmount.setOp("replace");
    updateAmount.setPath(PAYMENT_PATH_AMOUNT);
    Amount amount = new Amount();
    AmountDetails amountDetails = new AmountDetails();
    amount.setCurrency(updateRequestEp6.getBasketCurrency());
    // Total, shipping, subtotal and shipping discount are always filled, since a null price
    // becomes "0.00" rather than being left out.
    amount.setTotal(convertBigDecimalToString(updateRequestEp6.getBasketPrice()));
    amountDetails.setShipping(convertBigDecimalToString(updateRequestEp6.getShippingPrice()));
    amountDetails.setSubtotal(convertBigDecimalToString(updateRequestEp6.getSubTotalPrice()));
    // The input's discount price is sent as PayPal's shipping discount.
    amountDetails.setShippingDiscount(convertBigDecimalToString(updateRequestEp6.getDiscountPrice()));
    amount.setDetails(amountDetails);
    updateAmount.setAmount(amount);

    updateRequest.setUpdateAmount(updateAmount);
    updateRequest.setUpdateShippingAdress(updateShippingAdress);
    return updateRequest;
  }

  /**
   * Rounds half up to two decimals and uses toPlainString so that no exponent appears: 12.345
   * becomes "12.35", 12.344 becomes "12.34", 1E+3 becomes "1000.00" and null becomes "0.00".
   */
  private String convertBigDecimalToString(BigDecimal value) {
    if(value == null) {
      value = new BigDecimal(0);
    }
    return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
  }

}
