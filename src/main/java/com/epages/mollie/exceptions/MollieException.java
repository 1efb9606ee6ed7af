/*
 * Carries a structured MollieError alongside the usual message and cause, so the payment resource
 * can return that error to its own clients. The int constructor builds the error from a message
 * and an HTTP status.
 */
package com.epages.mollie.exceptions;

import com.epages.mollie.dto.errors.MollieError;

public class MollieException extends Exception {

  private MollieError error;

  public MollieError getError() {
    return error;
  }

  public MollieException(MollieError error) {
    // The exception message is taken from the message nested inside the error.
    this(error.getError().getMessage(), null, error);
  }

  public MollieException(String message, Throwable cause, int status) {
    this(message, cause, new MollieError(message,status));
  }
  public MollieException(String message, Throwable cause, MollieError error) {
    super(message, cause);
    this.error = error;
  }
}
