/*
 * Maps a Joda DateTime to a SQL Timestamp and back through epoch milliseconds.
 */
package com.epages.dao.jpa;

import java.sql.Timestamp;

import javax.annotation.concurrent.Immutable;
import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.joda.time.DateTime;

/**
 * Applied to every Joda DateTime attribute; null maps to null both ways.
 */
@Converter(autoApply = true)
@Immutable
public class JodaDateTimeConverter implements AttributeConverter<DateTime, Timestamp> {

	@Override
	public Timestamp convertToDatabaseColumn(DateTime attribute) {
		// Only the instant is stored, and the DateTime's zone is lost.
		return attribute == null ? null : new Timestamp(attribute.getMillis());
	}

	@Override
	public DateTime convertToEntityAttribute(Timestamp dbData) {
		// Values read back get the JVM's default zone, whatever zone they were written with.
		return dbData == null ? null : new DateTime(dbData.getTime());
	}

}
