package com.epages.mollie.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The shop's Mollie API key, as the shop system answers payments/mollie/token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiToken {

  private String token;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
