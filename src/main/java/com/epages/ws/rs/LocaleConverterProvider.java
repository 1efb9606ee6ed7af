/*
 * Supplies JAX-RS with a converter for java.util.Locale parameters, parsing text such as "en_US"
 * with LocaleUtils and writing Locale.toString back. Other types get null, so other providers are
 * consulted.
 */
package com.epages.ws.rs;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Locale;

import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.LocaleUtils;

@Provider
final class LocaleConverterProvider implements ParamConverterProvider {
	
	public <T> ParamConverter<T> getConverter(final Class<T> rawType, final Type genericType, final Annotation[] annotations) {
		if (rawType == Locale.class) {
			return new ParamConverter<T>() {
	
				public T fromString(final String locale) {
					// LocaleUtils.toLocale rejects malformed text with IllegalArgumentException.
					return rawType.cast(LocaleUtils.toLocale(locale));
				}
	
				public String toString(final T locale) {
					return (locale != null) ? locale.toString() : null;
				}
			};
		}
		else {
			return null;
		}
	}
}
