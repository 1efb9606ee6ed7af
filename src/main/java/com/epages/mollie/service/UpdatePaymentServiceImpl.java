/*
 * Implements the status callback path between Mollie and the shop. getApiKeyToken asks the shop's
 * token endpoint for the Mollie key. fetchPaymentStatus GETs one payment from the configured
 * Mollie endpoint, using that key as a bearer token. updatePayment posts the payment's GUID and
 * status to the shop's update endpoint. Shop calls are built per shop id by the injected
 * invocation builder factory, while Mollie calls use a static client. Typed calls go through
 * doRestCall, which rethrows JAX-RS errors as WebApplicationClientException.
 */
package com.epages.mollie.service;

import static com.epages.mollie.util.MollieConstants.AUTHORIZATION_HEADER;
import static com.epages.mollie.util.MollieConstants.BEARER;
import static com.epages.mollie.util.MollieConstants.ENDPOINT;
import static com.epages.mollie.util.MollieConstants.TOKEN_PAYMENT_EP6_ENDPOINT;
import static com.epages.mollie.util.MollieConstants.UPDATE_PAYMENT_EP6_ENDPOINT;

import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.mollie.config.MollieConfig;
import com.epages.mollie.dto.ApiToken;
import com.epages.mollie.dto.Payment;
import com.epages.mollie.dto.UpdatePaymentRequest;
import com.epages.ws.rs.ext.WebApplicationClientException;

import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdatePaymentServiceImpl implements UpdatePaymentService {
  private static final Logger LOG = LoggerFactory.getLogger(UpdatePaymentServiceImpl.class);
  /**
   * Shared by all instances for calls to Mollie. It is separate from the client in
   * PaymentServiceImpl.
   */
  private static final Client CLIENT = ClientBuilder.newClient();
  private final MollieConfig config;
  /**
   * Builds requests addressed to a given shop; used for both the token lookup and the status
   * update.
   */
  private final InvocationBuilderFactory invocationEp6BuilderFactory;

  @Inject
  public UpdatePaymentServiceImpl(final MollieConfig config,
                                  final InvocationBuilderFactory invocationEp6BuilderFactory) {
    this.config = config;
    this.invocationEp6BuilderFactory = invocationEp6BuilderFactory;
  }


  @Override
  public void updatePayment(final String shopId,
                            final Payment payment) {
    UpdatePaymentRequest updatePaymentRequest = buildUpdatePaymentRequest(payment);

    String guid = updatePaymentRequest.getGuid();
    String status = updatePaymentRequest.getStatus();
    LOG.debug("Updating payment in Shop {}, with GUID: {} and status: {}", new Object[]{shopId, guid, status});
    // An update is sent only when both the GUID from the payment metadata and the payment status
    // are present. Otherwise the method returns quietly after the debug log.
    if (guid == null || status == null) {
      return;
    }
    updatePaymentStatus(shopId, updatePaymentRequest);
  }

  @Override
  public Payment fetchPaymentStatus(final String paymentId,
                                    final String apiKeyToken) {
    Map<String, String> mollieConfigurationMap = config.getMollieConfiguration();
    String endpoint = mollieConfigurationMap.get(ENDPOINT);
    return fetchPaymentStatus(endpoint, paymentId, apiKeyToken);
  }

  @Override
  public String getApiKeyToken(final String shopId) {
    Invocation.Builder builder = invocationEp6BuilderFactory.create(shopId, TOKEN_PAYMENT_EP6_ENDPOINT);
    // Asks for the shop API's versioned JSON type, with plain JSON as the alternative.
    Invocation invocation = builder.accept("application/vnd.epages.v1+json, application/json").buildGet();
    ApiToken apiToken = doRestCall(invocation, ApiToken.class);
    // The token endpoint must return a body, or this line throws. A null token is returned as it
    // is, and the resource then skips the update.
    return apiToken.getToken();
  }
/********Method for Fetching Status of payment******/
  private Payment fetchPaymentStatus(String endpoint, String paymentId, String token) {
    String authorizationHeader = BEARER.concat(token);
    // The payment id is added as a path segment, so the GET goes to the configured endpoint
    // followed by that id.
    WebTarget resourceTarget = CLIENT.target(endpoint).path(paymentId);
    Invocation invocation  = resourceTarget.request()
        .header(AUTHORIZATION_HEADER, authorizationHeader)
        .buildGet();
    return doRestCall(invocation, Payment.class);
  }

  private void updatePaymentStatus(final String shopId,
                                   final UpdatePaymentRequest updatePaymentRequest) {
    Entity<UpdatePaymentRequest> entity = Entity.entity(updatePaymentRequest, "application/json");
    Invocation.Builder builder = invocationEp6BuilderFactory.create(shopId, UPDATE_PAYMENT_EP6_ENDPOINT);

    Response response = builder.buildPost(entity).invoke();
    // A non-200 reply is only logged, and the callback still completes normally.
    if (Status.OK.getStatusCode() != response.getStatus()) {
      LOG.warn("Error calling ep6 endpoint: " + response.getStatusInfo());
    }
    // Any failure while closing is logged and not rethrown, so it cannot fail the callback.
    try {
      response.close();
    } catch (Exception e) {
      LOG.warn("Error closing response", e);
    }
  }


  private UpdatePaymentRequest buildUpdatePaymentRequest(Payment payment) {
    UpdatePaymentRequest updatePaymentRequest = new UpdatePaymentRequest();
    // The payment must carry metadata, or this line throws before any update is attempted.
    updatePaymentRequest.setGuid(payment.getMetadata().getGuid());
    updatePaymentRequest.setStatus(payment.getStatus());
    return updatePaymentRequest;
  }

  private <T> T doRestCall(final Invocation invocation, final  Class<T> classObject) {
    T object;
    try {
      // invoke(Class) reports an unsuccessful reply as a WebApplicationException, which is wrapped
      // here. Other failures, such as a ProcessingException, propagate unchanged.
      object = invocation.invoke(classObject);
    } catch (WebApplicationException e) {
      throw new WebApplicationClientException(e);
    }
    return object;
  }

}
