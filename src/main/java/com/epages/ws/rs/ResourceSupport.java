/*
 * Keeps a mutable list of links that subclasses fill. The getter hands out the live list, so
 * changes a caller makes to it show in the resource.
 */
package com.epages.ws.rs;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the representations that carry hypermedia links.
 */
public class ResourceSupport {

  private final List<Link> links = new ArrayList<>();

  public List<Link> getLinks() {
    return links;
  }

  public void setLinks(List<Link> links) {
    // Clearing first makes setLinks replace the links rather than append to them.
    removeLinks();
    add(links);
  }

  public void add(Link link) {
    links.add(link);
  }

  public void add(Iterable<Link> links) {
    links.forEach(this::add);
  }

  public void removeLinks() {
    links.clear();
  }
}
