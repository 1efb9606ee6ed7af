/*
 * Supplies JAX-RS with a converter for java.util.Currency parameters, turning ISO 4217 codes into
 * Currency instances and back, and answers null for every other type so the runtime asks other
 * providers.
 */
package com.epages.ws.rs;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Currency;

import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.Provider;

@Provider
final class CurrencyConverterProvider implements ParamConverterProvider {
	
	public <T> ParamConverter<T> getConverter(final Class<T> rawType, final Type genericType, final Annotation[] annotations) {
		if (rawType == Currency.class) {
			return new ParamConverter<T>() {
	
				public T fromString(final String currencyCode) {
					if (currencyCode == null) {
						return null;
					}
					try {
						// Currency.getInstance rejects unknown codes such as 'EURO'; the rethrow
						// keeps that cause and names the offending code in the message.
						return rawType.cast(Currency.getInstance(currencyCode));
					}
					catch (final IllegalArgumentException e) {
						throw new IllegalArgumentException("Currency-code '" + currencyCode + "' does not comply with ISO 4217.", e);
					}
				}
	
				public String toString(final T currency) {
					return (currency != null) ? ((Currency) currency).getCurrencyCode() : null;
				}
			};
		}
		else {
			return null;
		}
	}
}
