package com.epages.appstore.app;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

/**
 * A price of an app: an amount in the currency of the ISO 4217 code, such as "EUR".
 */
public class AppMoney {

  @NotNull
  private String currency;

  @NotNull
  private BigDecimal value;

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(final String currency) {
    this.currency = currency;
  }

  public BigDecimal getValue() {
    return value;
  }

  public void setValue(final BigDecimal value) {
    this.value = value;
  }
}
