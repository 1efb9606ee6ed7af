package com.epages.oauth1;

import java.security.Principal;

/**
 * The principal an access token acts for, with that token.
 */
public final class OAuth1Principal implements Principal {

    private final String name;
    private final String token;

    public OAuth1Principal(final String name, final String token) {
        this.name = name;
        this.token = token;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

}
