/*
 * Value object for a hypermedia link. Null fields are left out of JSON. Equality and hashing cover
 * href, rel and title together.
 */
package com.epages.ws.rs;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Objects;

/**
 * A hypermedia link: its relation, target and optional title. The string form is the link header
 * form, e.g. {@code <http://host/path>;rel="self"}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Link {

  private String rel;
  private String href;
  private String title;

  /**
   * The no-argument constructor and the setters let Jackson build a link from JSON.
   */
  public Link() {
  }

  public Link(String href, String rel) {
    this(href, rel, null);
  }

  public Link(String href, String rel, String title) {
    this.href = href;
    this.rel = rel;
    this.title = title;
  }

  public String getRel() {
    return rel;
  }

  public void setRel(String rel) {
    this.rel = rel;
  }

  public String getHref() {
    return href;
  }

  public void setHref(String href) {
    this.href = href;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Link)) {
      return false;
    }
    Link other = (Link) obj;
    // Two links that differ only in title are not equal, even though toString gives the same text
    // for both.
    return Objects.equals(href, other.href) && Objects.equals(rel, other.rel) && Objects.equals(title, other.title);
  }

  @Override
  public int hashCode() {
    return Objects.hash(href, rel, title);
  }

  @Override
  public String toString() {
    // The title is left out of this form.
    return "<" + href + ">;rel=\"" + rel + "\"";
  }
}
