/*
 * Collects every Converter in the injected set into one Spring CustomConversions, built once in
 * the constructor and returned by get. The nested enum singletons convert URI, GUID, Principal and
 * Currency to and from String in pairs, so such values can be stored as text and read back as
 * their type.
 */
package com.epages.mongodb;

import com.epages.commons.guid.GUID;
import com.sun.security.auth.UserPrincipal;

import java.net.URI;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import org.springframework.core.convert.converter.Converter;
import org.springframework.data.mongodb.core.convert.CustomConversions;

/**
 * The conversions of every converter bound with bindToDataConverter.
 */
final class CustomConversionsProvider implements Provider<CustomConversions> {

    private final CustomConversions conversions;

    @Inject
    public CustomConversionsProvider(Set<Converter<?, ?>> converters) {
        // Copied into a new list because CustomConversions takes a list. Since the source is a
        // Set, the list holds no duplicates.
        conversions = new CustomConversions(new ArrayList<Object>(converters));
    }

    @Override
    public CustomConversions get() {
        return conversions;
    }

    enum URIToStringConverter implements Converter<URI, String> {
        INSTANCE;

        public String convert(URI source) {
            return source.toString();
        }
    }

    enum StringToURIConverter implements Converter<String, URI> {
        INSTANCE;

        public URI convert(String source) {
            // URI.create throws IllegalArgumentException on text that is not a valid URI.
            return URI.create(source);
        }
    }

    enum StringToGUIDConverter implements Converter<String, GUID> {
        INSTANCE;

        public GUID convert(String source) {
            return new GUID(source);
        }
    }

    enum GUIDToStringConverter implements Converter<GUID, String> {
        INSTANCE;

        public String convert(GUID source) {
            return source.getValue();
        }
    }

    enum StringToPrincipalConverter implements Converter<String, Principal> {
        INSTANCE;

        public Principal convert(String source) {
            // A principal read back is always a UserPrincipal that carries only the stored name,
            // whatever Principal type was written.
            return new UserPrincipal(source);
        }
    }

    enum PrincipalToStringConverter implements Converter<Principal, String> {
        INSTANCE;

        public String convert(Principal source) {
            return source.getName();
        }
    }

    enum CurrencyToCurrencyCodeConverter implements Converter<Currency, String> {
        INSTANCE;

        public String convert(Currency source) {
            return source.getCurrencyCode();
        }
    }

    enum CurrencyCodeToCurrency implements Converter<String, Currency> {
        INSTANCE;

        public Currency convert(String source) {
            // Currency.getInstance throws on a code that is not an ISO 4217 code, such as "EURO";
            // "EUR" yields the euro.
            return Currency.getInstance(source);
        }
    }
}
