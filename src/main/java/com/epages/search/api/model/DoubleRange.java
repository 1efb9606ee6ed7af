/*
 * JAXB bean of a min and max double, written in that order.
 */
package com.epages.search.api.model;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A numeric range from min to max, such as a price range.
 */
@XmlRootElement
@XmlType(propOrder = { "min", "max" })
public class DoubleRange {

    // Primitives, so both read 0.0 until set; nothing checks that min is not above max.
    private double min;
    private double max;

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    @Override
    public String toString() {
        // %s prints each double as String.valueOf does, for example min=1.5.
        return String.format("DoubleRange [min=%s, max=%s]", min, max);
    }
}
