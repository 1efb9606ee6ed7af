package com.epages.paypal.paypalplus;

import com.epages.ws.rs.ext.RestExceptionMapper;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

/**
 * Answers a WebServiceException with PayPal's error status and message; a call that got no HTTP
 * answer from PayPal gives 500.
 */
@Provider
public class WebServiceExceptionMapper extends RestExceptionMapper<WebServiceException> {

  @Override
  protected Response.StatusType getStatus(WebServiceException exception) {
    Response.Status status = Response.Status.fromStatusCode(exception.getResponseCode());
    return status != null ? status : Response.Status.INTERNAL_SERVER_ERROR;
  }

  @Override
  protected String getMessage(WebServiceException exception, HttpServletRequest request) {
    return super.getMessage(exception, request) + ", PayPal: " + exception.getPayPalMessage();
  }
}
