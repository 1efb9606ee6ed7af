/*
 * Jackson bean for one page of Mollie's payment list: totalCount, offset and count describe the
 * page, and data holds its payments. Unknown members are ignored.
 */
package com.epages.mollie.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One page of the payments Mollie lists for an API key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListPayment {

  private int totalCount;
  private int offset;
  private int count;
  /**
   * Stays null when the response has no data member.
   */
  private List<Payment> data;

  public int getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public List<Payment> getData() {
    return data;
  }

  public void setData(List<Payment> data) {
    this.data = data;
  }
}
