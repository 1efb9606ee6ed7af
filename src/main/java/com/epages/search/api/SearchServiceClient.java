/*
 * Implements Searcher over plain HTTP. Each call resolves a resource name against the configured
 * base URI, POSTs the request marshalled as XML, and unmarshals the XML answer into the expected
 * type. Every call opens its own connection; I/O failures become UncheckedIOException and binding
 * failures DataBindingException.
 */
package com.epages.search.api;

import com.epages.commons.xml.MarshallerHelper;
import com.epages.search.api.model.SearchResponse;
import com.epages.search.api.model.SuggestionsResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;

import javax.inject.Inject;
import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBException;

import org.apache.commons.configuration.Configuration;

/**
 * Asks the XML search service at the configured address ("[Search] uri"): the request is posted as
 * XML to its "search" or "suggest" resource, and the XML answer is read back.
 */
final class SearchServiceClient implements Searcher {

    private final URI uri;

    @Inject
    public SearchServiceClient(Configuration config) {
        // A missing key gives null, which URI.create rejects with NullPointerException; a
        // malformed value throws IllegalArgumentException.
        this.uri = URI.create(config.getString("Search.uri"));
    }

    @Override
    public SearchResponse search(SearchRequest request) {
        return post("search", request, SearchResponse.class);
    }

    @Override
    public SuggestionsResponse suggest(SearchRequest request) {
        return post("suggest", request, SuggestionsResponse.class);
    }

    private <T> T post(String path, SearchRequest request, Class<T> responseType) {
        try {
            // resolve replaces the last path segment unless the base ends with '/': base path
            // /api/ gives /api/search, but /api gives /search.
            HttpURLConnection connection = (HttpURLConnection) uri.resolve(path).toURL().openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/xml");
            // Must come before getOutputStream, which otherwise throws.
            connection.setDoOutput(true);
            try (OutputStream output = connection.getOutputStream()) {
                MarshallerHelper.marshall(request, output);
            }
            // For status 400 and above this throws IOException, so a failed call ends as
            // UncheckedIOException naming the resolved URI.
            try (InputStream input = connection.getInputStream()) {
                // cast checks that the unmarshalled object has the expected type and throws
                // ClassCastException if not.
                return responseType.cast(MarshallerHelper.getUnmarshaller(responseType).unmarshal(input));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("search service failed: " + uri.resolve(path), e);
        } catch (JAXBException e) {
            throw new DataBindingException(e);
        }
    }
}
