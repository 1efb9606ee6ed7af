/*
 * XML-bound facet made of an attribute name, an attribute type and a list of FacetValue entries.
 * Every constructor except the no-argument one ends in the three-argument constructor, and the
 * ones without a type default it to Standard. totalMatches can only be set after construction and
 * is never marshalled.
 */
package com.epages.search.api.model;

import com.epages.metadata.product.attribute.entry.CustomSearchFilterAttributeType;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "attributeName", "attributeType", "values" })
public class Facet {

    // Excluded from XML because its getter is transient, and it stays 0 until setTotalMatches is
    // called.
    private long totalMatches;

    private String attributeName;
    private CustomSearchFilterAttributeType attributeType;
    private List<FacetValue> values;

    public Facet() {
        super();
    }

    public Facet(String attributeName, CustomSearchFilterAttributeType attributeType, List<FacetValue> values) {
        super();
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.values = values;
    }

    // Arrays.asList returns a fixed-size list, so add or remove on getValues() of a facet built
    // this way throws UnsupportedOperationException.
    public Facet(String attributeName, CustomSearchFilterAttributeType attributeType, FacetValue value) {
        this(attributeName, attributeType, Arrays.asList(value));
    }

    // Delegates with the Standard type, so facets built this way report that type even when the
    // values come from a custom attribute.
    public Facet(String attributeName, List<FacetValue> values) {
        this(attributeName, CustomSearchFilterAttributeType.Standard, values);
    }

    public Facet(String attributeName, FacetValue value) {
        this(attributeName, Arrays.asList(value));
    }

    @XmlElement(name = "attributeName")
    public String getAttributeName() {
        return attributeName;
    }

    @XmlElement(name = "attributeType")
    public CustomSearchFilterAttributeType getAttributeType() {
        return attributeType;
    }

    @XmlElement(name = "values")
    public List<FacetValue> getValues() {
        return values;
    }

    @XmlTransient
    public long getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(long totalMatches) {
        this.totalMatches = totalMatches;
    }
}
