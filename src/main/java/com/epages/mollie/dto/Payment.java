package com.epages.mollie.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A payment at Mollie: its id, status (open, paid, ...), the metadata it was created with and its
 * links.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Payment {

  private String id;
  private String status;
  private Metadata metadata;
  private Links links;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public Metadata getMetadata() {
    return metadata;
  }

  public void setMetadata(Metadata metadata) {
    this.metadata = metadata;
  }

  public Links getLinks() {
    return links;
  }

  public void setLinks(Links links) {
    this.links = links;
  }
}
