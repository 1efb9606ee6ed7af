/*
 * Converts between DateTime and ISO 8601 text for XML binding, passing null through both ways.
 */
package com.epages.commons.time;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Writes a {@link DateTime} in ISO 8601 form and reads it back.
 */
public class DateTimeAdapter extends XmlAdapter<String, DateTime> {

  @Override
  public DateTime unmarshal(String value) {
    // withOffsetParsed keeps the offset written in the text, so a value ending in +02:00 reads
    // back with +02:00 instead of the default zone.
    return value == null ? null : ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value);
  }

  @Override
  public String marshal(DateTime value) {
    // Prints the date and the time with milliseconds, followed by the value's own offset.
    return value == null ? null : ISODateTimeFormat.dateTime().print(value);
  }
}
