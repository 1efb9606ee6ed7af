/*
 * Jackson bean for Mollie's error body. The two-argument constructor builds one locally from a
 * message and an HTTP status, leaving type null.
 */
package com.epages.mollie.dto.errors;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Mollie's error body, {"error": {"message": ..., ...}}, with the HTTP status added.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MollieError {

  /**
   * Null after deserializing a body that has no error member.
   */
  private Error error;

  public MollieError() {
  }

  public MollieError(String message, int status) {
    this.error = new Error();
    error.setMessage(message);
    error.setStatus(status);
  }

  public Error getError() {
    return error;
  }

  public void setError(Error error) {
    this.error = error;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Error {

    private String type;
    private String message;
    /**
     * Because this is an int, it is 0 when the body has no status member.
     */
    private int status;

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }
  }
}
