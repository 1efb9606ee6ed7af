/*
 * JAX-RS fills it from the query parameters of the incoming request. It is then written as JSON,
 * leaving out every field that is still null.
 */
package com.epages.mollie.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

import javax.ws.rs.BeanParam;
import javax.ws.rs.QueryParam;

/**
 * A payment to create at Mollie, from the query values of the shop's request; posted to Mollie as
 * JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentRequest {

  /**
   * Parsed into a BigDecimal, so a value such as 10.00 keeps its decimals exactly.
   */
  @QueryParam("amount")
  private BigDecimal amount;
  @QueryParam("description")
  private String description;
  @QueryParam("redirecturl")
  private String redirectUrl;
  @QueryParam("webhookurl")
  private String webhookUrl;
  /**
   * BeanParam makes JAX-RS build a Metadata and fill its orderId from the orderid query parameter
   * of the same request.
   */
  @BeanParam
  private Metadata metadata;

  public BigDecimal getAmount() {
    return amount;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getRedirectUrl() {
    return redirectUrl;
  }

  public void setRedirectUrl(String redirectUrl) {
    this.redirectUrl = redirectUrl;
  }

  public String getWebhookUrl() {
    return webhookUrl;
  }

  public void setWebhookUrl(String webhookUrl) {
    this.webhookUrl = webhookUrl;
  }

  public Metadata getMetadata() {
    return metadata;
  }

  public void setMetadata(Metadata metadata) {
    this.metadata = metadata;
  }
}
