/*
 * Applied automatically to every GUID attribute, it stores a GUID as the string produced by
 * GUIDAdapter and parses it back on load, mapping null to null in both directions.
 */
package com.epages.dao.jpa;

import com.epages.commons.guid.GUID;
import com.epages.commons.guid.GUIDAdapter;

import javax.annotation.concurrent.Immutable;
import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

@Converter(autoApply=true)
@Immutable
public class GUIDConverter implements AttributeConverter<GUID, String> {

	@Override
	public String convertToDatabaseColumn(GUID attribute) {
		return attribute == null ? null : new GUIDAdapter().marshal(attribute);
	}

	@Override
	public GUID convertToEntityAttribute(String dbData) {
		return dbData == null ? null : new GUIDAdapter().unmarshal(dbData);
	}

}
