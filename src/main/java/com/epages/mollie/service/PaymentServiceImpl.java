/*
 * Calls the Mollie payments endpoint over JAX-RS and sends the caller's API key as a bearer token.
 * Creating a payment POSTs the request, expects 201, and maps the returned payment to a response
 * holding only its id and payment URL. Listing GETs the same endpoint and expects 200. Any other
 * status is read as a MollieError, its status is set to the HTTP code, and it is thrown as a
 * MollieException. Failures while reading a body are turned into a MollieException built from the
 * status.
 */
package com.epages.mollie.service;

import static com.epages.mollie.util.MollieConstants.AUTHORIZATION_HEADER;
import static com.epages.mollie.util.MollieConstants.BEARER;
import static com.epages.mollie.util.MollieConstants.ENDPOINT;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.mollie.config.MollieConfig;
import com.epages.mollie.dto.Links;
import com.epages.mollie.dto.ListPayment;
import com.epages.mollie.dto.Payment;
import com.epages.mollie.dto.PaymentRequest;
import com.epages.mollie.dto.PaymentResponse;
import com.epages.mollie.dto.errors.MollieError;
import com.epages.mollie.exceptions.MollieException;

import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaymentServiceImpl implements PaymentService {
  private static final Logger LOG = LoggerFactory.getLogger(PaymentServiceImpl.class);
  /**
   * One client is shared by every instance and every call. It is created when the class loads.
   */
  private static final Client CLIENT = ClientBuilder.newClient();
  private final MollieConfig config;

  @Inject
  public PaymentServiceImpl(final MollieConfig config,
                            final InvocationBuilderFactory invocationBuilderFactory) {
    this.config = config;
  }


  @Override
  public PaymentResponse createPayment(final PaymentRequest molliePaymentRequest, String apiKeyToken)
    throws MollieException {
    // The request must carry metadata, or this debug line throws before any request is sent.
    LOG.debug("Creating payment for orderid: {}", molliePaymentRequest.getMetadata().getOrderId());
    Payment molliePayment = callPayment(molliePaymentRequest, apiKeyToken);

    return generateEp6Response(molliePayment);
  }

    /**
     * Lists the payments created with a specific API key
     * @return Payment list
     */
    @Override
    public ListPayment listPayments(String apiKeyToken) throws MollieException {
        // Delegates directly, so failures reach the resource as the MollieException thrown by
        // callListPayment.
        return callListPayment(apiKeyToken);
    }

  private ListPayment callListPayment(String apiKeyToken)
      throws MollieException {
      // BEARER is prepended exactly as defined, so the header value is that constant followed
      // directly by the key.
      String authorizationHeader = BEARER.concat(apiKeyToken);
      WebTarget resourceTarget = getWebTarget();
      ListPayment listpayment = null;
      Response responsePayment = resourceTarget.request(MediaType.APPLICATION_JSON_TYPE)
              .header(AUTHORIZATION_HEADER, authorizationHeader).get();
      // The status is read before the try so that the log line and the exception in the catch
      // blocks can use it.
      int status = responsePayment.getStatus();

      try {

          // Listing succeeds only on 200. For example, a 401 reply is parsed as a MollieError, its
          // status is set to 401, and it is thrown.
          if (status != Status.OK.getStatusCode()) {
              MollieError mollieError = responsePayment.readEntity(MollieError.class);
              // If the error body has no nested error object, this line throws. The generic catch
              // below then turns that failure into a MollieException built from its message and
              // the status.
              mollieError.getError().setStatus(status);
              throw new MollieException(mollieError);
          }
          listpayment = responsePayment.readEntity(ListPayment.class);

      } catch (MollieException me) {
          throw me;
      } catch (Exception e) {
          LOG.error("Error creating mollie payment: {} . Status: {}", e.getMessage(), status);
          throw new MollieException(e.getMessage(), e.getCause(), status);
      } finally {
          // Closing in finally releases the response whether the body was read, an error was
          // thrown, or parsing failed.
          responsePayment.close();
      }
      return listpayment;
  }

    private Payment callPayment(final PaymentRequest molliePaymentRequest, String apiKeyToken)
      throws MollieException {
    String authorizationHeader = BEARER.concat(apiKeyToken);
    WebTarget resourceTarget = getWebTarget();
    Payment payment = null;
    Response responsePayment = resourceTarget.request(MediaType.APPLICATION_JSON_TYPE)
        .header(AUTHORIZATION_HEADER, authorizationHeader)
        .post(Entity.entity(molliePaymentRequest, MediaType.APPLICATION_JSON));
    int status = responsePayment.getStatus();

    try {
      // Creation succeeds only on 201 Created. Any other code, including 200, takes the error path
      // described in callListPayment.
      if (status != Status.CREATED.getStatusCode()) {
        MollieError mollieError = responsePayment.readEntity(MollieError.class);
        mollieError.getError().setStatus(status);
        throw new MollieException(mollieError);
      }
      payment = responsePayment.readEntity(Payment.class);
    } catch (MollieException me) {
      throw me;
    } catch (Exception e) {
      LOG.error("Error creating mollie payment: {} . Status: {}", e.getMessage(), status);
      throw new MollieException(e.getMessage(), e.getCause(), status);
    } finally {
      responsePayment.close();
    }
    return payment;
  }

    private PaymentResponse generateEp6Response(Payment molliePayment) {
      PaymentResponse ep6PaymentResponse = new PaymentResponse();

      // The Mollie payment must include links. Only the id and the payment URL are copied into the
      // shop's response.
      Links links = molliePayment.getLinks();

      ep6PaymentResponse.setId(molliePayment.getId());
      ep6PaymentResponse.setPaymentUrl(links.getPaymentUrl());
      return ep6PaymentResponse;
    }

    private WebTarget getWebTarget() {
        // The configuration is looked up on every request rather than kept in a field.
        Map<String, String> mollieConfigurationMap = config.getMollieConfiguration();
        String endpointURL = mollieConfigurationMap.get(ENDPOINT);
        // Every call shares one client. Both list and create use the base endpoint with no path
        // added, and differ only by HTTP method.
        return CLIENT.target(endpointURL);
    }

}
