package com.epages.commons.html;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the references in an HTML fragment (src and href attributes) absolute, resolved against a
 * base URI, so that the fragment can be shown outside the shop.
 */
public final class HtmlCleaner {

  private static final Pattern REFERENCE = Pattern.compile("(\\s(?:src|href)\\s*=\\s*)([\"'])(.*?)\\2",
      Pattern.CASE_INSENSITIVE);

  private HtmlCleaner() {
  }

  /**
   * Null stays null; a reference that is no valid URI stays as it is.
   */
  public static String cleanHtml(String html, String baseUri) {
    if (html == null) {
      return null;
    }
    Matcher matcher = REFERENCE.matcher(html);
    StringBuffer result = new StringBuffer();
    while (matcher.find()) {
      String reference = matcher.group(1) + matcher.group(2) + resolve(baseUri, matcher.group(3)) + matcher.group(2);
      matcher.appendReplacement(result, Matcher.quoteReplacement(reference));
    }
    return matcher.appendTail(result).toString();
  }

  private static String resolve(String baseUri, String reference) {
    try {
      return URI.create(baseUri).resolve(reference).toString();
    } catch (IllegalArgumentException e) {
      return reference;
    }
  }
}
