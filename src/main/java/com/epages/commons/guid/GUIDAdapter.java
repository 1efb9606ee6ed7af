package com.epages.commons.guid;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes a {@link GUID} as its string value and reads it back.
 */
public class GUIDAdapter extends XmlAdapter<String, GUID> {

  @Override
  public GUID unmarshal(String value) {
    return value == null ? null : new GUID(value);
  }

  @Override
  public String marshal(GUID guid) {
    return guid == null ? null : guid.getValue();
  }
}
