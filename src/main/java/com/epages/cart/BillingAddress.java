package com.epages.cart;

import com.epages.shop.Address;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotBlank;

/**
 * The address the bill goes to, with the customer's email address.
 */
public class BillingAddress extends Address {
  @NotBlank
  @Email
  private String emailAddress;

  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }
}
