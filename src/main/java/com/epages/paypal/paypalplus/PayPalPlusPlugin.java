/*
 * Wires the PayPal Plus feature into the plugin framework with Guice. It loads the default
 * configuration file, registers the JAX-RS resources and the exception mapper, and binds each
 * service interface to its implementation. Resources receive their services by field injection, so
 * a new endpoint needs both its resource registration and bindings for every service it injects.
 */
package com.epages.paypal.paypalplus;

import com.epages.paypal.paypalplus.authorization.PayPalPlusAuthorizationResource;
import com.epages.paypal.paypalplus.authorization.PayPalPlusAuthorizationService;
import com.epages.paypal.paypalplus.authorization.PayPalPlusAuthorizationServiceImpl;
import com.epages.paypal.paypalplus.authorization.PayPalPlusCredentials;
import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContext;
import com.epages.paypal.paypalplus.authorization.PayPalPlusRequestContextCacheProvider;
import com.epages.paypal.paypalplus.ipn.IpnAcknowledgementService;
import com.epages.paypal.paypalplus.ipn.IpnAcknowledgementServiceImpl;
import com.epages.paypal.paypalplus.ipn.NotificationResource;
import com.epages.paypal.paypalplus.ipn.NotificationService;
import com.epages.paypal.paypalplus.ipn.NotificationServiceImpl;
import com.epages.paypal.paypalplus.token.AccessTokenService;
import com.epages.paypal.paypalplus.token.AccessTokenServiceImpl;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.common.cache.LoadingCache;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;

@Feature("PayPalPlus")
public final class PayPalPlusPlugin extends AbstractPlugin {

  @Override
  protected void configure() {
    bindToDefaultConfig("conf/paypalplus.conf");
    bind(PayPalPlusConfig.class).to(PayPalPlusConfigImpl.class);
    bindToJaxRs(WebServiceExceptionMapper.class);
    bindToJaxRs(PayPalPlusAuthorizationResource.class);
    bind(PayPalPlusAuthorizationService.class).to(PayPalPlusAuthorizationServiceImpl.class);
    bind(AccessTokenService.class).to(AccessTokenServiceImpl.class);
    // The TypeLiteral keeps the generic key and value types for Guice. Singleton scope means a
    // single cache, mapping credentials to request contexts, is shared by all injection points in
    // the injector.
    bind(new TypeLiteral<LoadingCache<PayPalPlusCredentials, PayPalPlusRequestContext>>(){}).toProvider(PayPalPlusRequestContextCacheProvider.class).in(Singleton.class);
    bindToJaxRs(PaymentExperienceProfileResource.class);
    bind(PaymentExperienceProfileService.class).to(PaymentExperienceProfileServiceImpl.class);
    bindToJaxRs(PaymentRequestResource.class);
    bind(PaymentRequestService.class).to(PaymentRequestServiceImpl.class);
    bindToJaxRs(PatchPaymentResource.class);
    bind(PatchPaymentService.class).to(PatchPaymentServiceImpl.class);
    bindToJaxRs(ExecutePaymentResource.class);
    bind(ExecutePaymentService.class).to(ExecutePaymentServiceImpl.class);
    bindToJaxRs(NotificationResource.class);
    bind(NotificationService.class).to(NotificationServiceImpl.class);
    bind(IpnAcknowledgementService.class).to(IpnAcknowledgementServiceImpl.class);
    // These two services have no resource of their own; MerchantStatusResource injects both of
    // them.
    bind(MerchantIdService.class).to(MerchantIdServiceImpl.class);
    bind(MerchantStatusService.class).to(MerchantStatusServiceImpl.class);
    bindToJaxRs(MerchantStatusResource.class);
  }

}
