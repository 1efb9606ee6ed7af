/*
 * Translates the ep6 payment request DTO into the PayPal payment request DTO that the payment
 * service serializes to JSON. build reads prices, currency, URLs, line items and identifiers from
 * the wrapped request. From these it assembles a payer, an amount with details, an item list, a
 * single transaction and redirect URLs. All money values pass through convertBigDecimalToString,
 * so they are sent as two-decimal strings. The builder keeps no state beyond the wrapped request,
 * and each build call creates fresh objects.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.dto.ep6.paymentrequest.LineItem;
import com.epages.paypal.paypalplus.dto.ep6.paymentrequest.PaymentRequest;
import com.epages.paypal.paypalplus.dto.paymentrequest.Amount;
import com.epages.paypal.paypalplus.dto.paymentrequest.AmountDetails;
import com.epages.paypal.paypalplus.dto.paymentrequest.Item;
import com.epages.paypal.paypalplus.dto.paymentrequest.ItemList;
import com.epages.paypal.paypalplus.dto.paymentrequest.Payer;
import com.epages.paypal.paypalplus.dto.paymentrequest.RedirectUrls;
import com.epages.paypal.paypalplus.dto.paymentrequest.Transaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts the ep6 payment request to a PayPal payment request
 */
public class PaymentRequestBuilder {

    /**
     * Source DTO that build only reads from; nothing here modifies it.
     */
    private final PaymentRequest paymentRequestep6;

    public PaymentRequestBuilder(PaymentRequest paymentRequest) {
        this.paymentRequestep6 = paymentRequest;
    }

    public com.epages.paypal.paypalplus.dto.paymentrequest.PaymentRequest build() {

        // set fees and data fields
        final String paymentMethod = "paypal";
        // Payment method and intent are fixed, so every request built here uses payment method
        // paypal and intent sale.
        final String intent = "sale";
        // This GUID is placed in the single transaction's custom field below.
        final String lineItemGuid = paymentRequestep6.getLineItemPaymentGUID();
        final String experienceProfileId = paymentRequestep6.getExperienceProfileId();

        // set shopURls
        String returnUrl = paymentRequestep6.getReturnUrl();
        String cancelUrl = paymentRequestep6.getCancelUrl();

        // set LineItem information and basketprices
        String total = convertBigDecimalToString(paymentRequestep6.getBasketPrice());
        String subTotal = convertBigDecimalToString(paymentRequestep6.getSubTotalPrice());
        String shippingPrice = convertBigDecimalToString(paymentRequestep6.getShippingPrice());
        String discountPrice = convertBigDecimalToString(paymentRequestep6.getDiscountPrice());

        String currency = paymentRequestep6.getBasketCurrency();
        List<LineItem> itemsep6 = paymentRequestep6.getLineItems();
        List<Item> items = new ArrayList<>();

        // convert each line item
        if (itemsep6 != null) {
            for (LineItem itemep6 : itemsep6) {
                String itemName = itemep6.getName();
                String itemPrice = convertBigDecimalToString(itemep6.getPrice());
                // Each item keeps its own currency id instead of taking the basket currency.
                String itemCurrency = itemep6.getCurrencyID();
                int itemQuantity = Integer.valueOf(itemep6.getQuantity());

                Item item = new Item();
                item.setName(itemName);
                item.setPrice(itemPrice);
                item.setCurrency(itemCurrency);
                item.setQuantity(itemQuantity);
                items.add(item);
            }
        }

        Payer payer = new Payer();
        payer.setPaymentMethod(paymentMethod);

        AmountDetails details = new AmountDetails();
        details.setSubtotal(subTotal);
        details.setShipping(shippingPrice);
        details.setShippingDiscount(discountPrice);

        Amount amount = new Amount();
        amount.setTotal(total);
        amount.setCurrency(currency);
        amount.setDetails(details);

        ItemList itemList = new ItemList();
        itemList.setItems(items);

        // Exactly one transaction is sent, holding the basket totals and all converted items.
        Transaction transaction1 = new Transaction();
        transaction1.setAmount(amount);
        transaction1.setItemList(itemList);
        transaction1.setCustom(lineItemGuid);

        List<Transaction> transactions = new ArrayList<Transaction>();
        transactions.add(transaction1);

        RedirectUrls redirectUrls = new RedirectUrls();
        redirectUrls.setReturnUrl(returnUrl);
        redirectUrls.setCancelUrl(cancelUrl);

        com.epages.paypal.paypalplus.dto.paymentrequest.PaymentRequest paymentRequest = new com.epages.paypal.paypalplus.dto.paymentrequest.PaymentRequest();

        paymentRequest.setIntent(intent);
        paymentRequest.setExperienceProfileId(experienceProfileId);

        paymentRequest.setPayer(payer);

        paymentRequest.setTransactions(transactions);
        paymentRequest.setRedirectUrls(redirectUrls);

        return paymentRequest;
    }

    /**
     * Null counts as zero, then the value is rounded to two decimals with HALF_UP and printed
     * without exponent notation: 12.345 gives "12.35", 7 gives "7.00", null gives "0.00".
     */
    private String convertBigDecimalToString(BigDecimal value) {
        if (value == null) {
            value = new BigDecimal(0);
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
