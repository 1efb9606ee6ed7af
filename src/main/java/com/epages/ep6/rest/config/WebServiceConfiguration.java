/*
 * Immutable holder of a shop's EP6 API URI, user name and password, all set once in the
 * constructor.
 */
package com.epages.ep6.rest.config;

import java.net.URI;

/**
 * Where a shop's EP6 REST API is and the credentials it takes.
 */
public final class WebServiceConfiguration {
    private final URI webServiceURI;
    private final String username;
    private final String password;

    /**
     * None of the arguments is checked, so any of them may be null.
     */
    public WebServiceConfiguration(URI webServiceURI, String username, String password) {
        this.webServiceURI = webServiceURI;
        this.username = username;
        this.password = password;
    }

    public URI getWebServiceURI() {
        return webServiceURI;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
