/*
 * Holds the four values a token request carries. The constructor is private and there are no
 * setters, so callers fill it only through the nested Builder. Fields left unset stay null, and
 * nothing is checked when building.
 */
package com.epages.oauth2;

/**
 * What a client presents to get a token: its id and secret, the principal the token acts for and
 * the authorization code it was given.
 */
public final class OAuth2Credentials
{
  private String clientId;
  private String clientSecret;
  private String principalName;
  private String authorizationCode;

  private OAuth2Credentials ()
  {
  }

  public String getClientId ()
  {
    return clientId;
  }

  public String getClientSecret ()
  {
    return clientSecret;
  }

  public String getPrincipalName ()
  {
    return principalName;
  }

  public String getAuthorizationCode ()
  {
    return authorizationCode;
  }

  /**
   * Each call gives a fresh builder with its own empty credentials.
   */
  public static Builder builder ()
  {
    return new Builder();
  }

  public static final class Builder
  {
    /**
     * Each setter writes straight into this instance, and build hands back this same instance
     * rather than a copy.
     */
    private final OAuth2Credentials credentials = new OAuth2Credentials();

    private Builder ()
    {
    }

    /**
     * Setters return the builder so that calls chain, e.g.
     * builder().clientId(id).clientSecret(s).build().
     */
    public Builder clientId ( final String clientId )
    {
      credentials.clientId = clientId;
      return this;
    }

    public Builder clientSecret ( final String clientSecret )
    {
      credentials.clientSecret = clientSecret;
      return this;
    }

    public Builder principalName ( final String principalName )
    {
      credentials.principalName = principalName;
      return this;
    }

    public Builder authorizationCode ( final String authorizationCode )
    {
      credentials.authorizationCode = authorizationCode;
      return this;
    }

    public OAuth2Credentials build ()
    {
      return credentials;
    }
  }
}
