/*
 * JAXB bean of one search hit: guid, name and imagePath, written in that order, with only guid
 * declared required.
 */
package com.epages.search.api.model;

import com.epages.commons.guid.GUID;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One product found by the search: its GUID, name and the path of its thumbnail image.
 */
@XmlRootElement
@XmlType(propOrder = { "guid", "name", "imagePath" })
public class ProductResult {

    private GUID guid;
    private String name;
    private String imagePath;

    // For JAXB unmarshalling; all fields stay null until set.
    public ProductResult() {
    }

    // Stores the three values as given, with no null checks.
    public ProductResult(GUID guid, String name, String imagePath) {
        this.guid = guid;
        this.name = name;
        this.imagePath = imagePath;
    }

    // required marks the element as mandatory in the schema; the setter still accepts null.
    @XmlElement(required = true, name = "guid")
    public GUID getGuid() {
        return guid;
    }

    public void setGuid(GUID guid) {
        this.guid = guid;
    }

    @XmlElement(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // A path string, kept as given with no check that it resolves.
    @XmlElement(name = "imagePath")
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
