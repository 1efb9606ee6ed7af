/*
 * Wraps a non-null string as an immutable id. Its equality, hash and string form are those of the
 * string, and GUIDAdapter writes it to XML as that string.
 */
package com.epages.commons.guid;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A globally unique id, kept as its string value.
 */
@XmlJavaTypeAdapter(GUIDAdapter.class)
public final class GUID implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String value;

  public GUID(String value) {
    // A null value throws NullPointerException with the message "value".
    this.value = Objects.requireNonNull(value, "value");
  }

  public String getValue() {
    return value;
  }

  @Override
  public boolean equals(Object obj) {
    // Comparison is case-sensitive: "ab" and "AB" are different ids.
    return obj instanceof GUID && value.equals(((GUID) obj).value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
