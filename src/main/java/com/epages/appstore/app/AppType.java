/*
 * Kinds of official app; installation services are looked up per kind.
 */
package com.epages.appstore.app;

public enum AppType {
  APP_OAUTH2, APP_SOAP, APP_ALIAS, THEME, AFFILIATE;
}
