/*
 * Guice plugin that registers the REST layer's JAX-RS providers and filters, along with the Spring
 * converters for links and multi-value maps.
 */
package com.epages.ws.rs;

import com.epages.plugin.AbstractPlugin;

import java.util.Locale;

import org.glassfish.jersey.server.validation.ValidationFeature;

public class RestPlugin extends AbstractPlugin {
	
	@Override
	protected void configure() {
		// Changes the default locale for the whole JVM, not only for REST requests.
		Locale.setDefault(Locale.US);
		
		bindToJaxRs(ValidationFeature.class);
		bindToJaxRs(CurrencyConverterProvider.class);
		bindToJaxRs(LocaleConverterProvider.class);
		bindToJaxRs(VersionContainerResponseFilter.class);
		bindToJaxRs(CorsContainerResponseFilter.class);
		bindToJaxRs(HttpsContainerRequestFilter.class);
		
		bindToDataConverter(LinkToStringConverter.INSTANCE);
		bindToDataConverter(StringToLinkConverter.INSTANCE);
		bindToDataConverter(MultiValueMapToMap.INSTANCE);
		bindToDataConverter(MapToMultiValueMap.INSTANCE);
		
	}
}
