/*
 * XML-bound filter on one field that matches either an exact string value or a numeric
 * DoubleRange. Each two-argument constructor sets exactly one of the two, and the no-argument
 * constructor is what JAXB needs to create instances.
 */
package com.epages.search.api.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "fieldName", "attributeValue", "attributeRange" })
public class AttributeFilter {

    private String fieldName;
    private String attributeValue;
    private DoubleRange attributeRange;

    public AttributeFilter() {
        super();
    }

    public AttributeFilter(String fieldName, String attributeValue) {
        this.fieldName = fieldName;
        this.attributeValue = attributeValue;
    }

    public AttributeFilter(String fieldName, DoubleRange attributeRange) {
        this.fieldName = fieldName;
        this.attributeRange = attributeRange;
    }

    @XmlElement(name = "attributeValue")
    public String getAttributeValue() {
        return attributeValue;
    }

    @XmlElement(required = true, name = "fieldName")
    public String getFieldName() {
        return fieldName;
    }

    @XmlElement(name = "attributeRange")
    public DoubleRange getAttributeRange() {
        return attributeRange;
    }

    // Marked transient so JAXB does not write it out as a property.
    @XmlTransient
    public boolean isNumeric() {
        // True only for a range filter without a value: new AttributeFilter("price", range) gives
        // true, and new AttributeFilter("color", "red") gives false.
        return getAttributeRange() != null && getAttributeValue() == null;
    }

    @Override
    public String toString() {
        return String.format("AttributeFilter [fieldName=%s, attributeValue=%s, attributeRange=%s]", fieldName,
                attributeValue, attributeRange);
    }

}
